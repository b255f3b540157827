/*
 * Handles the camera choice in the photo dialog. It makes sure the cache directory exists, records
 * the owner fragment in the host activity's resultFragment field, starts an image-capture activity
 * with request code 1 and then closes the dialog.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final WishFragment owner;
	private final AlertDialog dialog;

	CameraClickListener(WishFragment owner,AlertDialog dialog) {
		this.owner = owner;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		File file = new File(AppConstants.cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		((SlidingActivity)this.owner.getActivity()).resultFragment=owner;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The output file is named only when external storage is mounted. Otherwise the capture
		// still starts, but nothing is aimed at photoImg.jpg.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					AppConstants.cacheDir, "photoImg.jpg")));
		}
		owner.getActivity().startActivityForResult(intent, 1);
		dialog.dismiss();
	}
}
