/*
 * Shows the provinces read from the local database's province table and passes the user's choice
 * on. onCreateView stores the activity and views, then calls loadAreas, which fills items with
 * name/code pairs and binds the names to listView. onActivityCreated then wires the back, go and
 * row listeners, which needs the views from onCreateView. A row tap records selectedArea and opens
 * a CityFragment, and a pick there returns through sendAreaResult, which writes the joined name
 * into the ProfileFragment. newsView's visibility follows a stored counter and later page-change
 * counts.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.data.db.DatabaseHelper;
import com.evnoza.adapter.WishMessage;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AreaFragment extends BaseFragment {

	private Activity activity;
	private ListView listView;
	private TextView titleView;
	private Button backButton;
	private Button goButton;
	private TextView newsView;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private List areaItems = new ArrayList<WishMessage>();
	/**
	 * Province entries in cursor order; AreaItemClickListener indexes this list by row position,
	 * so it must stay aligned with the adapter's rows.
	 */
	List items;
	/**
	 * Container id from the "viewId" argument; AreaItemClickListener adds the CityFragment into
	 * it.
	 */
	int viewId;
	/**
	 * Trimmed name of the last tapped province, set by AreaItemClickListener and used as the
	 * prefix in sendAreaResult.
	 */
	String selectedArea;

	/**
	 * Opens a new DatabaseHelper on each call, reads every province row, and keeps the decoded
	 * name as the title and the code column as the content.
	 */
	public void loadAreas() {
		dbHelper = new DatabaseHelper(getActivity());
		dbHelper.open();
		database = dbHelper.getDatabase();

		items = new ArrayList<WishMessage>();

		Cursor c = null;
		try {
			String sql = "select * from province";
			c = database.rawQuery(sql, null);
			// isLast is checked before the row is read, so the last row is still read and the loop
			// then stops; on an empty table the first read fails and the catch leaves items empty.
			c.moveToFirst();
			boolean flag = true;
			while (flag) {
				if (c.isLast()) {
					flag = false;
				}
				String code = c.getString(c.getColumnIndex("code"));
				// Column 2 is read by position, so the result depends on the column order that
				// select * returns.
				byte[] bb = c.getBlob(2);
				// The name is stored as GBK bytes; a decoding or read failure goes to the catch
				// and keeps the rows read so far.
				String text = new String(bb, "gbk");
				WishMessage item = new WishMessage();
				item.setTitle(text);
				item.setContent(code);
				items.add(item);
				c.moveToNext();
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		dbHelper.close();
		database.close();
		// Only titles go to the adapter, so row i on screen maps to items.get(i).
		List listValues = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			listValues.add(((WishMessage) items.get(i)).getTitle());
		}

		// Uses the activity stored in onCreateView, so loadAreas must run after that assignment.
		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(activity,
				com.evnoza.app.agreement.R.layout.area_list_item,
				com.evnoza.app.agreement.R.id.text1, listValues);
		listView.setAdapter(listAdapter);
	}

	/**
	 * The public no-argument constructor lets the framework re-create the fragment.
	 */
	public AreaFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localView = inflater.inflate(
				com.evnoza.app.agreement.R.layout.activity_locality_city, null);
		activity = getActivity();

		listView = (ListView) localView
				.findViewById(com.evnoza.app.agreement.R.id.city_list);
		titleView = (TextView) localView
				.findViewById(com.evnoza.app.agreement.R.id.top_title);
		titleView.setText("地区");

		goButton = (Button) localView
				.findViewById(com.evnoza.app.agreement.R.id.go);
		goButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.square_btn);
		backButton = (Button) localView
				.findViewById(com.evnoza.app.agreement.R.id.back);
		newsView = (TextView) localView
				.findViewById(com.evnoza.app.agreement.R.id.broad_news_1);

		// Runs after activity and listView are assigned, because loadAreas uses both.
		loadAreas();

		return localView;
	}

	@Override
	public void onPageChanged(int categoryId, int numberNews) {
		super.onPageChanged(categoryId, numberNews);
		// A positive count shows the badge; zero or a negative count hides it.
		if (numberNews > 0) {
			newsView.setVisibility(View.VISIBLE);
		} else {
			newsView.setVisibility(View.GONE);

		}
	}

	/**
	 * Joins without a separator: selectedArea "A" and area "B" give "AB". The fragment under
	 * typeCode7 must be a ProfileFragment.
	 */
	public void sendAreaResult(String area) {
		ProfileFragment cf = (ProfileFragment) getFragmentManager().findFragmentByTag(
				AppConstants.typeCode7);
		cf.setLocality(selectedArea+area);
		((SlidingActivity) getActivity()).handleBack();
	}

	/**
	 * Listeners are attached here, after onCreateView has found the buttons and the list. Without
	 * arguments viewId stays 0.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments() != null) {
			viewId = getArguments().getInt("viewId");
		}
		backButton.setOnClickListener(new AreaBackClickListener(this));
		goButton.setOnClickListener(new AreaMenuClickListener(this));
		listView.setOnItemClickListener(new AreaItemClickListener(this));
		
		// The initial badge state comes from the count stored under helpTypeCode, which defaults
		// to 0 (hidden); onPageChanged updates it later.
		SharedPreferences sp = getActivity().getSharedPreferences(
				"push_group_chat", Context.MODE_PRIVATE);
		int groupChatNews = sp.getInt(AppConstants.helpTypeCode, 0);
		if (groupChatNews > 0) {
			newsView.setVisibility(View.VISIBLE);
		} else {
			newsView.setVisibility(View.GONE);

		}

	}
}
