/*
 * Describes the GiftEvaluateDB table to the shared helper as seven parallel column names and type
 * codes: an integer id first as the autoincrement key, then the six values that insert takes in
 * order.
 */
package com.evnoza.database;

import android.content.Context;

public class GiftEvaluateDatabase extends BaseDatabase{
	private static final String columnNames5[] = new String[] { "id", "loginUserID", "fromID", "fromName", 
		"appointmentID", "facePath", "isHaveFace"};

	private static final int columnTypes5[] = new int[] { BaseDatabase.s_int, BaseDatabase.v_varchar,
		BaseDatabase.v_varchar, BaseDatabase.v_varchar,
		BaseDatabase.v_varchar, BaseDatabase.v_varchar, BaseDatabase.s_int};
	
	public GiftEvaluateDatabase(Context context)
	{
		super(context, "GiftEvaluateDB", columnNames5, columnTypes5, 1);
	}
}
