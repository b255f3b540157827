/*
 * Handles the gallery choice. When external storage is mounted, it records the owner on the host
 * activity, asks for any image through ACTION_GET_CONTENT with request code 2 and closes the
 * dialog.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class GalleryClickListener implements View.OnClickListener {
	final WishFragment owner;
	private final AlertDialog dialog;

	GalleryClickListener(WishFragment owner,AlertDialog dialog) {
		this.owner = owner;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// With storage not mounted, the click is ignored and the dialog stays open.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			((SlidingActivity)this.owner.getActivity()).resultFragment=owner;
			Intent i = new Intent();
			i.setType("image/*");
			i.setAction(Intent.ACTION_GET_CONTENT);
			owner.getActivity().startActivityForResult(i, 2);
			dialog.dismiss();
		}
	}
}
