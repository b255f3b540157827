package com.evnoza.uitl;

import android.content.Context;

import java.util.Calendar;

/**
 * Age and star sign from a birthday held as year, month and day (IntHolder first, second, third).
 */
public class ZodiacUtil {

	/** Day of each month on which the next sign begins. */
	private static final int[] SIGN_START_DAYS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] SIGNS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	/**
	 * Whole years from the birthday to today; -2 for a date in the future.
	 */
	public int getAge(Context context, IntHolder birthday) {
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birthday.getFirst();
		int month = now.get(Calendar.MONTH) + 1;
		if (month < birthday.getSecond()
				|| (month == birthday.getSecond() && now.get(Calendar.DAY_OF_MONTH) < birthday.getThird())) {
			age--;
		}
		return age < 0 ? -2 : age;
	}

	/**
	 * Month 1-12 and day of month, e.g. (5, 17) gives 金牛座.
	 */
	public static String getZodiacSign(int month, int day) {
		return day < SIGN_START_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
	}
}
