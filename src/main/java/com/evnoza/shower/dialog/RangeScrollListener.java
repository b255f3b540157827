/*
 * Sets the shared scrolling flag while a wheel scrolls. When the scroll finishes, it prints the
 * year and month wheel texts as a from-to pair.
 */
package com.evnoza.shower.dialog;

import com.evnoza.app.agreement.R;

import hnz.wheel.widget.ScrollingListener;
import hnz.wheel.widget.WheelView;

class RangeScrollListener  implements ScrollingListener {

	final DialogHelper helper;
	
	RangeScrollListener(DialogHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
		helper.scrolling = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Cleared first so the change listeners act again on later changes made outside a scroll.
		helper.scrolling = false;
		int i = helper.findWheel(R.id.year).getCurrentItem();
		String str1 = helper.findWheel(R.id.year).getAdapter()
				.getItem(i);
		i = helper.findWheel(R.id.month).getCurrentItem();
		String str2 = helper.findWheel(R.id.month).getAdapter()
				.getItem(i);
		// For example, "2020" and "5" print "from2020to5", with no separators.
		System.out.println("from"+str1+"to"+str2);
	}
}
