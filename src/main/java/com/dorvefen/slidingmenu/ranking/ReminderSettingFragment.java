/*
 * Screen with two slide switches for sound and vibration reminders, stored through SettingsStore
 * under AppConstants.helpTypeCode. onCreateView only inflates the layout and finds its views.
 * onActivityCreated, which runs after it, creates the store, wires the switches' drag and change
 * listeners, restores their saved positions and sets up the back and go buttons.
 * SlipChangeListener rewrites both state fields on every toggle, so soundState and vibrateState
 * are shared with it and always hold the current pair. A broadcast-news badge is shown whenever
 * its count is positive, both at start and on page changes.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.SettingsStore;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.view.SlipButton;

public class ReminderSettingFragment extends BaseFragment {

	Activity activity;
	Button backButton;
	Button goButton;
	SlipButton soundSwitch;
	SlipButton vibrateSwitch;
	RelativeLayout messageLayout;
	RelativeLayout friendMessageLayout;
	LinearLayout settingLayout;
	/**
	 * Both fields start at -1 until restoreSwitchStates copies the stored values. Each save writes
	 * both fields together, so a toggle also stores the other switch's last known state.
	 */
	int soundState = -1;
	int vibrateState = -1;
	SettingsStore settingStore;
	private TextView titleText;
	private TextView broadNewsBadge;

	/**
	 * The store returns an array where index 0 is sound and index 1 is vibrate. A value other than
	 * 0 or 1 is still kept in the field, but that switch is left as inflated.
	 */
	private void restoreSwitchStates() {
		int states[] = settingStore.getReminder(AppConstants.helpTypeCode);
		soundState = states[0];
		vibrateState = states[1];
		switch (soundState) {

		case 0:
			soundSwitch.setChecked("0");
			break;

		case 1:
			soundSwitch.setChecked("1");
			break;
		}
		switch (vibrateState) {

		case 0:
			vibrateSwitch.setChecked("0");
			break;

		case 1:
			vibrateSwitch.setChecked("1");
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		// With a null parent the inflated root gets no layout params from a container.
		View view = layoutinflater.inflate(R.layout.remindersetting, null);
		soundSwitch = (SlipButton) view.findViewById(R.id.slipButton1);
		vibrateSwitch = (SlipButton) view.findViewById(R.id.slipButton2);
		broadNewsBadge = (TextView) view.findViewById(R.id.broad_news_1);
		backButton = (Button) view
				.findViewById(R.id.back);
		goButton = (Button) view.findViewById(R.id.go);
		titleText = (TextView) view.findViewById(R.id.top_title);
		titleText.setText("声音和振动");
		messageLayout = (RelativeLayout) view
				.findViewById(R.id.messagelayout);
		friendMessageLayout = (RelativeLayout) view
				.findViewById(R.id.friendmessagelayout);
		settingLayout = (LinearLayout) view
				.findViewById(R.id.remindersettinglayout);
		return view;
	}

	/**
	 * The badge is shown only when broadNewsCount is above zero. For example, 0 sets it to GONE,
	 * so it takes no space.
	 */
	@Override
	public void onPageChanged(int unreadCount, int broadNewsCount) {
		super.onPageChanged(unreadCount, broadNewsCount);
		if (broadNewsCount > 0) {
			broadNewsBadge.setVisibility(View.VISIBLE);
		} else {
			broadNewsBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		activity = getActivity();
		// settingStore needs the activity, and it has to exist before restoreSwitchStates reads it
		// and before any toggle saves to it.
		settingStore = new SettingsStore(activity);
		// One callback instance serves both switches because it only changes the activity's
		// sliding state and keeps no state per switch.
		SlipStateCallback slipstatecallback = new SlipStateCallback(this);
		soundSwitch.setSlipButtonOnTouch(slipstatecallback);
		vibrateSwitch.setSlipButtonOnTouch(slipstatecallback);
		// This id is passed back into onCheckedChanged, where it is compared with each switch's
		// getId(). The comparison works because each switch was found by this same id.
		soundSwitch.setOnChangeListener(R.id.slipButton1,
				new SlipChangeListener(this));
		vibrateSwitch.setOnChangeListener(R.id.slipButton2,
				new SlipChangeListener(this));
		soundSwitch.setSlidingActivity((SlidingActivity) getActivity());
		vibrateSwitch.setSlidingActivity((SlidingActivity) getActivity());
		// Passing null still marks each layout as clickable, so taps on it are consumed here and
		// do not reach the views beneath.
		messageLayout.setOnClickListener(null);
		friendMessageLayout.setOnClickListener(null);
		settingLayout.setOnClickListener(null);
		// This must run after settingStore is created, because it reads from it.
		restoreSwitchStates();

		backButton.setOnClickListener(new BackPressListener(this));

		goButton.setOnClickListener(new SettingsGoListener(this));
		// The initial badge state comes from the push_group_chat preferences entry for
		// helpTypeCode. Its default is 0, so a missing entry hides the badge.
		if (getActivity().getSharedPreferences(
				"push_group_chat", Context.MODE_PRIVATE).getInt(
				AppConstants.helpTypeCode, 0) > 0) {
			broadNewsBadge.setVisibility(View.VISIBLE);
		} else {
			broadNewsBadge.setVisibility(View.GONE);
		}
	}
}
