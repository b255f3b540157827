/*
 * When a wheel item changes outside a scroll, reads the current texts of the year and month wheels
 * and prints them to standard output as a from-to pair.
 */
package com.evnoza.shower.dialog;

import com.evnoza.app.agreement.R;

import hnz.wheel.widget.OnItemChangedListener;
import hnz.wheel.widget.WheelView;

class RangeChangeListener implements OnItemChangedListener  {

	final DialogHelper helper;
	
	RangeChangeListener(DialogHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onItemChanged(WheelView wheel, String oldValue,
			String newValue) {
		// Skipped while the shared scrolling flag is set. RangeScrollListener prints the same pair
		// when the scroll ends.
		if (!helper.scrolling) {
			int i = helper.findWheel(R.id.year).getCurrentItem();
			String str1 = helper.findWheel(R.id.year).getAdapter()
					.getItem(i);
			i = helper.findWheel(R.id.month).getCurrentItem();
			String str2 = helper.findWheel(R.id.month).getAdapter()
					.getItem(i);
			// No separators are added, so "2020" and "5" print "from2020to5".
			System.out.println("from"+str1+"to"+str2);
		}
	}

}
