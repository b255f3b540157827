/*
 * Describes the MessageDB table to the shared helper as twelve parallel column names and type
 * codes, with the integer id first as the autoincrement key.
 */
package com.evnoza.database;

import android.content.Context;

public class MessageDatabase extends BaseDatabase {
	private static final String columnNames7[] = new String[] {"id", "userID", "otherUserID", "otherName", "pushType", 
		"messageType", "facePath", "message", "special", "time", "isWish", "isPhoto"};
	
	/**
	 * Only id, isWish and isPhoto are integers, so ordering by the text time column compares
	 * strings.
	 */
	private static final int columnTypes7[] = new int[] { BaseDatabase.s_int,
		BaseDatabase.v_varchar, BaseDatabase.v_varchar, 
		
		BaseDatabase.v_varchar, BaseDatabase.v_varchar, 
		
		BaseDatabase.v_varchar, BaseDatabase.v_varchar, BaseDatabase.v_varchar,
		BaseDatabase.v_varchar, BaseDatabase.v_varchar, BaseDatabase.s_int, 
		
		BaseDatabase.s_int};
	
	public MessageDatabase(Context context)
	{
		super(context, "MessageDB", columnNames7, columnTypes7, 1);
	}

}
