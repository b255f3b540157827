/*
 * Shows the logged-in user's black list, first from the local database and then refreshed from the
 * server. onViewCreated wires the buttons and creates friendDao and the adapter. It reads the user
 * id from LOGIN_INFO and then calls loadBlackList, which needs all three set first. loadBlackList
 * fills blackUsers with this user's stored rows and starts a BlackListLoader, which merges server
 * rows into the same list and refreshes the adapter. openUserProfile opens a profile fragment for
 * a list row on the back stack.
 */
package com.evnoza.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.database.BlackListDatabase;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain: 黑名单界面
 */

public class BlackListFragment extends BaseFragment{

	private TextView titleView;

	private Button goButton;

	private Button backButton;

	private TextView broadNewsView;

	private ListView listView;

	ProgressBar progressBar;

	/**
	 * Created in onViewCreated; BlackListLoader calls notifyDataSetChanged on it once server rows
	 * have been merged into blackUsers.
	 */
	AppointmentNowAdapter adapter;

	String userId;

	SlidingActivity slidingActivity;
	
	BlackListDatabase friendDao;
	
	
	//加载数据
 	List blackUsers = null;

	private void loadBlackList() {
		// The user id goes through sqlEscapeString, so any quote in it stays inside the string
		// literal of the where clause.
		String where = "loginUserID= " + DatabaseUtils.sqlEscapeString(userId);
		//查询数据库
		blackUsers = friendDao.queryWhere(new String[] {where});
		// A null query result becomes an empty list, so BlackListLoader can append server rows to
		// it.
		if (blackUsers == null) {
			blackUsers = new ArrayList();
		}
		listView.setAdapter(adapter);
		//查询后台
		new BlackListLoader(this).execute(new String[] {""});
	}


	void openUserProfile(int position) {
		Object[] u = (Object[]) blackUsers.get(position);
		int index = 0;
		// Rows built by BlackListLoader for new users have 11 slots, with the owner id at 0 and
		// the other user's id at 1. Any other length is treated as having one leading column, so
		// the id is read one slot later. E.g. a 12-slot row gives index 1 and reads u[2].
		if ((u.length == 11)) {
			index = 0;
		} else {
			index = 1;
		}
		String userId = (String) u[index + 1];
		Bundle b = new Bundle();
		// The id is parsed to int and back to a string, so a non-numeric id throws
		// NumberFormatException here.
		int id = Integer.parseInt(userId);
		b.putString("uid", id+"");
		b.putInt("viewId", R.id.setting_frames);

		PersonalProfileFragment fragment = new PersonalProfileFragment();
		final FragmentTransaction transaction = getFragmentManager().beginTransaction();
		fragment.setArguments(b);
		// The profile is added over the list rather than replacing it, with a back-stack entry, so
		// back returns to the list. The new fragment is also recorded in the activity's current
		// fragment list.
		transaction.add(R.id.setting_frames, fragment, AppConstants.typeCode3);
		transaction.addToBackStack((String) null);
		transaction.commit();
		((SlidingActivity) getActivity()).currentFragment.fragments.add(fragment);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.black_list, null);
		titleView = (TextView) view.findViewById(R.id.top_title);
		titleView.setText("黑名单");
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		goButton = (Button) view.findViewById(R.id.go);
		backButton = (Button) view.findViewById(R.id.back);
		listView = (ListView) view.findViewById(R.id.black_listview);
		broadNewsView = (TextView) view.findViewById(R.id.broad_news_1);
		return view;
	}

	@Override
	public void onPageChanged(int slideWidth, int offset) {
		super.onPageChanged(slideWidth, offset);
		// broad_news_1 is shown while the slide offset is positive and hidden at zero or below.
		if (offset > 0) {
			broadNewsView.setVisibility(View.VISIBLE);
		} else {
			broadNewsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);

		backButton.setOnClickListener(new BackClickListener(this));
		goButton.setOnClickListener(new MenuClickListener(this));

		((SlidingActivity) getActivity()).setCrosswiseSlide(false);
		// Stays visible until BlackListLoader's result handler hides it, whatever the outcome.
		progressBar.setVisibility(View.VISIBLE);
		friendDao = new BlackListDatabase(getActivity());
		adapter = new AppointmentNowAdapter(this, getActivity());
		slidingActivity = ((SlidingActivity) getActivity());
		// userId falls back to an empty string when no login is stored, and loadBlackList below
		// queries with that value.
		SharedPreferences sp = getActivity().getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		userId = sp.getString("user", "");
		loadBlackList();

		sp = getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		// A positive count stored under AppConstants.helpTypeCode in push_group_chat shows the
		// notice view; a missing key counts as 0.
		int count = sp.getInt(AppConstants.helpTypeCode, 0);
		if (count > 0) {
			broadNewsView.setVisibility(View.VISIBLE);
		} else {
			broadNewsView.setVisibility(View.GONE);
		}

	}

}
