/*
 * Dialog callback that applies the gender picked in the helper's dialog to PersonalInfoActivity.
 * The button text, the sex code and the icon all come from getYear() % 10, which indexes the
 * AppConstants tables.
 */
package com.evnoza.shower.activity;

import android.view.View;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.uitl.AppConstants;

class RefreshRandomPicture implements Callback {
	
	private final DialogHelper dialogHelper;
	
    final ConfirmSubmitAction action;

	RefreshRandomPicture(ConfirmSubmitAction action1, DialogHelper dh) {	// 匿名内部类的构造方法
		super();
		this.action = action1;
		this.dialogHelper = dh;
	}

	@Override
	public void perform() {
		action.activity.activity.sexButton.setText(AppConstants.sexNames[dialogHelper.getYear() % 10]);
		
		// Only index 0 maps to "2" and every other index maps to "1"; for example, getYear()
		// returning 11 gives index 1 and sex "1".
		if(dialogHelper.getYear()%10 == 0)
			action.activity.activity.sex = "2";
		else
			action.activity.activity.sex = "1";
		
		// The text prompt is hidden and the icon is shown in its place.
		action.activity.activity.sexInfoView.setVisibility(View.GONE);
		action.activity.activity.sexImageView.setVisibility(View.VISIBLE);
		action.activity.activity.sexImageView.setBackgroundResource(AppConstants.sexIconIds[dialogHelper.getYear() % 10]);
	}
}
