/*
 * Gives the shared helper the BlackListDB layout: twelve parallel column names and type codes,
 * with the integer id first as the autoincrement key and sex stored as text.
 */
package com.evnoza.database;

import android.content.Context;

public class BlackListDatabase extends BaseDatabase {

	private static final String columnNames3[] = new String[]{"id", "loginUserID", "otherUserID", "otherName", "facePhoto",
		"sex", "age", "distance", "loginTime", "strWish", "isWish", "isPhoto"};
	private static final int columnTypes3[] = new int[]{s_int, v_varchar, v_varchar, v_varchar, v_varchar,
		v_varchar, s_int, v_varchar, v_varchar, v_varchar, s_int, s_int};
	
	public BlackListDatabase(Context context) {
		super(context, "BlackListDB", columnNames3, columnTypes3, 1);
	}

}
