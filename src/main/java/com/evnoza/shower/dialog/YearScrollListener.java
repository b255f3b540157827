/*
 * Sets the shared scrolling flag while the wheel moves. Once it stops, stores the settled year
 * wheel value in helper.yearValue.
 */
package com.evnoza.shower.dialog;

import com.evnoza.app.agreement.R;

import hnz.wheel.widget.ScrollingListener;
import hnz.wheel.widget.WheelView;

class YearScrollListener  implements ScrollingListener {

	final DialogHelper helper;
	
	YearScrollListener(DialogHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
		helper.scrolling = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Cleared before reading so YearChangeListener handles later changes. parseInt throws if
		// the item text is null or not a number.
		helper.scrolling = false;
		int i = helper.findWheel(R.id.year).getCurrentItem();
		String str1 = helper.findWheel(R.id.year).getAdapter()
				.getItem(i);
		helper.yearValue = Integer.parseInt(str1);
	}
}
