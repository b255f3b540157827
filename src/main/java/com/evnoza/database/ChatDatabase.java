/*
 * Gives the shared helper the ChatDB layout: eighteen parallel column names and type codes, with
 * the integer id first as the autoincrement key.
 */
package com.evnoza.database;

import android.content.Context;

public class ChatDatabase extends BaseDatabase{
	
	private static final String columnNames4[] = new String[] {"id", "type", "appointmentID", "user", "name", "date", "time",
			"messageType", "text", "photo", "voice", "voiceTime", "giftIndex", "loginUser", "isOfflineData", "isHavePhoto", 
			"isHaveVoice", "histroyID"};
	private static final int columnTypes4[] = new int[] {s_int, v_varchar, v_varchar, v_varchar, v_varchar, v_varchar, v_varchar, s_int, v_varchar, v_varchar, v_varchar, v_varchar, s_int, v_varchar, s_int, s_int, s_int, v_varchar};
	
	public ChatDatabase(Context context) 
	{
		// The time column is text, so queryWhereOrdered sorts it by string comparison.
		super(context, "ChatDB", columnNames4, columnTypes4, 1);
	}
}
