/*
 * Shows the logged-in user's dates on a two-page pager, with ongoing rows (state 31) on page 0 and
 * finished rows (state 32) on page 1, and each tab label carries its list's size. onCreateView
 * builds the tabs, the cursor and the two list pages. onActivityCreated then reads the user id,
 * loads both lists through loadFromDatabase, attaches the adapters and starts two user-info tasks.
 * Between onStart and onStop a broadcast receiver reloads the lists and refreshes both adapters.
 * openAppointment pushes a chat or record fragment for a tapped row onto the back stack.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.AppState;
import com.evnoza.app.agreement.R;
import com.evnoza.database.AppointmentDatabase;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Dates: the ongoing ones (AppointmentDB state 31) and the finished ones (state 32) on two pages.
 * The rows are shown from the database first and then refreshed with the users' data from the
 * server. An ongoing date opens the chat, a finished one its record.
 */
public class AppointmentFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Endpoint handed to DistanceUserInfoTask; AppointmentRefreshReceiver repeats the same address
	 * as a literal, so the two must be changed together.
	 */
	private static final String FIND_USER_INFO = "http://www.server.example/app.php/Dynamic/find_user_info";

	/**
	 * Set in onActivityCreated; openAppointment reads the LOGIN_INFO preferences through it.
	 */
	Activity activity;
	AppointmentDatabase dataHelper;
	/**
	 * Rows are Object[] arrays: openAppointment reads element 1 as the appointment id, 3 and 4 as
	 * the chat user and name, and 9 as the face path. After loadFromDatabase neither list is null.
	 */
	List nowData;
	List historyData;
	/** Counters of ongoing ("meteor_shower" + uid) and finished (+ "histroy") dates. */
	SharedPreferences appointmentPrefs;
	/**
	 * Read from LOGIN_INFO with "" as default; it appears both in the queries and in the counter
	 * keys.
	 */
	String userId;
	TextView nowTab;
	TextView historyTab;
	NowAppointmentAdapter nowAdapter;
	HistoryAdapter historyAdapter;
	DisplayImageOptions imageOptions;
	/** Cursor offset of one tab: half the screen width. */
	int halfWidth;
	/** The page the cursor stands on. */
	int unusedIndex = 0;
	View cursorView;
	View progressBar;
	boolean nowLoaded;
	boolean historyLoaded;
	ViewPager viewPager;
	private ListView nowList;
	private ListView historyList;
	private Button backButton;
	private Button goButton;
	/**
	 * Registered in onStart and unregistered in onStop, so it only runs while the fragment is
	 * started.
	 */
	private BroadcastReceiver refreshReceiver = new AppointmentRefreshReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_my_friends, null);
		((TextView) view.findViewById(R.id.top_title)).setText("我的约会");
		progressBar = view.findViewById(R.id.progress);
		backButton = (Button) view.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back_home);
		goButton = (Button) view.findViewById(R.id.go);
		nowTab = (TextView) view.findViewById(R.id.my_concerned_people);
		historyTab = (TextView) view.findViewById(R.id.my_fans);
		cursorView = view.findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a 1080-pixel-wide screen this gives 540, so the cursor is exactly one tab wide.
		halfWidth = dm.widthPixels / 2;
		cursorView.setLayoutParams(new LinearLayout.LayoutParams(halfWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		viewPager = (ViewPager) view.findViewById(R.id.vPager);
		// Both pages inflate the same friends_list layout; index 0 is the ongoing list and index 1
		// the finished one, matching the tab listeners' pages and updateMenu.
		List pageViews = new ArrayList();
		View nowPage = inflater.inflate(R.layout.friends_list, null);
		View historyPage = inflater.inflate(R.layout.friends_list, null);
		pageViews.add(nowPage);
		pageViews.add(historyPage);
		nowList = (ListView) nowPage.findViewById(R.id.friends_list);
		historyList = (ListView) historyPage.findViewById(R.id.friends_list);
		viewPager.setAdapter(new ViewPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		// Tab colours and the cursor follow the pager only through TabPageChangeListener.
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		((SlidingActivity) activity).setCrosswiseSlide(true);
		// The cast to SlidingActivity in the line above fails with ClassCastException if the
		// fragment is hosted elsewhere.
		userId = activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("user", "");
		appointmentPrefs = activity.getSharedPreferences("push_appointment_ing", Context.MODE_PRIVATE);
		dataHelper = new AppointmentDatabase(activity);
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory;
		// images are cached in memory and on disc.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		nowTab.setOnClickListener(new AppointmentTabClickListener(this, 0));
		historyTab.setOnClickListener(new AppointmentTabClickListener(this, 1));
		backButton.setOnClickListener(this);
		goButton.setOnClickListener(this);
		// Must run after dataHelper, appointmentPrefs, userId and the tab views are set, since
		// loadFromDatabase uses all of them.
		loadFromDatabase();
		nowAdapter = new NowAppointmentAdapter(this, activity);
		historyAdapter = new HistoryAdapter(this, activity);
		nowList.setAdapter(nowAdapter);
		historyList.setAdapter(historyAdapter);
		// Started only once the adapters are attached, so the results have lists to update.
		new DistanceUserInfoTask(this).execute(FIND_USER_INFO);
		new UserInfoTask(this).execute();
	}

	/**
	 * Reads both lists of the logged-in user and stores their sizes as the tab counters.
	 */
	void loadFromDatabase() {
		// Single quotes in the id are doubled before it goes into the condition, so o'k becomes
		// 'o''k'. Each list is queried with two conditions, the user and the state.
		nowData = dataHelper.queryWhereJoined(new String[] {
				"loginUserID= '" + userId.replace("'", "''") + "'", "state= 31" }, true);
		historyData = dataHelper.queryWhereJoined(new String[] {
				"loginUserID= '" + userId.replace("'", "''") + "'", "state= 32" }, true);
		if (nowData == null) {
			nowData = new ArrayList();
		}
		if (historyData == null) {
			historyData = new ArrayList();
		}
		// The counters use the keys "meteor_shower"+id and "meteor_shower"+id+"histroy";
		// DeleteHistoryConfirmCallback writes the second key too, so the spelling must stay
		// identical. commit writes synchronously.
		appointmentPrefs.edit().putInt("meteor_shower" + userId, nowData.size())
				.putInt("meteor_shower" + userId + "histroy", historyData.size()).commit();
		// For 3 ongoing rows the label reads 正在约会(3).
		nowTab.setText("正在约会(" + nowData.size() + ")");
		historyTab.setText("历史约会(" + historyData.size() + ")");
	}

	/**
	 * The left menu can be swiped open on the first page, the right one on the last page.
	 */
	void updateMenu() {
		((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(unusedIndex == 0, unusedIndex == 1);
	}

	/**
	 * Opens the row at position: an ongoing date (isNow) in the chat, a finished one as its record.
	 */
	static void openAppointment(AppointmentFragment owner, int position, boolean isNow) {
		// position indexes the list belonging to the page that was tapped; the row must be an
		// Object[].
		Object[] item = (Object[]) (isNow ? owner.nowData : owner.historyData).get(position);
		Bundle args = new Bundle();
		args.putString("XmppUser", (String) item[3]);
		args.putString("XmppName", (String) item[4]);
		args.putInt("viewId", R.id.appointment_frames);
		Fragment page;
		// An ongoing date also needs the face path and appointment id for the chat; a finished one
		// gets the logged-in user's id and name instead.
		if (isNow) {
			args.putString("facePath", (String) item[9]);
			args.putString("appointmentID", (String) item[1]);
			page = new ChatMessageFragment();
		} else {
			args.putString("user", owner.userId);
			args.putString("name", owner.activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("name", ""));
			page = new AppointmentHistoryFragment();
		}
		page.setArguments(args);
		FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
		// add rather than replace keeps this list underneath, and addToBackStack lets Back pop the
		// new page. After commit the page is also recorded in the activity's
		// currentFragment.fragments.
		transaction.add(R.id.appointment_frames, page);
		transaction.addToBackStack(null);
		transaction.commit();
		((SlidingActivity) owner.getActivity()).currentFragment.fragments.add(page);
	}

	@Override
	public void onClick(View v) {
		// Only backButton and goButton use this listener, so every non-back click comes from
		// goButton and clears the unread badge.
		if (v == backButton) {
			((SlidingActivity) getActivity()).handleBack();
		} else {
			((SlidingActivity) getActivity()).clearUnreadBadge();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Stays true from onStart to onStop, when it is reset.
		AppState.appointmentListVisible = true;
		IntentFilter filter = new IntentFilter();
		// These three actions are the ones AppointmentRefreshReceiver tells apart; only the first
		// also refetches user data.
		filter.addAction("com.yueba.meteorshower_appointment_REFRESH");
		filter.addAction("com.yueba.meteorshower_appointment_list_REFRESH");
		filter.addAction("com.yueba.meteorshower_appointment_END");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		AppState.appointmentListVisible = false;
		// Pairs with the registration in onStart, so the receiver is never registered twice.
		getActivity().unregisterReceiver(refreshReceiver);
	}
}
