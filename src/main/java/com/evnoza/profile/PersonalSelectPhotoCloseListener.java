/*
 * Closes the avatar photo-source dialog without starting the camera or the gallery, so no activity
 * result follows.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框取消
 * */
class PersonalSelectPhotoCloseListener implements View.OnClickListener {
	final PersonalFragment fragment;
	private final AlertDialog dialog;

	PersonalSelectPhotoCloseListener(PersonalFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
