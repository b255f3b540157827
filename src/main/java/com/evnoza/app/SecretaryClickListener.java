/*
 * Handles clicks on SecretaryWindow's floating icon. It reads the logged-in user from the
 * LOGIN_INFO preferences and checks the appointment database for a state 31 row with either of two
 * fixed other-user ids. It then switches the window's sliding activity to one of two fragments and
 * updates the side view that is open.
 */
package com.evnoza.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.evnoza.database.AppointmentDatabase;
import com.evnoza.uitl.AppConstants;

import java.util.List;

class SecretaryClickListener implements View.OnClickListener {

	final SecretaryWindow window;

	SecretaryClickListener(SecretaryWindow out) {
		window = out;
	}

	public void onClick(View v) {
		SharedPreferences sharedPreferences = window.activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		String user = sharedPreferences.getString("user", "");

		// A matching row chooses typeCode34. No row, or a null list, falls through to typeCode33.
		List<?> list = new AppointmentDatabase(window.activity).queryWhereJoined(new String[] {
				"loginUserID = '" + user + "'",
				"otherUserID in (106231,106225)", "state= 31" }, true);

		boolean hasAppointment = (list != null && list.size() > 0);

		if (hasAppointment) {
			window.activity.switchFragment(AppConstants.typeCode34);
			if (window.activity.isLeftViewShown()) {
				window.activity.onLeftViewShown();
			} else if (window.activity.isRightViewShown()) {
				window.activity.clearUnreadBadge();
			}
		} else {
			window.activity.switchFragment(AppConstants.typeCode33);
			if (window.activity.isLeftViewShown()) {
				// Both open-side branches give the new fragment the same Bundle, then pause it.
				// With neither side shown, only the fragment switch happens.
				Bundle b = new Bundle();
				b.putString("otherUid", "106231");
				b.putInt("backType", 1);
				window.activity.currentFragment.onRestoreState(b);
				window.activity.currentFragment.onPauseState();
				window.activity.onLeftViewShown();
			} else if (window.activity.isRightViewShown()) {
				Bundle b = new Bundle();
				b.putString("otherUid", "106231");
				b.putInt("backType", 1);
				window.activity.currentFragment.onRestoreState(b);
				window.activity.currentFragment.onPauseState();
				window.activity.clearUnreadBadge();
			}
		}
	}
}
