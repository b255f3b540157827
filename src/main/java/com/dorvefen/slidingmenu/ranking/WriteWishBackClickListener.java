/*
 * Leaves the write-wish page the way it was reached: when owner.from is 1, the host activity shows
 * its left view; otherwise it performs a back press.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class WriteWishBackClickListener implements View.OnClickListener {
	final WriteWishFragment owner;
	WriteWishBackClickListener(WriteWishFragment owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		if (owner.from == 1) {
			((SlidingActivity) owner.getActivity()).onLeftViewShown();
		} else {
			((SlidingActivity) owner.getActivity()).onBackPressed();
		}
	}
}
