/*
 * Describes the AppointmentDB table to the shared helper as nineteen parallel column names and
 * type codes, with the integer id first as the autoincrement key.
 */
package com.evnoza.database;

import android.content.Context;

public class AppointmentDatabase extends BaseDatabase{
	private static final String columnNames2[] = new String[] {"id", "appointmentID", "loginUserID", "otherUserID", "otherName", 
		"time", "state", "isGift", "isCache", "facePhoto", "sex", "age", "distance", 
		"loginTime", "wish", "appointmentTime", "appointmentMessage", "giftID", "isCancel" };

	private static final int columnTypes2[] = new int[] {s_int, v_varchar, v_varchar, v_varchar, v_varchar, v_varchar, s_int, s_int, s_int, v_varchar, s_int, s_int, v_varchar, v_varchar, v_varchar, v_varchar, v_varchar, v_varchar, s_int};
	
	public AppointmentDatabase(Context context)
	{
		// AppointmentDB names both the database file and its single table; insert takes the
		// eighteen values after id, in array order.
		super(context, "AppointmentDB", columnNames2, columnTypes2, 1);
	}
}
