/*
 * Runs when the date picker is confirmed. It reads the picked date as year-month-day text and
 * stores the zodiac sign for that month and day in the fragment's birthday field. It then asks
 * ZodiacUtil for an age: a non-negative result goes into checkResult and the date text is shown,
 * while -2 shows a toast that the date is later than today.
 */
package com.evnoza.profile;

import android.widget.Toast;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

class BirthdayPickListener implements Callback {
	final ProfileClickListener clickListener;
	private final DialogHelper dateDialog;

	BirthdayPickListener(ProfileClickListener clickListener,
			DialogHelper dateDialog) {
		this.clickListener = clickListener;
		this.dateDialog = dateDialog;
	}

	@Override
	public void perform() {
		String date = dateDialog.getSelectedDate();
		// Expects a dash-separated string: "1990-05-17" gives year 1990, month 5, day 17. A parse
		// failure on the next lines throws before the try block is reached.
		String[] dateArr = date.split("-");
		int year = Integer.parseInt(dateArr[0]);
		int month = Integer.parseInt(dateArr[1]);
		int day = Integer.parseInt(dateArr[2]);
		ZodiacUtil zodiacUtil = new ZodiacUtil();
		try {
			clickListener.fragment.birthday = ZodiacUtil.getZodiacSign(month, day);
			IntHolder intHolder = new IntHolder();
			intHolder.setFirst(year);
			intHolder.setSecond(month);
			intHolder.setThird(day);
			int result = zodiacUtil.getAge(clickListener.fragment.activity, intHolder);
			if (result >= 0) {
				clickListener.fragment.checkResult = result;
				clickListener.fragment.birthdayText.setText(date);
			} else if(result == -2) {
				Toast.makeText(clickListener.fragment.activity, "您选择的日期大于当前日期", 2000).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
