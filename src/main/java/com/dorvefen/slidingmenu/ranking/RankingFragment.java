/*
 * Shows a ranked list of users, with the first three drawn as large header cards and the rest
 * handed to a grid adapter. Data arrives in two stages: RecordsLoadTask first shows up to nine
 * rows cached in the local ranking table, then a network request for page 1 is sent and
 * RankingHandler handles replies on the UI thread. The first successful reply replaces the cached
 * rows, and later replies append pages. The helper listener and task classes read and write the
 * package-private fields here, so users, page, canLoad and initialized are state shared between
 * them. canLoad is cleared before each request and set again when a reply arrives.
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

import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.shower.dialog.DisplayOptionsFactory;
import com.evnoza.shower.dialog.ImageRecycler;
import com.evnoza.shower.dialog.ImageSizer;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.adapter.PeopleGridAdapter;
import com.dorvefen.pull.lib.PullToRefreshListView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.callback.IndexCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Display popular ranking list.
 */
public class RankingFragment extends Fragment {
	/**
	 * Rows shown by the adapter and the header cards; each element is a HashMap of string columns
	 * such as receive_user_id, name and head_ico, and indexes 0 to 2 feed the three cards.
	 */
	ArrayList users;
	PeopleGridAdapter adapter;
	private Display display;
	/**
	 * Window width in pixels, read once in onActivityCreated; every card and background size set
	 * here is a fraction of it.
	 */
	private int screenWidth;
	Activity activity;
	PullToRefreshListView listView;
	LinearLayout topOneLayout;
	LinearLayout topTwoLayout;
	LinearLayout topThreeLayout;
	/**
	 * Rows per page, and also the threshold of remaining rows below which ScrollListener asks for
	 * more.
	 */
	int pageSize=12;
	/**
	 * Next page number to request; starts at 1, is reset by clearData and is advanced only when a
	 * reply adds at least one new row.
	 */
	int page=1;
	Handler handler = new Handler();
	/**
	 * Replaced with an empty map each time onActivityCreated runs; being static, it is shared by
	 * every instance.
	 */
	public static HashMap<String, LinearLayout> cacheMap = null;
	private HashMap[] bufferMaps = null;
	int firstVisibleItem = 0;
	ArrayList tempList = null;
	/**
	 * False until the first successful reply; RankingHandler then runs clearData once, and
	 * RecordsLoadTask shows cached rows only while it is still false.
	 */
	boolean initialized=false;
	int loadedCount = 0;
	/**
	 * Set to 0 at setup and to 1 whenever a further page is requested.
	 */
	int loadState = 0;
	/**
	 * Last visible list position from the previous idle scroll; ScrollListener compares it with
	 * the new position to tell scroll direction. It starts at 2.
	 */
	int lastVisibleItem = 2;
	boolean canLoad = true;
	/**
	 * Options value the adapter receives before data arrives and right after each page;
	 * AdapterRefreshTask then switches it to imageSize options.
	 */
	int loadingMode=0;
	public static ArrayList cachedItems;
	int imageSize=500;
	/**
	 * Receives RequestTask replies; message codes are handled in RankingHandler.
	 */
	Handler netHandler = new RankingHandler(this);
	/**
	 * Whether the header cards currently hold their images; ScrollListener recycles them once they
	 * are scrolled past and rebuilds them when the list nears the top again.
	 */
	boolean topLayoutsVisible = true;

	public RankingFragment() {}

	/**
	 * Empties users, restarts paging at 1 and calls deleteRows on the local ranking table;
	 * RankingHandler calls it once, on the first successful reply, so server rows take the place
	 * of the cached ones.
	 */
	final void clearData() {
		users.clear();
		page = 1;
		AppDbHelper.getPopRankingTable().deleteRows("");
	}

	/**
	 * Rebuilds up to three header cards from users[0..2], giving each slot a freshly inflated
	 * popitem1 view. With fewer than three users only that many slots are touched, so with two
	 * users the third slot keeps whatever it showed before.
	 */
	final void showTopThree() {
		int size = users.size();
		if (size > 3) {
			size = 3;
		}
		ImageSizer sizer = new ImageSizer();
		for (int i = 0; i < size; i++) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			LinearLayout popItemLayout = (LinearLayout)
					inflater.inflate(com.evnoza.app.agreement.R.layout.popitem1, null);
			switch (i) {
				case 0:
					topOneLayout.setVisibility(View.VISIBLE);
					// removeAllViews comes before addView so that repeated calls replace the card
					// instead of stacking several.
					topOneLayout.removeAllViews();
					topOneLayout.addView(popItemLayout);
					// The first card is full width by three fifths of it and the others are half
					// width by a third; with a 1080 px screen that gives 1080×648 and 540×360.
					sizer.setViewSize(topOneLayout, screenWidth, screenWidth * 3 / 5);
					bindTopItem(topOneLayout, (HashMap) this.users.get(0), 0);
					break;
				case 1:
					topTwoLayout.setVisibility(View.VISIBLE);
					topTwoLayout.removeAllViews();
					topTwoLayout.addView(popItemLayout);
					sizer.setViewSize(topTwoLayout, screenWidth / 2, screenWidth / 3);
					this.bindTopItem(topTwoLayout, (HashMap) this.users.get(1), 1);
					break;
				case 2:
					topThreeLayout.setVisibility(View.VISIBLE);
					topThreeLayout.removeAllViews();
					topThreeLayout.addView(popItemLayout);
					sizer.setViewSize(topThreeLayout, screenWidth / 2, screenWidth / 3);
					this.bindTopItem(topThreeLayout, (HashMap) this.users.get(2), 2);
			}

		}

	}

	/* 回收顶部条目的背景图像 */
	void recycleImage(LinearLayout layout) {
		// Recycles the itemback1 image that bindTopItem loads; ScrollListener calls this for each
		// card once the header has scrolled away.
		ImageView backImage = (ImageView) layout.findViewById(com.evnoza.app.agreement.R.id.itemback1);
		ImageRecycler recycler = new ImageRecycler();
		recycler.recycle(backImage);

	}

	/**
	 * Fills one header card from a user map: the head_ico background sized for its slot, a NO.1 to
	 * NO.3 badge for layoutNumber 0 to 2, the sex icon, a crown for vip_level 1 to 3, the name or
	 * user_id, the age from birthday, gold and total.
	 */
	private void bindTopItem(LinearLayout itemLayout, HashMap map, int layoutNumber) {
		ImageView backImage = (ImageView) itemLayout.findViewById(com.evnoza.app.agreement.R.id.itemback1);
		ImageView sexImage = (ImageView) itemLayout.findViewById(com.evnoza.app.agreement.R.id.sex71);
		ImageView vipImage = (ImageView) itemLayout.findViewById(com.evnoza.app.agreement.R.id.vipimg1);
		TextView nameText = (TextView) itemLayout.findViewById(com.evnoza.app.agreement.R.id.name71);
		TextView ageText = (TextView) itemLayout.findViewById(com.evnoza.app.agreement.R.id.age71);
		TextView lookoutText = (TextView) itemLayout.findViewById(com.evnoza.app.agreement.R.id.lookout1);
		TextView giftText = (TextView) itemLayout.findViewById(com.evnoza.app.agreement.R.id.gift1);
		TextView numberText = (TextView) itemLayout.findViewById(com.evnoza.app.agreement.R.id.numberback1);
		// The image address is a fixed base with head_ico appended to it.
		String imageUrl = "http://www.mallsite.example/" + (String) map.get("head_ico");
		ImageSizer sizer = new ImageSizer();
		if (layoutNumber == 0) {
			sizer.setViewSize(backImage, screenWidth, screenWidth *3/ 5);
		} else {
			sizer.setViewSize(backImage, screenWidth/2, screenWidth/3);
		}
		backImage.setScaleType(ImageView.ScaleType.MATRIX);
		DisplayOptionsFactory factory = new DisplayOptionsFactory();

		SlidingActivity.imageLoader.displayImage(imageUrl,backImage,factory.buildOptions(imageSize));

		//set number display
		numberText.setVisibility(View.GONE);
		// Badge and crown start hidden, and the switches below show them only for known values, so
		// a vip_level outside 1 to 3 leaves no crown.
		vipImage.setVisibility(View.GONE);
		switch (layoutNumber) {
			case 0:
				numberText.setVisibility(View.VISIBLE);
				numberText.setText("NO.1");
				numberText.setBackgroundResource(com.evnoza.app.agreement.R.drawable.n1);
				break;
			case 1:
				numberText.setVisibility(View.VISIBLE);
				numberText.setText("NO.2");
				numberText.setBackgroundResource(com.evnoza.app.agreement.R.drawable.n2);
				break;
			case 2:
				numberText.setVisibility(View.VISIBLE);
				numberText.setText("NO.3");
				numberText.setBackgroundResource(com.evnoza.app.agreement.R.drawable.n3);
				break;
		}
		String sexCode = (String) map.get("sex");
		// A sex value of "1" picks the male icon; any other value picks the female one.
		if (sexCode.equals("1")) {
			sexImage.setImageResource(com.evnoza.app.agreement.R.drawable.sex_man);
		} else {
			sexImage.setImageResource(com.evnoza.app.agreement.R.drawable.sex_woman);
		}
		String VIPCode = (String) map.get("vip_level");
		// A null or blank vip_level skips the crown; any other value must parse as an integer.
		if (VIPCode != null && !VIPCode.trim().equals(""))
			switch (Integer.parseInt(VIPCode)) {
				case 1:
					vipImage.setVisibility(View.VISIBLE);
					vipImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.crown1);
					break;
				case 2:
					vipImage.setVisibility(View.VISIBLE);
					vipImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.crown2);
					break;
				case 3:
					vipImage.setVisibility(View.VISIBLE);
					vipImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.crown3);
					break;
			}
		// A missing or empty name falls back to the user_id column.
		if (map.get("name") == null || ((String) map.get("name")).equals("")) {
			nameText.setText((CharSequence) map.get("user_id"));
		} else {
			nameText.setText((CharSequence) map.get("name"));
		}

		ageText.setText(sizer.calculateAge((String) map.get("birthday")));
		lookoutText.setText((CharSequence) map.get("gold"));
		giftText.setText((CharSequence) map.get("total"));
		// The slot number stored as the tag equals the index into users, because showTopThree
		// passes matching values; ItemClickListener reads it back.
		backImage.setTag(layoutNumber);
		backImage.setOnClickListener(new ItemClickListener(this));

	}



	/**
	 * Inflates the ran layout and keeps its pull-to-refresh list; the remaining setup happens in
	 * onActivityCreated, which uses this listView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(com.evnoza.app.agreement.R.layout.ran, null);
		listView = (PullToRefreshListView) view.findViewById(com.evnoza.app.agreement.R.id.pull_refresh_list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Builds all runtime state: resets the lists, measures the screen, attaches the ranlisttop
		// header that holds the three card slots, wires the adapter and listeners, and then
		// schedules loading.
		super.onActivityCreated(savedInstanceState);
		// Reset so that the first successful reply after creation runs clearData again.
		initialized = false;
		users = new ArrayList();
		cacheMap = new HashMap();
		tempList = new ArrayList();
		activity = getActivity();
		display = getActivity().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		IndexCallback chatTask = new ChatOpener(this);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		LinearLayout topLayout = (LinearLayout) inflater.inflate(com.evnoza.app.agreement.R.layout.ranlisttop, null);
		adapter = new PeopleGridAdapter(activity, users, screenWidth, chatTask);
		ListView realhListView = listView.getRefreshableView();
		realhListView.setSelector(com.evnoza.app.agreement.R.color.selector);
		realhListView.setVerticalScrollBarEnabled(false);
		realhListView.setCacheColorHint(0);
		realhListView.setDividerHeight(0);
		// The header is added before setAdapter, which older ListView versions require.
		realhListView.addHeaderView(topLayout);
		DisplayOptionsFactory factory = new DisplayOptionsFactory();
		// Starts with loadingMode options; AdapterRefreshTask swaps in imageSize options after
		// data arrives.
		adapter.setImageOptions(factory.buildOptions(this.loadingMode));
		realhListView.setOnTouchListener(this.touchListener);
		realhListView.setAdapter(this.adapter);
		realhListView.setOnScrollListener(this.scrollListener);
		topOneLayout = (LinearLayout) topLayout.findViewById(com.evnoza.app.agreement.R.id.toponelayout);
		topTwoLayout = (LinearLayout) topLayout.findViewById(com.evnoza.app.agreement.R.id.toptwolayout);
		topThreeLayout = (LinearLayout) topLayout.findViewById(com.evnoza.app.agreement.R.id.topthreelayout);
		// RefreshListener only ends the refresh indicator after 500 ms and sends no request, while
		// LoadMoreListener's callback requests the next page.
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnHeaderRefreshListener(new LoadMoreListener(this));
		loadState = 0;
		// RecordsLoadTask adds a further one-second delay, so the first network request leaves
		// about two seconds after creation.
		handler.postDelayed(new InitialLoadTask(this), 1000);

	}

	/*
    * 用户点击item后打开详细个人资料
    */
	void openDetailFragment(String acUserId) {
		// Does nothing for a null id or when AppConstants.enableFlagTwo is set. An id equal to
		// helpTypeCode opens FriendListFragment instead of a profile. Either fragment is added
		// over ranking_frames and appended to the activity's current fragment list.
		if (null != acUserId && !AppConstants.enableFlagTwo) {
			if (acUserId.equals(AppConstants.helpTypeCode)) {
				Bundle extras = new Bundle();
				extras.putInt("viewId", com.evnoza.app.agreement.R.id.ranking_frames);
				FriendListFragment fragment = new FriendListFragment();
				// 获得FragmentManager
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// 设置需要传递的参数
				fragment.setArguments(extras);
				// 替换当前的Fragment
				transaction.add(com.evnoza.app.agreement.R.id.ranking_frames, fragment, AppConstants.typeCode8);
				// The back-stack entry lets Back remove the added fragment and show the ranking
				// again.
				transaction.addToBackStack((String) null);
				transaction.commit();
				((SlidingActivity) getActivity()).currentFragment.fragments.add(fragment);
			} else {
				Bundle extras = new Bundle();
				extras.putString("uid", acUserId);
				extras.putInt("viewId", com.evnoza.app.agreement.R.id.ranking_frames);
				PersonalProfileFragment fragment = new PersonalProfileFragment();
				// 获得FragmentManager
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// 设置需要传递的参数
				fragment.setArguments(extras);
				// 替换当前的Fragment
				transaction.add(com.evnoza.app.agreement.R.id.ranking_frames, fragment, AppConstants.typeCode3);
				transaction.addToBackStack((String) null);
				transaction.commit();
				((SlidingActivity) getActivity()).currentFragment.fragments.add(fragment);
			}
		}


	}

	private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	public View.OnTouchListener touchListener = new TouchListener(this);
}
