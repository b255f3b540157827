package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class BackClickListener4 implements View.OnClickListener {
	final WriteWishFragment owner;
	BackClickListener4(WriteWishFragment owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		// From page 1 the left menu view is shown. Any other value behaves as the back key.
		if (owner.from == 1) {
			((SlidingActivity) owner.getActivity()).onLeftViewShown();
		} else {
			((SlidingActivity) owner.getActivity()).onBackPressed();
		}
	}
}
