/*
 * Handles a tap on one entry of the fragment's photo list shown in a dialog. When the entry at the
 * stored position has an id, its photo path goes to the server through RequestMonitor with request
 * code 9, and the reply is delivered to the fragment's photoHandler. Otherwise the path is read as
 * a local image: it is loaded scaled to 480 by 480, turned by its EXIF rotation, written as JPEG
 * to a fixed cache file, and HeadBackgroundTask is started on that file. Both branches end by
 * closing the dialog.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.evnoza.model.PhotoAlbumList;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class AlbumPickListener implements android.view.View.OnClickListener {
	final PhotoGalleryFragment ownerFragment;
	private final AlertDialog dialog;
	private final int position;
	
	AlbumPickListener(PhotoGalleryFragment ownerFragment, int position, AlertDialog dialog) {
		this.ownerFragment = ownerFragment;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		// A non-null id selects the network branch. GiftOrderData carries
		// AppConstants.helpTypeCode in the user id field and the photo path in the nick field.
		if(((PhotoAlbumList) ownerFragment.photoList.get(position)).getId() != null) {
			GiftOrderData giftOrderData = new GiftOrderData();
			giftOrderData.setUserId(AppConstants.helpTypeCode);
			giftOrderData.setUserNick(((PhotoAlbumList) ownerFragment.photoList.get(position)).getPhotoPath());
			RequestTask requestTask = new RequestTask(ownerFragment.activity, ownerFragment.photoHandler,
					giftOrderData, "http://www.appserver.example/app.php/User/setb_albums", 9);
			RequestMonitor.getInstance().submit(requestTask, 1);
		} else {
			String bgPath = ((PhotoAlbumList) ownerFragment.photoList.get(position)).getPhotoPath();
			int rotate = ownerFragment.getExifRotation(bgPath);
			// Decoding can yield null. In that case rotation is skipped, and the check below
			// closes the dialog without writing anything.
			Bitmap bitmapTmp1 = CommonUtils.loadScaledBitmap(bgPath, 480, 480);
			Bitmap rotateResult = bitmapTmp1 == null ? null : ownerFragment.rotateBitmap(rotate, bitmapTmp1);
			if(rotateResult == null) {
				dialog.dismiss();
				return;
			}
			FileOutputStream fos;
			try {
				// The file name is fixed, so each pick overwrites the previous cached image.
				fos = new FileOutputStream(AppConstants.cacheDir + "/photoImg1.jpg");
				rotateResult.compress(Bitmap.CompressFormat.JPEG, 80, fos);// 把位图输出到指定的文件中
				fos.flush();
				fos.close();
				// pendingPath is set only after the write and close succeed, so HeadBackgroundTask
				// reads a complete file. An IOException skips both this and the task start.
				ownerFragment.pendingPath = AppConstants.cacheDir + "/photoImg1.jpg";
				if(rotateResult != null) {
					new HeadBackgroundTask(ownerFragment).execute();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		dialog.dismiss();
	}
}
