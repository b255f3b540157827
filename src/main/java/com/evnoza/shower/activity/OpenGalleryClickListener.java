/*
 * Opens the system image picker over external images for PersonalInfoActivity with request code 0,
 * then dismisses the given dialog. The picked image comes back through the activity's
 * onActivityResult.
 */
package com.evnoza.shower.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks the avatar in the gallery (request 0).
 */
class OpenGalleryClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;
	private final AlertDialog dialog;

	OpenGalleryClickListener(PersonalInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 0);
		dialog.dismiss();
	}
}
