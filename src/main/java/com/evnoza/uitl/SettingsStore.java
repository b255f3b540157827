package com.evnoza.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings of the settings pages, kept per user (the uid argument) in shared preferences;
 * the secretary switch is one for the device.
 */
public class SettingsStore {

	private SharedPreferences prefs;

	public SettingsStore(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** 1 shows the floating secretary window. */
	public int getSecretary() {
		return prefs.getInt("secretary", 0);
	}

	public void setSecretary(int secretary) {
		prefs.edit().putInt("secretary", secretary).commit();
	}

	/** Non-zero: new messages are announced. */
	public int getMessageSetting(String uid) {
		return prefs.getInt(uid + "_message", 1);
	}

	public void setMessageSetting(int setting, String uid) {
		prefs.edit().putInt(uid + "_message", setting).commit();
	}

	/** Who is kept out: 0 nobody (off), 1 everyone or 2 strangers, as the disturb page offers them. */
	public int getDisturb(String uid) {
		return prefs.getInt(uid + "_disturb", 0);
	}

	public void setDisturb(int mode, String uid) {
		prefs.edit().putInt(uid + "_disturb", mode).commit();
	}

	/** {on (1) or off (0), start hour, end hour} of the quiet time. */
	public int[] getDisturbTime(String uid) {
		return new int[] { prefs.getInt(uid + "_disturb_on", 0), prefs.getInt(uid + "_disturb_start", 22),
				prefs.getInt(uid + "_disturb_end", 8) };
	}

	public void setDisturbTime(int on, int startHour, int endHour, String uid) {
		prefs.edit().putInt(uid + "_disturb_on", on).putInt(uid + "_disturb_start", startHour)
				.putInt(uid + "_disturb_end", endHour).commit();
	}

	/** 1 while the user is hidden (cloaked), else 0. */
	public int getCloak(String uid) {
		return prefs.getInt(uid + "_cloak", 0);
	}

	public void setCloak(int cloak, String uid) {
		prefs.edit().putInt(uid + "_cloak", cloak).commit();
	}

	/** {sound, vibrate}, each 1 (on) or 0 (off). */
	public int[] getReminder(String uid) {
		return new int[] { prefs.getInt(uid + "_sound", 1), prefs.getInt(uid + "_vibrate", 1) };
	}

	public void setReminder(int sound, int vibrate, String uid) {
		prefs.edit().putInt(uid + "_sound", sound).putInt(uid + "_vibrate", vibrate).commit();
	}
}
