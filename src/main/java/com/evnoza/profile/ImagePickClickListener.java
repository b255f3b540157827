/*
 * Opens the system picker for a gallery image and closes the dialog that held the button.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ImagePickClickListener implements android.view.View.OnClickListener {
	final MessageEditFragment owner;
	private final AlertDialog dialog;
	
	ImagePickClickListener(MessageEditFragment owner, AlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) owner.getActivity()).resultFragment = owner;
		/* *
		 * 从手机相册选择
		 */
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		owner.getActivity().startActivityForResult(intent, 0);
		// The owner is stored as the activity's resultFragment before the picker starts with
		// request code 0; the dialog closes only after that launch.
		dialog.dismiss();
	}
}
