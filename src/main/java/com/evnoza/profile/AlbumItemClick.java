/*
 * Saves the gallery's selected photo. On click it reads the selection and downloads the image on a
 * worker thread. It then hands the bitmap to the fragment's saveBitmap on the UI thread, under a
 * file name taken from the photo path.
 */
package com.evnoza.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.evnoza.model.PhotoAlbumList;
import com.evnoza.uitl.HttpBitmapLoader;

class AlbumItemClick implements View.OnClickListener {
    private final PhotoGalleryFragment fragment;

    AlbumItemClick(PhotoGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Read on the UI thread before the worker starts, so the photo saved is the one selected
        // at click time. The item id is used directly as the index into photoList.
        final int selectId = (int) fragment.gallery.getSelectedItemId();

        new Thread() {
            public void run() {
                HttpBitmapLoader.downloadBitmap(((PhotoAlbumList) fragment.photoList.get(selectId)).getPhotoPath(), 480, 480);

                String myJpgPath = ((PhotoAlbumList) fragment.photoList.get(selectId)).getPhotoPath();
                // The last path segment becomes the file name, e.g. "album/7/sea.jpg" gives
                // "sea.jpg".
                final String[] urlStr = myJpgPath.split("/");
                final Bitmap bitmap = HttpBitmapLoader.downloadBitmap("http://www.app-server.example/" + ((PhotoAlbumList) fragment.photoList.get(selectId)).getPhotoPath(), 800, 800);
                // saveBitmap is posted back to the UI thread because the download ran on the
                // worker thread.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        fragment.saveBitmap(bitmap, urlStr[urlStr.length - 1]);
                    }
                });
            }
        }.start();
    }
}
