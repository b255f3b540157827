/*
 * Handles the gallery option of the avatar picker dialog. It stores the fragment on the activity
 * as resultFragment, launches an ACTION_GET_CONTENT intent for any image type with request code 0
 * (the camera path uses 1), and closes the dialog.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * 使用系统相册选择头像
 * 
 * 
 */
class FriendListGalleryPickListener implements View.OnClickListener {

	final FriendListFragment fragment;

	private final AlertDialog dialog;

	FriendListGalleryPickListener(FriendListFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).resultFragment = fragment;
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		fragment.getActivity().startActivityForResult(intent,
				0);
		dialog.dismiss();
	}
};
