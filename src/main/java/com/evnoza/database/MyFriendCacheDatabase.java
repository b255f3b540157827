/*
 * Gives the shared helper the MyFriendCacheDB layout: thirteen parallel column names and type
 * codes, with the integer id first. There is no time column, so queryWhereOrdered needs
 * orderbyTime false.
 */
package com.evnoza.database;

import android.content.Context;

public class MyFriendCacheDatabase extends BaseDatabase{
	private static final String columnNames8[] = new String[] { "id", "headPhoto", "otherName", "sex", "age",
		"distance", "loginTime", "wish", "isWish", "isPhoto", "otherUser", "loginUser", "type"};
	
	private static final int columnTypes8[] = new int[] {s_int, v_varchar, v_varchar, v_varchar, s_int, v_varchar, v_varchar, v_varchar, s_int, s_int, v_varchar, v_varchar, s_int};
	
	public MyFriendCacheDatabase(Context context)
	{
		super(context, "MyFriendCacheDB", columnNames8, columnTypes8, 1);
	}

}
