package com.evnoza.profile;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on the album grid of PersonalPhotoFragment: the code names no action for it, so
 * it is left to the normal click.
 */
class AlbumLongClickListener implements AdapterView.OnItemLongClickListener {
	final PersonalPhotoFragment owner;

	AlbumLongClickListener(PersonalPhotoFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
}
