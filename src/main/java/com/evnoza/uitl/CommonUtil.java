/*
 * Static helpers that format the current time or a given epoch time as date or time strings, build
 * strings of random digits, split a string on a separator while dropping empty pieces, and scale a
 * size by a zoom factor.
 */
package com.evnoza.uitl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public class CommonUtil {
	
	public static String getTime(String format) {
		// The calendar uses Locale.CHINESE, but the formatter built next uses the default locale
		// and time zone.
		Calendar c = Calendar.getInstance(Locale.CHINESE);
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(c.getTime());
	}
    
	public static String currentDate(){
		return getTime("yyyy-MM-dd");
	}
	
	public static String currentDateTime(){
		return getTime("yyyy-MM-dd-HH:mm");
	}
	
	public static String currentTime(){
		return getTime("HH:mm");
	}
	
	public static String formatDateTime(long time) {
		// A time of 0 or below falls back to the current time in the same pattern.
		if (time > 0) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
			return df.format(time);
		}
		return getTime("yyyy-MM-dd-HH:mm");
	}
	
	/**
	 * Each of the size draws lies in 0 to limit - 1; limit must be positive, and with a limit
	 * above 10 some draws are two digits, so the result can be longer than size.
	 */
	public static String randomDigits(int size, int limit) {
		StringBuffer s = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < size; i++) {
			s.append(random.nextInt(limit));
		}
		return s.toString();
	}
	
	public static String formatTime(long time){
    	if(time > 0){
    		SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
    		return df.format(time);
    	}
    	return getTime("HH:mm");
    }
	
    /**
     * Returns null for null or empty input. Empty pieces are dropped: "a,,b," split on "," gives
     * ["a", "b"]. If the separator never occurs, the loop never runs and the result is an empty
     * array, not the source itself.
     */
    public static String[] splitString (String source, String sp) {
    	String[] result = null;
    	if (source == null || sp == null || source.length() ==0 || sp.length() == 0) {
    		return result;
    	}
    	Vector v = new Vector(5);
    	int end = source.indexOf(sp);
    	while (end >= 0) {
    		if (end != 0) {
    			String str = source.substring(0, end);
    			v.add(str);
    		}
    		source = source.substring(end+sp.length());
    		end = source.indexOf(sp);
    		if (end < 0) {
    			// After the last separator, the remaining tail is kept only when it is not empty.
    			if (source != null && source.length() > 0) {
    				v.add(source);
    			}
    		}
    	}
    	result = new String[v.size()];
    	for (int i = 0; i < v.size(); i++) {
    		result[i] = (String)v.get(i);
    	}
    	return result;
    }
    
    public static int scaleByZoom(float zoom, int size) {
    	// Zoom 1.5 returns the size unchanged, and the formula agrees with that value: 1.5 / 0.25
    	// * size / 6 = size. Zoom 1.0 with size 12 gives 4 * 2 = 8. The result is truncated toward
    	// zero, and a size of 0 or below is returned as it is.
    	if (zoom != 1.5f && size > 0) {
    		return (int)(zoom / 0.25f * (size / 6.0f));
    	}
    	return size;
    }
	
}
