/*
 * Reads the Integer list index from the clicked view's tag and passes it to the adapter's
 * IndexCallback.
 */
package com.dorvefen.adapter;

import android.view.View;

class WishRankingClickListener implements View.OnClickListener {

	final WishRankingAdapter adapter;

	WishRankingClickListener(WishRankingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		// The tag must hold an Integer; bindRankColumn stores one before it attaches this
		// listener.
		int position = (Integer) obj;
		adapter.imageHelper.onIndexChanged(position);
	}

}
