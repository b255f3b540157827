package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.SettingsStore;

/**
 * The settings list: each entry opens its page in the settings frame (SettingsItemClickListener);
 * clearing the cache and logging out run from here too.
 */
public class SettingsFragment extends BaseFragment {
	private static final int[] ENTRY_IDS = { R.id.nodisturblayout, R.id.nodisturbtimelayout,
			R.id.messagesettinglayouts, R.id.voice_or_vibratelayout, R.id.setting_secretary,
			R.id.blacklistlayout, R.id.cloakinglayout, R.id.feedbacklayout, R.id.userhelplayout,
			R.id.legallayout, R.id.emptycachelayout, R.id.exitlayout };
	/** Do-not-disturb modes as SettingsStore keeps them: off, everyone, strangers. */
	private static final String[] DISTURB_NAMES = { "关闭", "屏蔽所有人", "屏蔽陌生人" };

	Activity activity;
	SettingsStore prefs;
	/** Shows (1 exiting, 3 clearing) and closes (2) the wait dialog. */
	Handler cloakHandler = new ProgressHandler(this);
	Handler handler = new Handler();
	AlertDialog dialog;
	private View rootView;
	private TextView disturbModeText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting_list, null);
		((TextView) rootView.findViewById(R.id.top_title)).setText("设置");
		disturbModeText = (TextView) rootView.findViewById(R.id.nodisturb_mode);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		prefs = new SettingsStore(activity);
		SettingsItemClickListener clickListener = new SettingsItemClickListener(this);
		for (int i = 0; i < ENTRY_IDS.length; i++) {
			rootView.findViewById(ENTRY_IDS[i]).setOnClickListener(clickListener);
		}
		((Button) rootView.findViewById(R.id.back)).setOnClickListener(new LeftMenuClickListener(this));
		((Button) rootView.findViewById(R.id.go)).setOnClickListener(new RightMenuClickListener(this));
		rootView.setOnTouchListener(new SettingsTouchBlocker(this));
		refreshSettings();
	}

	/** SettingFragment calls this when a settings page closes and the list shows again. */
	@Override
	public void onStopState() {
		refreshSettings();
	}

	/**
	 * Shows the stored do-not-disturb mode on its entry.
	 */
	void refreshSettings() {
		int mode = prefs.getDisturb(AppConstants.helpTypeCode);
		disturbModeText.setText(mode >= 0 && mode < DISTURB_NAMES.length ? DISTURB_NAMES[mode] : "");
	}
}
