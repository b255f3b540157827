/*
 * Shows a paged ranking in a pull-to-refresh list whose header holds three enlarged slots for the
 * first three entries. onActivityCreated builds the adapter over items, wires the scroll, touch
 * and refresh listeners, and starts LoadLocalUsersTask. Server pages reach GoldRankingHandler
 * through dataHandler, which stores rows, appends them to items and fills the header slots on the
 * first page. RankingScrollListener requests later pages and recycles or rebuilds the header slots
 * as the header scrolls away or back, sharing items, pageIndex, canLoadMore and showTopLayouts
 * with these helpers.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.VenusRankingTable;
import com.evnoza.shower.dialog.DisplayOptionsFactory;
import com.evnoza.shower.dialog.ImageRecycler;
import com.evnoza.shower.dialog.ImageSizer;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.adapter.VenusGridAdapter;
import com.dorvefen.pull.lib.PullToRefreshListView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class GoldRankingFragment extends Fragment
{
	Activity activity;
	/**
	 * Display width in pixels, read once in onActivityCreated; every header slot size is derived
	 * from it.
	 */
	private int screenWidth;
	private Display display;
	PullToRefreshListView listView;
	/**
	 * Ranking rows as HashMaps of string fields; GoldRankingHandler appends to it, resetList
	 * clears it, and entries 0 to 2 feed the header slots.
	 */
	ArrayList items;
	VenusGridAdapter adapter;
	
	LinearLayout topOneLayout;
	LinearLayout topTwoLayout;
	LinearLayout topThreeLayout;
	
	/**
	 * RankingScrollListener compares the lines left below the viewport against this value to
	 * decide whether to request the next page.
	 */
	int pageSize = 12;
	/**
	 * Next page number to request; GoldRankingHandler adds one after each page that added rows,
	 * and resetList sets it back to 1.
	 */
	int pageIndex = 1;
	Handler handler = new Handler();
	int firstVisiblePosition = 0;
	ArrayList tempList = null;
	public static ArrayList ranking;
	/**
	 * Static, so shared across instances; onActivityCreated replaces it with an empty map each
	 * time.
	 */
	public static HashMap<String, LinearLayout> userCache = null;
	/**
	 * False until the first server page arrives; GoldRankingHandler then sets it and calls
	 * resetList once, so rows present before that reply are dropped.
	 */
	boolean initialized = false;
	int scrollOffset = 0;
	/**
	 * Set to 0 in onActivityCreated; RankingScrollListener sets it to 1 when it requests a page.
	 */
	int loadMode = 0;
	/**
	 * Last visible position at the previous scroll idle; comparing it with the current one tells
	 * whether the list moved down or up.
	 */
	int lastVisiblePosition = 2;
	/**
	 * Cleared when RankingScrollListener sends a page request and set again by each reply
	 * GoldRankingHandler handles (what 1 to 4), so the scroll listener sends no new request until
	 * a reply arrives.
	 */
	boolean canLoadMore = true;
	/**
	 * True while the header slots hold their images; cleared once clearTopImage has recycled them.
	 */
	boolean showTopLayouts = true;
	/**
	 * Codes passed to DisplayOptionsFactory.buildOptions: imageStyle for the options set at
	 * creation and after each page, imageDelay for the swap DelayedImageLoader makes.
	 */
	int imageStyle = 0;
	int imageDelay = 500;
	
	/**
	 * Receives replies to page requests; GoldRankingHandler updates this fragment from them.
	 */
	Handler dataHandler = new GoldRankingHandler(this);
	
	private AbsListView.OnScrollListener scrollListener = new RankingScrollListener(this);
	
	/**
	 * Fills the header slots for at most the first three items; for each one it inflates a new
	 * venusitem1 view, replaces the slot's children, sizes the slot and binds the item. Slot 0 is
	 * full width by 3/5 of it, slots 1 and 2 half width by a third; on a 720-pixel screen that is
	 * 720x432 and 360x240. Slots without an item keep their current content and visibility.
	 */
	final void updateTopLayouts()
	{
		int itemLength = this.items.size();
		
		ImageSizer imageSizer = new ImageSizer();
		
		if (itemLength > 3)
		{
			itemLength = 3;
		}
		
		for(int i=0; i<itemLength; i++)
		{
			LinearLayout topItem = (LinearLayout)LayoutInflater.from(this.getActivity()).inflate(R.layout.venusitem1, null);
			
			switch(i)
			{
				case 0:					
					this.topOneLayout.setVisibility(View.VISIBLE);
					this.topOneLayout.removeAllViews();
					this.topOneLayout.addView(topItem);
					imageSizer.setViewSize(this.topOneLayout, this.screenWidth, this.screenWidth*3/5);
					this.bindTopItem(this.topOneLayout, (HashMap)this.items.get(0), 0);						
					break;
				case 1:
					this.topTwoLayout.setVisibility(View.VISIBLE);	
					this.topTwoLayout.removeAllViews();
					this.topTwoLayout.addView(topItem);
					imageSizer.setViewSize(this.topTwoLayout, this.screenWidth/2, this.screenWidth/3);
					this.bindTopItem(this.topTwoLayout, (HashMap)this.items.get(1), 1);
					break;
				case 2:
					this.topThreeLayout.setVisibility(View.VISIBLE);
					this.topThreeLayout.removeAllViews();
					this.topThreeLayout.addView(topItem);
					imageSizer.setViewSize(this.topThreeLayout, this.screenWidth/2, this.screenWidth/3);
					this.bindTopItem(this.topThreeLayout, (HashMap)this.items.get(2), 2);
					break;
				
			}
		}
	}
	
	/**
	 * Empties items and restarts paging at page 1 after calling deleteRows on the ranking table;
	 * GoldRankingHandler calls this once, before the first server page is stored.
	 */
	final void resetList()
	{
		VenusRankingTable venusRankingTable = AppDbHelper.getVenusRankingTable();
		venusRankingTable.deleteRows("");
		this.items.clear();
		this.pageIndex = 1;
	}
	
	/**
	 * Recycles the bitmap in a slot's itemback1 image; updateTopLayouts must rebuild the slot
	 * before it is shown again.
	 */
	void clearTopImage(LinearLayout itemView)
	{
		ImageView imageView = (ImageView)itemView.findViewById(R.id.itemback1);
		ImageRecycler imageRecycler = new ImageRecycler();
		imageRecycler.recycle(imageView);
	}
	
	/**
	 * Binds one top entry into a slot: background image from head_ico, NO.1 to NO.3 badge by
	 * index, gender icon, crown, name and the total field. The background image is tagged with
	 * index and gets a UserRowClickListener.
	 */
	private void bindTopItem(LinearLayout itemView, HashMap fields, int index)
	{
		ImageView itemBackView = (ImageView)itemView.findViewById(R.id.itemback1);
		TextView numberBackView = (TextView)itemView.findViewById(R.id.numberback1);
		ImageView sexView = (ImageView)itemView.findViewById(R.id.sex71);
		ImageView vipView = (ImageView)itemView.findViewById(R.id.vipimg1);
		ImageView avatarView = (ImageView)itemView.findViewById(R.id.imgt71);
		TextView nameView = (TextView)itemView.findViewById(R.id.name71);
		TextView ageView = (TextView)itemView.findViewById(R.id.age71);
		TextView locationView = (TextView)itemView.findViewById(R.id.money71);
		String avatarUrl = "http://www.server.example/" + (String)fields.get("head_ico");
		
		ImageSizer imageSizer = new ImageSizer();
		
		if (index == 0)
		{
			imageSizer.setViewSize(itemBackView, this.screenWidth, this.screenWidth*3/5);
		}
		else
		{
			imageSizer.setViewSize(itemBackView, this.screenWidth/2, this.screenWidth/3);
		}
		
		itemBackView.setScaleType(ImageView.ScaleType.MATRIX);
		DisplayOptionsFactory displayOptionsFactory = new DisplayOptionsFactory();		
		SlidingActivity.imageLoader.displayImage(avatarUrl, itemBackView, displayOptionsFactory.buildOptions(this.imageStyle));
		
		// Badge and crown start hidden; only index 0 to 2 and VIP levels 1 to 3 make them visible
		// again.
		numberBackView.setVisibility(View.GONE);
		vipView.setVisibility(View.GONE);
		avatarView.setBackgroundResource(R.drawable.monet7);
		
		switch(index)
		{
			case 0:
				numberBackView.setVisibility(View.VISIBLE);
				numberBackView.setText("NO.1");
				numberBackView.setBackgroundResource(R.drawable.n1);
				break;
			case 1:
				numberBackView.setVisibility(View.VISIBLE);
				numberBackView.setText("NO.2");
				numberBackView.setBackgroundResource(R.drawable.n2);
				break;
			case 2:
				numberBackView.setVisibility(View.VISIBLE);
				numberBackView.setText("NO.3");
				numberBackView.setBackgroundResource(R.drawable.n3);
				break;				
		}
		
		String gender = (String)fields.get("sex");
		
		// Any sex value other than "1" shows the woman icon; a missing sex field throws
		// NullPointerException here.
		if (gender.equals("1"))
		{
			sexView.setImageResource(R.drawable.sex_man);
		}
		else
		{
			sexView.setImageResource(R.drawable.sex_woman);
		}
		
		String vipLevel = (String)fields.get("vip_level");
		
		// A missing or blank vip_level shows no crown; a non-numeric one makes parseInt throw
		// NumberFormatException.
		if (! ((vipLevel == null) || (vipLevel.trim().equals(""))))
		{
			int _vipLevel = Integer.parseInt(vipLevel);
			
			switch(_vipLevel)
			{
				case 1:
					vipView.setVisibility(View.VISIBLE);
					vipView.setBackgroundResource(R.drawable.crown1);
					break;
				case 2:
					vipView.setVisibility(View.VISIBLE);
					vipView.setBackgroundResource(R.drawable.crown2);
					break;
				case 3:
					vipView.setVisibility(View.VISIBLE);
					vipView.setBackgroundResource(R.drawable.crown3);
					break;				
			}
		}
		
		String rawName = (String)fields.get("name");
		
		if ((rawName == null) || (rawName.equals("")))
		{
			nameView.setText((CharSequence)fields.get("user_id"));
		}
		else
		{
			nameView.setText(rawName);
		}
		
		locationView.setText((CharSequence)fields.get("total"));
		
		itemBackView.setTag(index);
		itemBackView.setOnClickListener(new UserRowClickListener(this));		
	}
	
	/**
	 * Does nothing while AppConstants.enableFlagTwo is set, the same flag that makes SettingsTouchBlocker
	 * swallow touches.
	 */
	void openDetail(String uid)
	{
		if (! AppConstants.enableFlagTwo)
		{
			// own profile and other users' profiles open different pages in the ranking frame
			if (uid.equals(AppConstants.helpTypeCode))
			{
				// Own profile: the page gets only the container id as argument and is tagged
				// typeCode8.
				Bundle data = new Bundle();
				data.putInt("viewId", R.id.ranking_frames);
				Fragment personal = new FriendListFragment();
				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				personal.setArguments(data);
				fragmentTransaction.add(R.id.ranking_frames, personal, AppConstants.typeCode8);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				((SlidingActivity)getActivity()).currentFragment.fragments.add(personal);
			}
			else
			{
				// Another user: the page gets that uid and the container id and is tagged
				// typeCode3; the back-stack entry makes Back return to the ranking.
				Bundle data = new Bundle();
				data.putString("uid", uid);	
				data.putInt("viewId", R.id.ranking_frames);
				Fragment personalprofilefragment = new PersonalProfileFragment();									
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				personalprofilefragment.setArguments(data);
				transaction.add(R.id.ranking_frames, personalprofilefragment, AppConstants.typeCode3);
				transaction.addToBackStack(null);
				transaction.commit();
				((SlidingActivity)getActivity()).currentFragment.fragments.add(personalprofilefragment);
			}
		}
		
	}
	
	public View.OnTouchListener touchListener = new UserListTouchListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.ran, null);
		listView = (PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
		return view;
	}
	
	
	
	/**
	 * Order matters here: items is created before the adapter that receives it, the header view is
	 * added before setAdapter as ListView requires on older platforms, and LoadLocalUsersTask
	 * starts last, once every listener is in place.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{	
		super.onActivityCreated(savedInstanceState);
		
		this.initialized = false;
		
		items = new ArrayList();
		userCache = new HashMap();
		tempList = new ArrayList();
		
		this.activity = getActivity();
		display = getActivity().getWindowManager().getDefaultDisplay();
    	this.screenWidth = display.getWidth();
		UserItemClickListener userItemClickListener = new UserItemClickListener(this);
		
		adapter = new VenusGridAdapter(activity, items, this.screenWidth, userItemClickListener);
		adapter.setBackground(R.drawable.monet7);
		
		DisplayOptionsFactory displayOptionsFactory = new DisplayOptionsFactory();		
		adapter.setImageOptions(displayOptionsFactory.buildOptions(this.imageStyle));
		
		LinearLayout listTopView = (LinearLayout)LayoutInflater.from(this.getActivity()).inflate(R.layout.ranlisttop, null);
		ListView refreshableView = (ListView)listView.getRefreshableView();
		refreshableView.setSelector(R.color.selector);
		refreshableView.setVerticalScrollBarEnabled(false);
		refreshableView.setCacheColorHint(0);
		refreshableView.setDividerHeight(0);
		refreshableView.addHeaderView(listTopView);
		refreshableView.setOnTouchListener(touchListener);
		refreshableView.setAdapter(adapter);
		refreshableView.setOnScrollListener(scrollListener);
		
		topOneLayout = (LinearLayout)listTopView.findViewById(R.id.toponelayout);
		topTwoLayout = (LinearLayout)listTopView.findViewById(R.id.toptwolayout);
		topThreeLayout = (LinearLayout)listTopView.findViewById(R.id.topthreelayout);
		
		listView.setOnRefreshListener(new GoldLoadMoreListener(this));
		listView.setOnHeaderRefreshListener(new GoldTopRefreshListener(this));
		this.loadMode = 0;
		
		LoadLocalUsersTask loadLocalUsers = new LoadLocalUsersTask(this);
		loadLocalUsers.execute(new String[] {""});
	}
	


	


}
