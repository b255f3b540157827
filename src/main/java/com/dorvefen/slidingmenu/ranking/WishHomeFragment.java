/*
 * Shows a pull-to-refresh list of wishes filtered by a sex code and a city, backed by the local
 * WishfallTable cache and by server requests whose replies WishHandler processes. onCreateView
 * only looks up views; onActivityCreated then creates the list state, adapter, listeners,
 * animations and broadcast receiver, and starts the first load. When the filter menu closes with a
 * new condition, toggleMenu refills wishItems from the cache and asks the server only for
 * conditions not yet fetched. wishItems, loadedConditions, insertAtEnd and canLoad are shared with
 * WishHandler and are read and written from both sides.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.WishfallTable;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.shower.dialog.DisplayOptionsFactory;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.adapter.WishListAdapter;
import com.dorvefen.pull.lib.PullToRefreshListView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.view.AutoScrollTextView;
import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;
import com.evnoza.profile.WishDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class WishHomeFragment extends BaseFragment {

	AutoScrollTextView noticeText;
	LinearLayout menuLayout1, menuLayout2, menuView, menuBackView,
			openMenuButton, autoTextLayout, layoutOne, layoutTwo;

	PullToRefreshListView refreshListView;
	ListView listView;
	WishListAdapter listAdapter;

	AnimationSet hideAnimation, showAnimation;
	RelativeLayout rootLayout;
	/**
	 * The adapter's backing list. Code that changes it must call listAdapter.notifyDataSetChanged
	 * afterwards.
	 */
	ArrayList wishItems;
	List pendingItems;
	MessageReceiver wishReceiver;
	AnimationSet bottomHideAnimation, bottomShowAnimation;
	LinearLayout bottomLayout;

	ImageView leftImage, rightImage;
	TextView wishTypeText, allNewsText, broadNewsText;

	private Display display;

	WishDetailFragment detailFragment;
	PersonalProfileFragment profileFragment;
	WishFragment wishFragment;
	FriendListFragment friendFragment;

	int pageIndex;

	boolean menuOpened = false;

	int[] wishIconsNormal = new int[] { R.drawable.newwishbutton1,
			R.drawable.popwishbutton1, R.drawable.citywidewishbutton1 };
	int[] wishIconsPressed = new int[] { R.drawable.newwishbutton2,
			R.drawable.popwishbutton2, R.drawable.citywidewishbutton2 };
	int[] menuIconsNormal = new int[] { R.drawable.schoolboymenubutton1,
			R.drawable.schoolgirlmenubutton1, R.drawable.allwishmenubutton1 };
	int[] menuIconsPressed = new int[] { R.drawable.schoolboymenubutton2,
			R.drawable.schoolgirlmenubutton2, R.drawable.allwishmenubutton2 };
	boolean[] menuFlags = new boolean[3];
	/**
	 * The filter codes used to build both currentCondition ("1,6") and the cache key ("16").
	 */
	String sexFilter = "1";
	String cityFilter = "6";
	/**
	 * Stored as sex code, comma, city. toggleMenu compares it with the newly chosen filters to
	 * decide whether to reload.
	 */
	String currentCondition = null;
	int pageNumber = 1;
	/**
	 * loadWishes sets this to false and WishHandler sets it back to true. It guards against
	 * starting overlapping requests.
	 */
	boolean canLoad = true;

	int listOffset = 0;
	int selectedWish = 0;
	boolean marqueeStopped = true;
	Handler delayHandler = new Handler();
	boolean loaded = false;
	boolean bottomShown = true;
	boolean noticeVisible = false;
	boolean skipLocalQuery = false;
	boolean mustRefresh = false;
	int defaultCount = 6;
	/**
	 * With 1, WishHandler appends newly fetched items (older pages). Any other value makes it put
	 * them at the top (fresh items).
	 */
	int insertAtEnd = 1;
	/**
	 * Indexed by the sex code minus one. Codes other than "1" and "2" use the last label.
	 */
	private String[] sortLabels = new String[] { "(最新)", "(人气)", "(同城)" };

	int pageSize = 10;
	int refreshTimeout = 1000;
	/**
	 * Cache keys (sex code plus city, e.g. "16") that have already been fetched from the server.
	 * It is created in onActivityCreated, so it is null before then.
	 */
	List loadedConditions = null;

	private Activity activity;
	private String userName;

	private Handler wishHandler = new WishHandler(this);

	private AbsListView.OnScrollListener scrollListener = new ScrollLoadListener(this);
	AdapterView.OnItemClickListener itemClickListener = new WishHomeItemClickListener(this);

	public View.OnTouchListener touchListener = new TouchSlideListener(this);

	/**
	 * Opens the filter menu if it is closed. Otherwise it closes the menu and, if the sex or city
	 * choice changed, resets the list for the new condition. Example: sexFilter "2" with
	 * cityFilter "6" gives condition "2,6", cache key "26" and label sortLabels[1].
	 */
	final void toggleMenu() {
		if (menuOpened) { // 关闭条件选择菜单
			menuOpened = false;
			menuView.clearAnimation();
			menuView.startAnimation(hideAnimation);

			String newCondition = null;
			if (sexFilter != null && cityFilter != null) {
				newCondition = new StringBuilder(String.valueOf(sexFilter))
						.append(",").append(cityFilter).toString();
			}
			// Clearing the list and the offset before querying ensures no rows from the old
			// condition stay on screen.
			if (newCondition != null && !currentCondition.equals(newCondition)) { // 检测条件是否改变
				refreshListView.setLoadAll(false);
				wishItems.clear();
				listOffset = 0;
				currentCondition = newCondition;

				listAdapter.notifyDataSetChanged();
				String[] param = new String[2];
				param[0] = currentCondition;
				param[1] = "1";

				// 从数据库中读取符合条件的字宝，如果以前没有从服务器读取过，则读取
				WishfallTable wishfallTable = AppDbHelper.getWishfallTable();
				String key = this.sexFilter;
				if (!this.sexFilter.equals("1") && !this.sexFilter.equals("2")) {
					key = "3";
				}

				boolean loadedFlag = loadedConditions
						.contains(new StringBuilder(String.valueOf(key))
								.append(cityFilter).toString());
				String koString = new StringBuilder(String.valueOf(key))
						.append(cityFilter).toString();

				ArrayList itemList = null;
				// For sex code "1", cached rows are read newest first. Other codes use the plain
				// equality query once the key is loaded, or the first six rows by insertion order
				// otherwise. For a key not yet fetched, only six rows are read, as a preview while
				// the server request runs.
				if (sexFilter.equals("1")) {
					if (loadedFlag) {
						itemList = wishfallTable.queryRawRows(" where condtions = "
								+ koString + " order by create_time desc", new String[0]);
					} else {
						itemList = wishfallTable.queryRawRows(" where condtions = "
								+ koString + " order by create_time desc limit 6", new String[0]);
					}
				} else {
					if (loadedFlag) {
						itemList = wishfallTable.queryRows(WishfallTable.conditionsColumn
								+ "=?", koString);
					} else {
						itemList = wishfallTable.queryRawRows(" where condtions = "
								+ koString + " order by _id asc limit 6", new String[0]);
					}
				}

				if (itemList != null && itemList.size() > 0) {
					wishItems.addAll(itemList);
					listAdapter.notifyDataSetChanged();
					listView.setSelection(0);

					// Cached rows are shown at once, but the server is still asked once per key.
					// When nothing is cached, the request is always sent.
					if (!loadedFlag) {
						insertAtEnd = 1;
						loadWishes(param, currentCondition); // 只在第一次加载新条件的字宝时从服务器读取
					}
				} else {
					insertAtEnd = 1;
					loadWishes(param, currentCondition);
				}
				String paStr = this.sexFilter;
				if (!this.sexFilter.equals("1")
						&& !this.sexFilter.equals("2")) {
					paStr = "3";
				}
				int num = Integer.parseInt(paStr) - 1;

				wishTypeText.setText(sortLabels[num]);
			}
		} else { // 打开条件选择菜单
			menuOpened = true;
			menuView.clearAnimation();
			menuView.startAnimation(showAnimation);
		}
	}

	private void bindListeners() {
		refreshListView.setOnRefreshListener(new WishHomeRefreshListener(this));
		refreshListView.setOnHeaderRefreshListener(new WishHomeLoadMoreListener(this));

		listAdapter.setOnItemClickListener(new WishItemCallback(this));
	}

	private void initSlideAnimations() {
		int animationDuration = 500;

		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -500F);
		animation.setFillAfter(true);
		animation.setDuration(animationDuration);
		hideAnimation = new AnimationSet(true);
		hideAnimation.addAnimation(animation);
		hideAnimation.setAnimationListener(new SlideOutAnimationListener(this));

		animation = new TranslateAnimation(0, 0, -500F, 0);
		animation.setFillAfter(true);
		animation.setDuration(animationDuration);
		showAnimation = new AnimationSet(true);
		showAnimation.addAnimation(animation);
		showAnimation.setAnimationListener(new SlideInAnimationListener(this));
	}

	private void initBottomAnimations() {
		int animationDuration = 600;

		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 100);
		animation.setFillAfter(true);
		animation.setDuration(animationDuration);
		bottomHideAnimation = new AnimationSet(true);
		bottomHideAnimation.addAnimation(animation);
		bottomHideAnimation
				.setAnimationListener(new FadeOutAnimationListener(this));

		animation = new TranslateAnimation(0, 0, 100, 0);
		animation.setFillAfter(true);
		animation.setDuration(animationDuration);
		bottomShowAnimation = new AnimationSet(true);
		bottomShowAnimation.addAnimation(animation);
		bottomShowAnimation
				.setAnimationListener(new FadeInAnimationListener(this));
	}

	/**
	 * Runs from both onPauseState and onStopState and acts on two global flags, each cleared once
	 * used. The first flag reloads every cached row for the current key, newest first, but only
	 * while the sex code is "1". The second flag requests the "1,6" condition with insertAtEnd 0,
	 * so fresh items land at the top.
	 */
	private void refreshOnResume() {

		if (AppConstants.enableFlagFour && sexFilter.equals("1")) {
			AppConstants.enableFlagFour = false;
			wishItems.clear();
			ArrayList itemList = AppDbHelper.getWishfallTable().queryRawRows(
					" where condtions = " + sexFilter + cityFilter
							+ " order by create_time desc", new String[0]);
			if (itemList != null && itemList.size() > 0) {
				wishItems.addAll(itemList);
				listAdapter.notifyDataSetChanged();
				listView.setSelection(0);
			}
		}

		if (AppConstants.enableFlagOne) {
			AppConstants.enableFlagOne = false;
			String[] param = new String[2];
			param[0] = "1,6";
			param[1] = "1";
			insertAtEnd = 0;
			loadWishes(param, "1,6");
		}
	}

	/**
	 * The view must already have layout params, since only their height is changed.
	 */
	private void setViewHeight(View view, int height) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Each child of menuLayout must be a LinearLayout whose first child is an ImageView, and both
	 * icon arrays need an entry for every child. The child at defaultValue starts with its pressed
	 * icon. Each listener receives the menu index and the child's position.
	 */
	final void setupMenuButtons(LinearLayout menuLayout, int[] iconsNormal,
			int[] iconsPressed, int index, int defaultValue) {
		ImageView iconView;

		for (int i = 0; i < menuLayout.getChildCount(); i++) {
			iconView = (ImageView) ((LinearLayout) menuLayout.getChildAt(i))
					.getChildAt(0);
			if (i == defaultValue) {
				iconView.setBackgroundResource(iconsPressed[defaultValue]);
			} else {
				iconView.setBackgroundResource(iconsNormal[i]);
			}
			iconView.setTag(i);
			iconView.setOnClickListener(new FilterOptionClickListener(this,
					index, iconView, iconsPressed, i, menuLayout, iconsNormal));
		}
	}

	void loadWishes(String[] codes, String condition) {
		// canLoad stays false until WishHandler handles the reply for this request.
		canLoad = false; // 防止重复读取
		RequestTask task = new RequestTask(getActivity(), wishHandler, codes,
				"http://api.example/app.php/Wish/get_wish_by_conditions", 71);
		// The condition string is attached to the task as its session id.
		task.setSessionId(condition);
		RequestMonitor.getInstance().submit(task, 1);
	}

	@Override
	public void onPauseState() {
		((SlidingActivity) getActivity()).setCrosswiseSlide(false);
		refreshOnResume();
	}

	@Override
	public void onStopState() {
		((SlidingActivity) getActivity()).setCrosswiseSlide(false);
		refreshOnResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent. Listeners and data are attached later in onActivityCreated,
		// which relies on these fields being set here.
		View view = inflater.inflate(R.layout.wishhome, null);

		noticeText = (AutoScrollTextView) view
				.findViewById(R.id.textViewNotice);

		menuLayout1 = (LinearLayout) view.findViewById(R.id.wishmenulayout1);
		menuLayout2 = (LinearLayout) view.findViewById(R.id.wishmenulayout2);

		menuView = (LinearLayout) view.findViewById(R.id.wishmenulayoutview);
		menuBackView = (LinearLayout) view.findViewById(R.id.wishmenuviewback);

		openMenuButton = (LinearLayout) view
				.findViewById(R.id.openwishmenuviewbutton);
		autoTextLayout = (LinearLayout) view
				.findViewById(R.id.autotextviewlayout);
		layoutOne = (LinearLayout) view.findViewById(R.id.layout1);
		layoutTwo = (LinearLayout) view.findViewById(R.id.layout2);

		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.wishlistView);

		rootLayout = (RelativeLayout) view.findViewById(R.id.rlRoot);

		bottomLayout = (LinearLayout) view.findViewById(R.id.bottomrelayout);

		leftImage = (ImageView) view.findViewById(R.id.showleftimg);
		rightImage = (ImageView) view.findViewById(R.id.showrightimg);

		wishTypeText = (TextView) view.findViewById(R.id.wishtypetext);

		allNewsText = (TextView) view.findViewById(R.id.wish_all_news);
		broadNewsText = (TextView) view.findViewById(R.id.wish_broad_news);

		return view;
	}

	@Override
	public void onPageChanged(int alltsnews, int broadNews) {
		super.onPageChanged(alltsnews, broadNews);

		// The first count is shown as a number. The second only toggles the visibility of its
		// badge.
		if (alltsnews > 0) {
			allNewsText.setVisibility(View.VISIBLE);
			allNewsText.setText(alltsnews + "");
		} else {
			allNewsText.setVisibility(View.GONE);
		}
		if (broadNews > 0) {
			broadNewsText.setVisibility(View.VISIBLE);
		} else {
			broadNewsText.setVisibility(View.GONE);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		userName = activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString(
				"user", "");
		/**
		 * 锁住 滑动侧滑
		 */
		((SlidingActivity) getActivity()).setCrosswiseSlide(false);

		// Resets the shared state on every activity creation, so a recreated fragment starts with
		// no cached keys and an empty list.
		mustRefresh = false;
		AppConstants.enableFlagTwo = false;
		loadedConditions = new ArrayList();
		loaded = false;
		canLoad = true;
		wishItems = new ArrayList();

		pendingItems = new ArrayList();

		display = getActivity().getWindowManager().getDefaultDisplay();

		// Each menu row gets a height equal to one third of the screen width after 30 px are taken
		// off. A 720 px wide display gives 230 px.
		int itemHeight = (display.getWidth() - 30) / 3;
		setViewHeight(menuLayout1, itemHeight);

		int itemHeight2 = (display.getWidth() - 30) / 3;
		setViewHeight(menuLayout2, itemHeight2);

		DisplayOptionsFactory optionsFactory = new DisplayOptionsFactory();
		listAdapter = new WishListAdapter(getActivity(), wishItems);

		listView = (ListView) refreshListView.getRefreshableView();

		listView.setSelector(R.color.selector);

		listView.setVerticalScrollBarEnabled(false);// 不显示滚动条
		listView.setCacheColorHint(0x00000000);// 去掉拉动的黑色背景
		listView.setDividerHeight(0);

		// The same image options are rebuilt by WishHandler after each batch of new items.
		listAdapter.setImageLoader(optionsFactory.buildOptions(pageSize));
		listView.setAdapter(listAdapter);

		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnTouchListener(touchListener);

		menuOpened = false;

		bindListeners();
		initSlideAnimations();
		initBottomAnimations();

		menuView.setVisibility(View.INVISIBLE);
		wishReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.yueba.fragment.WishFragment2.autoTextViewReceiver");
		getActivity().registerReceiver(wishReceiver, filter);

		// A view keeps only one click listener, so the HomeClickListener set below replaces this
		// one.
		rightImage.setOnClickListener(new WishHomeRightMenuClickListener(this));
		autoTextLayout.setOnClickListener(new ClearClickListener(this));

		leftImage.setOnClickListener(new OpenClickListener(this));

		rightImage.setOnClickListener(new HomeClickListener(this));

		noticeText.setOnRotate3dAnimationmInUp(new MarqueeCallback(this));

		menuView.setOnClickListener(new WishHomeBackClickListener(this));

		bottomLayout.setOnClickListener(new WishComposeClickListener(this));

		openMenuButton.setOnClickListener(new CloseClickListener(this));

		rootLayout.setOnClickListener(null);
		// The first menu is index 0 and starts on its first icon. The second is index 1 and starts
		// on its third icon.
		setupMenuButtons(menuLayout1, wishIconsNormal, wishIconsPressed, 0, 0);
		setupMenuButtons(menuLayout2, menuIconsNormal, menuIconsPressed, 1, 2);

		// This must be set before the first load and before toggleMenu runs, because toggleMenu
		// compares against it.
		if (sexFilter != null && cityFilter != null) {
			currentCondition = sexFilter + "," + cityFilter;
		}

		new LoadWishesTask(this).execute("");

		/**
		 * 显示 消息 小气泡 和 全部 新闻 广播气泡
		 */
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
				"push_number_name", Activity.MODE_PRIVATE);

		// Message counters are stored per user by prefixing the keys with the saved user name. The
		// chat counter is not prefixed.
		int user = sharedPreferences.getInt(userName + "push_message_user", 0);
		int system = sharedPreferences.getInt(userName
				+ "push_message_system", 0);
		int chat = sharedPreferences.getInt("push_chat", 0);

		if ((user + system + chat) > 0) {
			allNewsText.setVisibility(View.VISIBLE);
			allNewsText.setText((user + system + chat) + "");
		} else {
			allNewsText.setVisibility(View.GONE);
		}

		/**
		 * 显示圈子消息气泡
		 */
		SharedPreferences sharedPre = getActivity().getSharedPreferences(
				"push_group_chat", Activity.MODE_PRIVATE);

		int groupN = sharedPre.getInt(AppConstants.helpTypeCode, 0);
		System.out.println("groupN" + groupN);
		if (groupN > 0) {
			broadNewsText.setVisibility(View.VISIBLE);
		} else {
			broadNewsText.setVisibility(View.GONE);
		}

		((SlidingActivity) getActivity()).slideListener.onRangeChanged(user + system + chat,
				groupN);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onActivityCreated.
		getActivity().unregisterReceiver(wishReceiver);
	}

}
