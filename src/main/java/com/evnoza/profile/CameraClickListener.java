/*
 * Launches the system camera from the photo-chooser dialog and asks it to write the shot to
 * messageImage.jpg in the app cache directory. The same file's URI is kept in the fragment's
 * photoUri, so onActivityResult can find the image when the camera returns no Intent.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.io.File;

class CameraClickListener implements android.view.View.OnClickListener{
	final MessageEditFragment fragment;
	private final AlertDialog dialog;
	
	CameraClickListener(MessageEditFragment fragment,AlertDialog dialog){
		this.fragment=fragment;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).resultFragment=fragment;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file=new File(AppConstants.cacheDir,"messageImage.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
		fragment.photoUri=Uri.fromFile(file);
		// Request code 1 is handled as the camera case in MessageEditFragment.onActivityResult,
		// and the dialog is dismissed once the camera has been launched.
		fragment.getActivity().startActivityForResult(intent, 1);
		dialog.dismiss();
	}

}
