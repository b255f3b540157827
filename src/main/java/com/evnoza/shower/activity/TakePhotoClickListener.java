package com.evnoza.shower.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evnoza.uitl.AppConstants;

import java.io.File;

/**
 * Takes the avatar with the camera into cacheDir/faceImage.jpg (request 1, cameraRequestCode).
 */
class TakePhotoClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;
	private final AlertDialog dialog;

	TakePhotoClickListener(PersonalInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		File dir = new File(AppConstants.cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "faceImage.jpg")));
		activity.startActivityForResult(intent, 1);
		dialog.dismiss();
	}
}
