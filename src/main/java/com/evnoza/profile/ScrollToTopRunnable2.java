package com.evnoza.profile;

import android.widget.ScrollView;

class ScrollToTopRunnable2 implements Runnable{
	final PersonalFragment fragment;

	ScrollToTopRunnable2(PersonalFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Scrolls the fragment's scroll view back to the top when run.
		fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
