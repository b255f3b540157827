/*
 * Lists the cities under the province code passed in the "city" argument; for four fixed codes it
 * lists districts instead. onCreateView only inflates the layout and finds the views.
 * onActivityCreated reads the arguments, calls loadCities and then attaches listeners, so the list
 * is filled before any tap. Each load reads matching rows from the local database, decodes the GBK
 * names into regions and binds the titles to cityList. CityItemClickListener then reads regions by
 * row position to send the chosen name back to the area screen.
 */
package com.evnoza.profile;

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
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends BaseFragment {
	private TextView titleView;
	private Button backButton;
	private Button goButton;
	private TextView newsView;
	private ListView cityList;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Entries of the list on screen, replaced on every load; for the four fixed codes it ends up
	 * holding the districts.
	 */
	List regions;
	/**
	 * Holds the province code from the "city" argument, which is used as the pcode for the city
	 * query.
	 */
	String city;
	private String area;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localView = inflater.inflate(
				com.evnoza.app.agreement.R.layout.activity_locality_city, null);
		titleView = (TextView) localView
				.findViewById(com.evnoza.app.agreement.R.id.top_title);
		titleView.setText("地区");
		goButton = (Button) localView.findViewById(com.evnoza.app.agreement.R.id.go);
		backButton = (Button) localView.findViewById(com.evnoza.app.agreement.R.id.back);
		newsView = (TextView) localView
				.findViewById(com.evnoza.app.agreement.R.id.broad_news_1);
		cityList = (ListView) localView.findViewById(com.evnoza.app.agreement.R.id.city_list);
		return localView;
	}

	/**
	 * Same badge rule as the area screen: shown only when the count is positive.
	 */
	@Override
	public void onPageChanged(int categoryId, int numberNews) {
		super.onPageChanged(categoryId, numberNews);
		if (numberNews > 0) {
			newsView.setVisibility(View.VISIBLE);
		} else {
			newsView.setVisibility(View.GONE);

		}
	}

	/**
	 * The public no-argument constructor lets the framework re-create the fragment.
	 */
	public CityFragment() {

	}

	private List items = new ArrayList<WishMessage>();

	/**
	 * Reads the district rows whose pcode matches and shows their names. Each call opens and
	 * closes its own DatabaseHelper, so loadCities can call it after closing its own.
	 */
	public void loadDistricts(String pcode){
		dbHelper= new DatabaseHelper(getActivity());
		dbHelper.open();
		database=dbHelper.getDatabase();

		regions=new ArrayList<WishMessage>();
		Cursor c = null;
		try {
			String sql = "select * from district where pcode=?";
			c = database.rawQuery(sql, new String[] { pcode });
			// isLast is checked before the row is read, so the last row is still included; an
			// empty result fails on the first read and the catch leaves regions empty.
			c.moveToFirst();
			boolean flag = true;
			while (flag) {
				if (c.isLast()) {
					flag = false;
				}
				String code = c.getString(c.getColumnIndex("code"));
				// Column 2 is read by position and decoded from GBK bytes; a failure keeps the
				// rows read so far.
				byte[] bb = c.getBlob(2);
				String text = new String(bb, "gbk");
				WishMessage item = new WishMessage();
				item.setTitle(text);
				item.setContent(code);
				regions.add(item);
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
		// Only titles go to the adapter, keeping row i aligned with regions.get(i).
		List listValues=new ArrayList<String>();
		for (int i = 0; i < regions.size(); i++) {
			listValues.add(((WishMessage)regions.get(i)).getTitle());
		}

		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getActivity(),
				com.evnoza.app.agreement.R.layout.city_list_item,
				com.evnoza.app.agreement.R.id.text1, listValues);
		cityList.setAdapter(listAdapter);


	}

	/**
	 * Loads the city rows whose pcode equals code. For four codes it uses the first city's code to
	 * load and show districts instead; otherwise it shows the cities.
	 */
	public void loadCities(String code) {
		dbHelper= new DatabaseHelper(getActivity());
		dbHelper.open();
		database=dbHelper.getDatabase();

		regions=new ArrayList<WishMessage>();
		Cursor c = null;
		try {
			String sql = "select * from city where pcode=?";
			c = database.rawQuery(sql, new String[] { code });
			c.moveToFirst();
			boolean flag=true;
			while (flag) {
				if(c.isLast()){
					flag=false;
				}
				String codeName=c.getString(c.getColumnIndex("code"));
				byte[] bb=c.getBlob(2);
				String text=new String(bb,"gbk");
				WishMessage item = new WishMessage();
				item.setTitle(text);
				item.setContent(codeName);
				regions.add(item);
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
		// 直辖市直接显示区县
		if(code.equals("110000")||code.equals("120000")||code.equals("310000")||code.equals("500000")){

			// The code of regions[0] becomes the district pcode. For example, code "110000" gives
			// city rows, the first row's code is passed to loadDistricts, and loadDistricts
			// replaces both regions and the adapter.
			loadDistricts(((WishMessage)regions.get(0)).getContent());

		}else{

			// Only the names are shown, in the same order as regions.
			List listValues=new ArrayList<String>();
			for (int i = 0; i < regions.size(); i++) {
				listValues.add(((WishMessage)regions.get(i)).getTitle());
			}

			ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getActivity(),
					com.evnoza.app.agreement.R.layout.city_list_item,
					com.evnoza.app.agreement.R.id.text1, listValues);
			cityList.setAdapter(listAdapter);

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			city = getArguments().getString("city");
			area=getArguments().getString("area");
		}
		// Runs before the row listener is set, so regions is filled by the time a row can be
		// tapped. Without arguments city stays null.
		loadCities(city);

		cityList.setOnItemClickListener(new CityItemClickListener(this));
		backButton.setOnClickListener(new CityBackClickListener(this));
		goButton.setOnClickListener(new CityGoClickListener(this));
		// The initial badge comes from the stored helpTypeCode count, which defaults to 0
		// (hidden); onPageChanged updates it afterwards.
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
