/*
 * Opens the system content picker for any image type with request code REQUEST_PHOTO_PICK, which
 * onActivityResult handles in its requestCode 2 branch. Before that it stores the fragment as the
 * activity's resultFragment. When external storage is not mounted, a click does nothing and the
 * dialog stays open.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PickPhotoListener implements View.OnClickListener
{
	final WriteWishFragment host;
	private final AlertDialog dlg;

	PickPhotoListener(WriteWishFragment ho, AlertDialog dlg)
	{
		host=ho;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v)
	{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			((SlidingActivity)host.getActivity()).resultFragment = host;
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			host.getActivity().startActivityForResult(intent, host.REQUEST_PHOTO_PICK);
			dlg.dismiss();		
		}
	}

}
