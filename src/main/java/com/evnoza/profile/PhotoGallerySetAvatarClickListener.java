/*
 * Click handler for a gallery dialog option that makes the photo at a given position the avatar. A
 * photo with an id is sent by path through RequestMonitor, with owner.saveHandler passed to the
 * task. A photo without one is rotated, scaled, written to a cache JPEG and uploaded by
 * AvatarUploadTask. The dialog is dismissed on each normal return.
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

class PhotoGallerySetAvatarClickListener implements View.OnClickListener {

	final PhotoGalleryFragment owner;
	private final int position;
	private final AlertDialog dialog;

	PhotoGallerySetAvatarClickListener(PhotoGalleryFragment owner, int position,
			AlertDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// 1、如果有数据，设置头像
		if (((PhotoAlbumList) owner.photoList.get(position)).getId() != null) {
			GiftOrderData data = new GiftOrderData();
			// userId is filled with AppConstants.helpTypeCode and userNick with the stored photo
			// path before the data is handed to RequestTask.
			data.setUserId(AppConstants.helpTypeCode);

			data.setUserNick(((PhotoAlbumList) owner.photoList.get(position)).getPhotoPath());
			RequestTask task = new RequestTask(owner.activity,
					owner.saveHandler, data,
					"http://www.appserver.example/app.php/User/seth_albums",
					10);
			// The task is queued on RequestMonitor's shared instance with owner.saveHandler as its
			// only link back to the fragment. The dialog is dismissed right after submit, without
			// waiting for a reply.
			RequestMonitor.getInstance().submit(task, 1);
		}
		// 2、没有数据，处理本地图片后上传头像
		else {
			String path = ((PhotoAlbumList) owner.photoList.get(position)).getPhotoPath();

			// The EXIF rotation is read from the original file before scaling, because a decoded
			// bitmap carries no EXIF data.
			int degress = owner.getExifRotation(path);

			Bitmap bm = CommonUtils.loadScaledBitmap(path, 320, 320);

			// rotateBitmap is skipped when loading fails. A null result from either step dismisses
			// the dialog and returns without writing a file.
			Bitmap bitmap = bm == null ? null : owner.rotateBitmap(degress, bm);
			if (bitmap == null) {
				dialog.dismiss();
				return;
			}
			try {
				// Each call overwrites the same cache file, photoImg1.jpg, which the next line
				// writes at JPEG quality 80.
				FileOutputStream fos = new FileOutputStream(
						new StringBuilder(String.valueOf(AppConstants.cacheDir)).append(
								"/photoImg1.jpg").toString());

				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
				fos.close();
				// pendingPath is set only after the file has been flushed and closed, and before
				// AvatarUploadTask is started.
				owner.pendingPath = new StringBuilder(String.valueOf(AppConstants.cacheDir))
						.append("/photoImg1.jpg").toString();

				if (bitmap != null) {

					new AvatarUploadTask(owner).execute();

				}
			} catch (FileNotFoundException localFileNotFoundException) {
				// A write failure is only logged: pendingPath is not set, the upload does not
				// start, and the dialog is still dismissed below.
				localFileNotFoundException.printStackTrace();
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
		}

		dialog.dismiss();
	}
}
