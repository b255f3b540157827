/*
 * Handles the camera choice in the avatar photo dialog. It records the fragment as the
 * SlidingActivity's resultFragment, launches an image-capture intent from the activity with
 * request code 1, and then closes the dialog.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.io.File;

/**
 * 拍照获取头像
 * */
class CameraCaptureListener implements View.OnClickListener {
	final PersonalFragment fragment;
	private final AlertDialog dialog;

	CameraCaptureListener(PersonalFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).resultFragment = fragment;
		Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
		// The capture is only asked to write faceImage.jpg in AppConstants.cacheDir when external
		// storage is mounted. Otherwise EXTRA_OUTPUT is not set, and the capture app decides how
		// the image comes back.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(
							AppConstants.cacheDir,
							"faceImage.jpg")));
		}
		fragment.getActivity().startActivityForResult(
				i, 1);
		dialog.dismiss();

	}
}
