/*
 * Describes the GroupChatCacheDB table to the shared helper as fourteen parallel column names and
 * type codes, with the integer id first as the autoincrement key.
 */
package com.evnoza.database;

import android.content.Context;

public class GroupChatCacheDatabase extends BaseDatabase{
	private static final String columnNames6[] = new String[] { "id", "type", "loginUid", "uid", "nickName", "headPhoto",
		"vip", "v", "userTitle", "color", "text", "date", "time", "state"};

	/**
	 * Only id and state are integers; every other column, date and time included, is text.
	 */
	private static final int columnTypes6[] = new int[] { BaseDatabase.s_int, BaseDatabase.v_varchar,
		BaseDatabase.v_varchar, BaseDatabase.v_varchar,
		BaseDatabase.v_varchar, BaseDatabase.v_varchar, BaseDatabase.v_varchar,
		BaseDatabase.v_varchar, BaseDatabase.v_varchar, BaseDatabase.v_varchar,
		BaseDatabase.v_varchar, BaseDatabase.v_varchar, BaseDatabase.v_varchar, BaseDatabase.s_int};
	
	public GroupChatCacheDatabase(Context context)
	{
		super(context, "GroupChatCacheDB", columnNames6, columnTypes6, 1);
	}
}
