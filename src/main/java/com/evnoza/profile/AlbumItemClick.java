package com.evnoza.profile;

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
        int selectId = (int) fragment.gallery.getSelectedItemId();

        HttpBitmapLoader.downloadBitmap(((PhotoAlbumList) fragment.photoList.get(selectId)).getPhotoPath(), 480, 480);

        String myJpgPath = ((PhotoAlbumList) fragment.photoList.get(selectId)).getPhotoPath();
        String[] urlStr = myJpgPath.split("/");
        fragment.saveBitmap(HttpBitmapLoader.downloadBitmap("http://www.app-server.example/" + ((PhotoAlbumList) fragment.photoList.get(selectId)).getPhotoPath(), 800, 800), urlStr[urlStr.length - 1]);
    }
}
