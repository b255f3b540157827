/*
 * Consumes touch events with action code 2 and lets every other action fall through to the view's
 * own handling.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {
	final BroadcastFragment fragment;
	MoveTouchListener(BroadcastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return event.getAction() == 2;
	}
}
