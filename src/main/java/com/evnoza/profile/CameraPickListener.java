/*
 * Handles the camera option of the avatar picker dialog: it stores the fragment on the activity as
 * resultFragment, starts an image-capture intent with request code 1, and closes the dialog.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.io.File;

/**
 * 使用相机拍照选择头像
 * 
 * 
 */
class CameraPickListener implements View.OnClickListener {

	final FriendListFragment fragment;

	private final AlertDialog dialog;

	CameraPickListener(FriendListFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).resultFragment = fragment;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Only when external storage is mounted does the intent name an output file,
		// cacheDir/faceImage.jpg; otherwise no EXTRA_OUTPUT is set and the capture comes back in
		// the returned intent.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConstants.cacheDir, "faceImage.jpg")));
		}
		fragment.getActivity().startActivityForResult(intent,
				1);
		dialog.dismiss();
	}
};
