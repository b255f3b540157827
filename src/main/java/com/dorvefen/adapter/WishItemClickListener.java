/*
 * Ties one row position to a click and forwards it to the adapter's OnWishItemClickListener, which
 * must be set before the first tap.
 */
package com.dorvefen.adapter;

import android.view.View;

class WishItemClickListener implements View.OnClickListener {

	private final int position;
	final WishListAdapter adapter;

	WishItemClickListener(WishListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClickListener.onItemClick(position);
	}

}
