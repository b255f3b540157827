/*
 * Screen for choosing a do-not-disturb mode. onCreateView inflates the layout and looks up its
 * views; onActivityCreated then creates the SettingsStore, wires the click listeners and shows the
 * stored mode through selectMode. Three rows stand for modes 0, 1 and 2, each with a check icon.
 * The unread badge is refreshed both by selectMode, from stored preferences, and by onPageChanged,
 * from its count argument. onActivityCreated relies on the views that onCreateView assigns, so it
 * must run after it.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.SettingsStore;

public class DisturbSettingFragment extends BaseFragment {
	private Button backButton;
	private TextView titleView;
	private TextView unreadBadge;
	private LinearLayout disturbLayout;
	private LinearLayout strangerLayout;
	private LinearLayout allLayout;
	private LinearLayout closeLayout;
	private ImageView strangerIcon;
	private ImageView allIcon;
	private ImageView closeIcon;
	private Button goButton;
	Activity activity;
	SettingsStore prefs;
	int selectedMode = 0;
	int modeAll = 1;
	int modeStranger = 2;
	Handler handler = new Handler();

	/**
	 * Shows the check icon for the given mode and hides the other two: 0 shows closeIcon, 1 shows
	 * allIcon and 2 shows strangerIcon. Any other value leaves all three icons as they were. It
	 * then reads the unread count for AppConstants.helpTypeCode from the push_group_chat
	 * preferences, treating a missing entry as 0, and shows the badge only when the count is above
	 * 0.
	 */
	void selectMode(int mode) {
		switch (mode) {
		case 0:
			closeIcon.setVisibility(View.VISIBLE);
			allIcon.setVisibility(View.INVISIBLE);
			strangerIcon.setVisibility(View.INVISIBLE);
			break;
		case 1:
			closeIcon.setVisibility(View.INVISIBLE);
			allIcon.setVisibility(View.VISIBLE);
			strangerIcon.setVisibility(View.INVISIBLE);
			break;
		case 2:
			closeIcon.setVisibility(View.INVISIBLE);
			allIcon.setVisibility(View.INVISIBLE);
			strangerIcon.setVisibility(View.VISIBLE);
			break;
		}

		// This needs an attached activity, because getActivity() returns null once the fragment is
		// detached.
		SharedPreferences groups = getActivity().getSharedPreferences(
				"push_group_chat", Context.MODE_PRIVATE);
		int unread = groups.getInt(AppConstants.helpTypeCode, 0);

		if (unread > 0) {
			unreadBadge.setVisibility(View.VISIBLE);
		} else {
			unreadBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.disturbsetting, null);
		unreadBadge = (TextView) view.findViewById(R.id.broad_news_1);
		backButton = (Button) view.findViewById(R.id.back);
		goButton =(Button) view.findViewById(R.id.go);
		titleView = (TextView) view.findViewById(R.id.top_title);
		titleView.setText("免打扰设置");

		disturbLayout = (LinearLayout) view
				.findViewById(R.id.disturbsettinglayout);
		strangerLayout = (LinearLayout) view
				.findViewById(R.id.strangerdisturbsetting);
		allLayout = (LinearLayout) view.findViewById(R.id.alldisturbsetting);
		closeLayout = (LinearLayout) view.findViewById(R.id.closedisturbsetting);
		allIcon = (ImageView) view.findViewById(R.id.disturdraw1);
		strangerIcon = (ImageView) view.findViewById(R.id.disturdraw2);
		closeIcon = (ImageView) view.findViewById(R.id.disturdraw0);

		return view;
	}

	/**
	 * The count comes in through BaseFragment. The badge shows for any count above 0 and is hidden
	 * for 0 or a negative count. The page argument is only passed on to the superclass.
	 */
	@Override
	public void onPageChanged(int page, int banner_chat) {
		super.onPageChanged(page, banner_chat);

		if (banner_chat > 0) {
			unreadBadge.setVisibility(View.VISIBLE);
		} else {
			unreadBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// activity and prefs are first set here, so any code that uses them must run after
		// onActivityCreated.
		activity = getActivity();
		prefs = new SettingsStore(activity);
		disturbLayout.setOnClickListener(null);
		backButton.setOnClickListener(new MenuButtonListener(this));
		
		goButton.setOnClickListener(new DisturbSettingRightMenuClickListener(this));
		
		strangerLayout.setOnClickListener(new StatusToggleClickListener(
				this));
		allLayout.setOnClickListener(new ItemStatusClickListener(this));
		closeLayout.setOnClickListener(new AltStatusClickListener(this));

		// The stored mode for AppConstants.helpTypeCode picks the initial icon. A value outside 0
		// to 2 leaves the icons in their layout state.
		int mode = prefs.getDisturb(AppConstants.helpTypeCode);
		selectMode(mode);

	}
}
