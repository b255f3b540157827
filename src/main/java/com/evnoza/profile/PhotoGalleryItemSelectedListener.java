package com.evnoza.profile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the gallery position and the "n/total" title of PhotoGalleryFragment in step with the
 * selected picture.
 */
class PhotoGalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final PhotoGalleryFragment fragment;

	PhotoGalleryItemSelectedListener(PhotoGalleryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		fragment.position = position;
		fragment.titleView.setText((position + 1) + "/" + fragment.photoList.size());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
