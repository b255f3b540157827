package com.evnoza.uitl;

import android.content.Context;
import android.content.Intent;

import com.evnoza.shower.service.RemindToolService;

/**
 * Reminds of a new message: RemindToolService plays R.raw.remind and vibrates as the user's
 * reminder settings say.
 */
public class ReminderPlayer {

	private Context context;

	public ReminderPlayer(Context context) {
		this.context = context;
	}

	public void remind() {
		context.startService(new Intent(context, RemindToolService.class));
	}
}
