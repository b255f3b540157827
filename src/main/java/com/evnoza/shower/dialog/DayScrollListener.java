/*
 * Sets the helper's shared scrolling flag while a wheel scrolls. When the scroll finishes, it
 * rebuilds the day wheel's range for the selected month and year.
 */
package com.evnoza.shower.dialog;

import com.evnoza.app.agreement.R;

import hnz.wheel.widget.NumericWheelAdapter;
import hnz.wheel.widget.ScrollingListener;
import hnz.wheel.widget.WheelView;

class DayScrollListener  implements ScrollingListener {;

	final DialogHelper helper;
	
	DayScrollListener(DialogHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
		// The change listeners check this flag and skip the item changes fired during the scroll.
		helper.scrolling = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Cleared before the work below, so later item changes outside a scroll are handled again.
		helper.scrolling = false;
		helper.getSelectedDate();
		// 根据年份和月份调整天数
		if ((((helper.year % 4 == 0) && (helper.year % 100 != 0)) ||
				(helper.year % 400 == 0)) && (helper.month == 2)) {
			// For example, February 2023 gives 1 to 28, April gives 1 to 30 and May gives 1 to 31.
			// Each rebuild replaces the day wheel's adapter.
			if (helper.findWheel(R.id.day) != null) {
				helper.findWheel(R.id.day).setAdapter(new NumericWheelAdapter(1, 29));
			}
		}else if(helper.month == 2){
			helper.findWheel(R.id.day).setAdapter(new NumericWheelAdapter(1, 28));
		}
		if ((helper.month == 1) || (helper.month == 3) || (helper.month == 5)
				|| (helper.month == 7) || (helper.month == 8)
				|| (helper.month == 10) || (helper.month == 12)) {
			helper.findWheel(R.id.day).setAdapter(new NumericWheelAdapter(1, 31));
		}
		if(helper.month == 4 || (helper.month == 6)
				|| (helper.month == 9) || (helper.month == 11)){
			helper.findWheel(R.id.day).setAdapter(new NumericWheelAdapter(1, 30));
		}
	}

}
