/*
 * Keeps the day wheel's range matched to the selected month and year when a wheel item changes
 * outside a scroll. DayScrollListener applies the same rules once a scroll ends.
 */
package com.evnoza.shower.dialog;

import com.evnoza.app.agreement.R;

import hnz.wheel.widget.NumericWheelAdapter;
import hnz.wheel.widget.OnItemChangedListener;
import hnz.wheel.widget.WheelView;

class DayChangeListener  implements OnItemChangedListener{

	final DialogHelper helper;
	
	DayChangeListener(DialogHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onItemChanged(WheelView wv, String str1,
			String str2) {
		// While a scroll is in progress, changes are ignored, so the range is rebuilt once, when
		// the wheel settles.
		if (!helper.scrolling) {
			// Refreshes helper.year and helper.month from the wheels before they are tested below.
			helper.getSelectedDate();
			// 根据年份和月份调整天数
			if ((((helper.year % 4 == 0) && (helper.year % 100 != 0)) ||
					(helper.year % 400 == 0)) && (helper.month == 2)) {
				// A leap year is divisible by 4 but not by 100, or is divisible by 400. So 2024
				// and 2000 give February 29 days, and 1900 or 2023 give 28.
				if (helper.findWheel(R.id.day) != null) {
					helper.findWheel(R.id.day).setAdapter(new NumericWheelAdapter(1, 29));
				}
			}else if(helper.month == 2){
				helper.findWheel(R.id.day).setAdapter(new NumericWheelAdapter(1, 28));
			}
			// Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, and months 4, 6, 9 and 11 get 30 below.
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

}
