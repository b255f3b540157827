package com.evnoza.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evnoza.uitl.AppConstants;

import java.io.File;

/**
 * Takes a photo for the album with the camera into cacheDir/photoImg.jpg (request 1,
 * pickModeCamera).
 */
class TakePhotoClickListener implements View.OnClickListener {
	final PersonalPhotoFragment owner;
	private final AlertDialog dialog;

	TakePhotoClickListener(PersonalPhotoFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		File dir = new File(AppConstants.cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "photoImg.jpg")));
		owner.getActivity().startActivityForResult(intent, 1);
		dialog.dismiss();
	}
}
