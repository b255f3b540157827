/*
 * Copies the year wheel's current value into helper.yearValue when it changes outside a scroll.
 * showSexPicker attaches it to its only visible wheel.
 */
package com.evnoza.shower.dialog;

import com.evnoza.app.agreement.R;

import hnz.wheel.widget.OnItemChangedListener;
import hnz.wheel.widget.WheelView;

class YearChangeListener  implements OnItemChangedListener {
	
	final DialogHelper helper;
	
	YearChangeListener(DialogHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onItemChanged(WheelView wheel, String oldValue,
			String newValue) {

		// During a scroll this does nothing, and YearScrollListener stores the value once the
		// wheel stops.
		if (!helper.scrolling) {
			int i = helper.findWheel(R.id.year).getCurrentItem();
			System.out.println(i);
			String str1 = helper.findWheel(R.id.year).getAdapter()
					.getItem(i);
			helper.yearValue = Integer.parseInt(str1);
		}
	}

}
