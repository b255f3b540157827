package com.evnoza.database;

import android.content.Context;

public class AppointmentDatabase extends BaseDatabase{
	private static final String columnNames2[] = new String[] {"", "appointmentID", "loginUserID", "otherUserID", "otherName", 
		"time", "state", "isGift", "isCache", "facePhoto", "", "age", "distance", 
		"loginTime", "wish", "appointmentTime", "appointmentMessage", "giftID", "isCancel" };

	private static final int columnTypes2[] = new int[] {};
	
	public AppointmentDatabase(Context context)
	{
		super(context, "AppointmentDB", columnNames2, columnTypes2, 1);
	}
}
