package com.evnoza.uitl;

public class ClickGuard {

	private static long lastClickTime;
	
	/**
	 * Checks whether this click follows the last accepted click within 2 seconds.
	 * @return {@code true}if repeated click.{@code false}otherwise.
	 */
	public static boolean isRepeatedClick(){
		boolean isRepeat = false;
		long current = System.currentTimeMillis();
		long tempTime = current - lastClickTime;
		if (0 < tempTime && tempTime < 2000){
			isRepeat = true;
		}else{
			lastClickTime = current;
		}
		return isRepeat;
	}
}
