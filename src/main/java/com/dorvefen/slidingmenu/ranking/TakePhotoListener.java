/*
 * Launches the camera with request code REQUEST_PHOTO_CAMERA. It first creates the cache directory
 * and registers the fragment as resultFragment, then closes the photo dialog.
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

class TakePhotoListener implements View.OnClickListener
{
	final WriteWishFragment host;
	private final AlertDialog dlg;

	TakePhotoListener(WriteWishFragment ho, AlertDialog dlg)
	{
		host=ho;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v)
	{
		File Dir = new File(AppConstants.cacheDir);
        if (!Dir.exists()) {
            Dir.mkdirs();
        }
        ((SlidingActivity) host.getActivity()).resultFragment = host;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is requested only when external storage is mounted. onActivityResult's
        // requestCode 1 branch reads this same photoImg.jpg path in the cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConstants.cacheDir, "photoImg.jpg")));
        }
        host.getActivity().startActivityForResult(intent, host.REQUEST_PHOTO_CAMERA);
        dlg.dismiss();
	}

}
