/*
 * Click handler for a delete button in WishListAdapter rows. It keeps the row position from bind
 * time, and on click it shows a confirmation dialog whose OK action is a WishDeleteConfirmListener
 * for that position.
 */
package com.evnoza.adapter;

import android.view.View;

import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;

class WishDeleteClickListener implements View.OnClickListener{

	private final int position;
	
	final WishListAdapter owner;
	WishDeleteClickListener(WishListAdapter aThis , int position){
	owner = aThis;
	this.position = position;
	}
	@Override
	public void onClick(View v) {
		DialogParams params = new DialogParams();
		params.activity = owner.activity;
		params.content = "确认要删除这条愿望？";
		params.title = "提示";
		params.subtitle = "取消";
		params.submitText = "确定";
		params.onSure = new WishDeleteConfirmListener(this,position);
		DialogHelper dialogHelper = new DialogHelper();
		dialogHelper.showMessageDialog(params);
	}

}
