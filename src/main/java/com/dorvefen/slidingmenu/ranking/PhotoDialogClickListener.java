/*
 * Forwards a click to the owning WriteWishFragment's showPhotoDialog and holds no state of its
 * own.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

class PhotoDialogClickListener implements View.OnClickListener {
	final WriteWishFragment owner;
	PhotoDialogClickListener(WriteWishFragment owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		owner.showPhotoDialog();
	}
}
