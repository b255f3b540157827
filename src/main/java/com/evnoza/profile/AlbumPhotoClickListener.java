/*
 * Handles the title-bar buttons of PhotoGalleryFragment. Back goes back through the sliding
 * activity, with a repeated-click guard. Go either opens the photo options dialog or saves the
 * selected photo.
 */
package com.evnoza.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.model.PhotoAlbumList;
import com.evnoza.uitl.ClickGuard;
import com.evnoza.uitl.HttpBitmapLoader;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

// 大图幻灯片点击事件处理器
class AlbumPhotoClickListener implements View.OnClickListener {
	final PhotoGalleryFragment fragment;
	
	AlbumPhotoClickListener(PhotoGalleryFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
			case R.id.back:
				// 添加单击屏障
				boolean repeat = ClickGuard.isRepeatedClick();
				if (!repeat) {
					((SlidingActivity)fragment.getActivity()).handleBack();
				}
				break;
			case R.id.go:
				// from == 1 passes the current position to showPhotoOptionsDialog. Any other value
				// saves the selected photo.
				if (fragment.from == 1){
					fragment.showPhotoOptionsDialog(fragment.position);
				}
				else{
					// The gallery's selected item ID is used as the index into photoList. The
					// download runs on a new thread because network I/O is not allowed on the main
					// thread, and the save is posted back with runOnUiThread.
					final int index2 = (int) fragment.gallery.getSelectedItemId();
					new Thread() {
						public void run() {
							HttpBitmapLoader.downloadBitmap(((PhotoAlbumList) fragment.photoList.get(index2)).getPhotoPath(), 480, 480);
							// 获取图片文件名
							final String[] currentItem = ((PhotoAlbumList) fragment.photoList.get(index2)).getPhotoPath().split("/");
							final Bitmap bitmap = HttpBitmapLoader.downloadBitmap("http://www.shop.example/" + ((PhotoAlbumList) fragment.photoList.get(index2)).getPhotoPath(), 800, 800);
							fragment.getActivity().runOnUiThread(new Runnable() {
								public void run() {
									// 保存图片
									fragment.saveBitmap(bitmap, currentItem[currentItem.length-1]);
								}
							});
						}
					}.start();
				}
				break;
		}
	}
}
