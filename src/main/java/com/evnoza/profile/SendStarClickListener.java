/*
 * Validates the star count typed into the fragment's wishGoldInput and stores its gold cost in
 * owner.wishCount. It then opens a gold confirmation dialog whose confirm action is a
 * SendStarConfirmListener, hides the soft keyboard and closes the input dialog.
 */
package com.evnoza.profile;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;
import com.evnoza.uitl.ClickGuard;

class SendStarClickListener implements View.OnClickListener {
	
	final WishDetailFragment owner;
	private final Dialog dialog;
	
	SendStarClickListener(final WishDetailFragment pOwner,
                          final Dialog pDialog){
		owner = pOwner;
		dialog = pDialog;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks that ClickGuard reports as repeated are dropped entirely.
		if (!ClickGuard.isRepeatedClick()) {
			String goldNum = owner.wishGoldInput.getText().toString().trim();
			if (TextUtils.isEmpty(goldNum)) {
				Toast.makeText(owner.activity, "流星数不能为空", 2000).show();
				return;
			}
			
			try {
				// Each star costs ten gold: input "5" stores 50. Non-numeric text such as "5a"
				// lands in the catch and aborts before any dialog opens.
				owner.wishCount = Integer.parseInt(goldNum)*10;
			} catch (Exception e) {
				Toast.makeText(owner.activity, "流星数格式不正确", 2000).show();
				return;
			}
			
			// Divides back to stars to compare against remainingAmount: 50/10 = 5 passes when
			// remainingAmount is 5 or more.
			if ((owner.wishCount/10) > owner.remainingAmount) {
				Toast.makeText(owner.activity,
						"您最多只能送"+owner.remainingAmount+"个流星",
						2000).show();
				return;
			}
			
			DialogParams params = new DialogParams();
			params.activity = owner.activity;
			params.content = "你确认要花费"+owner.wishCount+"个金币送出这些流星吗？";
			params.title = "提示";
			params.subtitle = "取消";
			params.submitText = "确定";
			
			params.onSure = new SendStarConfirmListener(this);
			
			new DialogHelper().showGoldDialog(params);
			if(owner.inputMethod.isActive()){
				owner.inputMethod.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
			dialog.dismiss();
		}
        
	}

}
