package com.evnoza.shower.dialog;

import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Sizes the cells of the ranking pages and works out ages.
 */
public class ImageSizer {

	/**
	 * Changes the params the view already has, so the view must have been given params.
	 */
	public void setViewSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * Age as the ranking adapters count it: the difference of the years less one, plus one once
	 * this year's birthday has come. The birthday starts "yyyy-MM-dd"; null or empty gives "0".
	 */
	public String calculateAge(String birthday) {
		if (birthday == null || birthday.equals("")) {
			return "0";
		}
		Calendar now = Calendar.getInstance();
		int month = Integer.parseInt(birthday.substring(5, 7));
		int day = Integer.parseInt(birthday.substring(8, 10));
		int nowMonth = now.get(Calendar.MONTH) + 1;
		int age = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)) - 1;
		if (nowMonth > month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) >= day)) {
			age++;
		}
		return String.valueOf(age);
	}
}
