/*
 * Scrolls the fragment's ScrollView to its top with fullScroll(FOCUS_UP). Because it is a
 * Runnable, it can be posted to run later.
 */
package com.evnoza.profile;

import android.widget.ScrollView;

class PersonalScrollToTopRunnable implements Runnable{
	final PersonalFragment fragment;

	PersonalScrollToTopRunnable(PersonalFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
