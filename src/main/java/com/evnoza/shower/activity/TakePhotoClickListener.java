/*
 * Launches the camera to take a picture into a named file of the cache directory, then dismisses
 * the dialog that offered it; the result returns to the activity under request code 1.
 */
package com.evnoza.shower.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evnoza.uitl.AppConstants;

import java.io.File;

/**
 * Takes the avatar with the camera into cacheDir/faceImage.jpg (request 1, cameraRequestCode);
 * another activity may name its own file there.
 */
public class TakePhotoClickListener implements View.OnClickListener {
	final Activity activity;
	private final String fileName;
	private final AlertDialog dialog;

	TakePhotoClickListener(PersonalInfoActivity activity, AlertDialog dialog) {
		this(activity, "faceImage.jpg", dialog);
	}

	protected TakePhotoClickListener(Activity activity, String fileName, AlertDialog dialog) {
		this.activity = activity;
		this.fileName = fileName;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		File dir = new File(AppConstants.cacheDir);
		// The folder must exist before the camera can write into it.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera saves the full-size picture to this file instead of
		// returning a small thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, fileName)));
		activity.startActivityForResult(intent, 1);
		dialog.dismiss();
	}
}
