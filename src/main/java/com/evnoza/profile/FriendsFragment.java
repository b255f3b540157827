package com.evnoza.profile;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.jivesoftware.smack.Roster;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.database.MyFriendCacheDatabase;
import com.evnoza.uitl.AppConstants;
import com.evnoza.app.XmppTool;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-page friends screen: page 0 lists followed users (type 1 cache rows) and page 1 lists fans
 * (type 2 rows). Cached rows show first, then two background tasks refresh them.
 */
public class FriendsFragment extends BaseFragment {

	ViewPager			pager;
	private TextView	titleView;
	private Button		backButton, goButton;
	private TextView	allNewsView, broadNewsView;
	ProgressBar			progressBar;

	TextView	concernedCountView;
	TextView	fansCountView;

	private List		pageViews;
	ImageView			cursor;

	private int			cursorWidth;
	int					cursorOffset	= 0;

	int					pageIndex		= 0;

	ListView			concernList, fansList;
	FollowListAdapter		concernAdapter;
	FanListAdapter		fansAdapter;
	List<Object[]>		concernedUsers, fansUsers;

	Roster					relationGroup;

	String				userId;
	Activity			activity;
	SlidingActivity		slidingActivity;	// 最外层的activity

	MyFriendCacheDatabase		friendDb;

	DisplayImageOptions					imageOptions;

	/**
	 * IDs past the first 100 of each relation, which the load tasks leave out of their single
	 * request.
	 */
	List				extraConcernIds	= new ArrayList();
	List				extraFanIds		= new ArrayList();

	/**
	 * Each load task sets its flag when it finishes. The progress bar is hidden only once both
	 * flags are true.
	 */
	boolean				concernLoaded	= false;
	boolean				fansLoaded		= false;

	List				pendingConcernIds		= new ArrayList();

	List				pendingFanIds	= new ArrayList();

	/**
	 * Set when a selection past position 69 starts a page load. While it is true, no further page
	 * load starts for that list.
	 */
	boolean				concernPageLoading	= false;
	boolean				fansPageLoading		= false;

	/**
	 * True while the matching full load task runs. Page loads are skipped for that whole time.
	 */
	boolean				concernLoadRunning	= false;
	boolean				fansLoadRunning		= false;

	private RefreshReceiver friendsReceiver = new RefreshReceiver(this);
	private boolean receiverRegistered = false;
	
	/**
	 * 从本地数据库加载关注列表的头像和粉丝列表的头像 并请求网络最新的数据
	 */
	private void loadFriends() {
		// Cleared here so the progress bar stays until both refreshes of this round report back.
		concernLoaded = false;
		fansLoaded = false;
		progressBar.setVisibility(View.VISIBLE);
		relationGroup = XmppTool.getConnection(getActivity(), true).getRoster();
		activity = getActivity();
		concernedUsers = new ArrayList();
		fansUsers = new ArrayList();
		concernAdapter = new FollowListAdapter(FriendsFragment.this, activity);
		fansAdapter = new FanListAdapter(FriendsFragment.this, activity);
		// userId is also the key prefix for the push counters read in e(Bundle).
		SharedPreferences preferences = activity.getSharedPreferences("LOGIN_INFO", Activity.MODE_PRIVATE);
		userId = preferences.getString("user", "");
		concernList.setOnItemSelectedListener(new ConcernScrollListener(FriendsFragment.this));
		fansList.setOnItemSelectedListener(new FansScrollListener(FriendsFragment.this));
		// Single quotes are doubled so an ID containing a quote stays inside the SQL string
		// literal.
		concernedUsers = friendDb.queryWhereJoined(new String[] { "loginUser= '" + userId.replace("'", "''") + "'", "type= 1" }, true);
		// A null query result becomes an empty list, so the size checks and adapters never see
		// null.
		if (concernedUsers == null) {
			concernedUsers = new ArrayList();
		}
		fansUsers = friendDb.queryWhereJoined(new String[] { "loginUser= '" + userId.replace("'", "''") + "'", "type= 2" }, true);
		if (fansUsers == null) {
			fansUsers = new ArrayList();
		}
		concernList.setAdapter(concernAdapter);
		fansList.setAdapter(fansAdapter);
		// An empty list stays hidden until a load task makes it visible after a successful
		// refresh.
		if (concernedUsers.size() == 0) {
			concernList.setVisibility(View.GONE);
		}
		if (fansUsers.size() == 0) {
			fansList.setVisibility(View.GONE);
		}
		// Both refreshes start together and may finish in either order. Each one hides the
		// progress bar only if the other is already done.
		loadConcerned();
		new FansLoadTask(this).execute(new String[] { "http://www.appserver.example/app.php/Dynamic/find_user_info" }); // 从本地数据库的头像加载完成后
																									// 发起请求加载粉丝列表的头像
																									
	}

	/**
	 * 请求网络获取所有的关注的个人信息获取完毕后存入数据库 同时刷新本地内存
	 */
	final void loadConcerned() {
		new ConcernLoadTask(this).execute(new String[] { "http://www.appserver.example/app.php/Dynamic/find_user_info" });
	}

	final void updateSlidingMenu() {
		((SlidingActivity) getActivity()).setCrosswiseSlide(true);
		// The flags differ by pager position. With only two pages, the last branch is never
		// reached.
		if (isFirstPage()) {
			((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(true, false);
		} else if (isLastPage()) {
			((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(false, true);
		} else {
			((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(false, false);
		}
	}

	/**
	 * Opens the profile of the user at pos in the chosen list and pushes it onto the activity's
	 * fragment stack.
	 */
	void showFriendDetail(int pos, boolean isConcerned) {
		Bundle bundle = new Bundle();
		Object[] user = null;
		if (isConcerned) {
			user = (Object[]) concernedUsers.get(pos);
		} else {
			user = (Object[]) fansUsers.get(pos);
		}
		// 从数据库读出的记录比新建的记录多一列，下标需后移一位
		int index = 0;
		if (user != null && user.length != 12) {
			index = 1;
		}
		// Index 9, or 10 for a cached row, holds the other user's ID as a string. parseInt throws
		// if that ID is not numeric.
		int otherPosition = 9 + index;
		int otherUserId = Integer.parseInt((String) user[otherPosition]);
		bundle.putString("uid", otherUserId + "");
		bundle.putInt("viewId", R.id.friend_frames);
		PersonalProfileFragment personalProfile = new PersonalProfileFragment();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		personalProfile.setArguments(bundle);
		transaction.add(R.id.friend_frames, personalProfile, AppConstants.typeCode3);
		transaction.addToBackStack((String) null);
		transaction.commit();
		((SlidingActivity) getActivity()).currentFragment.fragments.add(personalProfile);
	}

	@Override
	public void onPauseState() {
		updateSlidingMenu();
		// Every time this state is entered, adapters are rebuilt and new network tasks are
		// started.
		loadFriends();
	}

	@Override
	public void onStopState() {
		updateSlidingMenu();
	}

	public boolean isFirstPage() {
		return pager.getCurrentItem() == 0;
	}

	public boolean isLastPage() {
		// With two pages, this is true only on page 1.
		return pager.getCurrentItem() == pageViews.size() - 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.activity_my_friends, null);

		titleView = (TextView) parentView.findViewById(R.id.top_title);
		titleView.setText("我的好友");
		progressBar = (ProgressBar) parentView.findViewById(R.id.progress);

		backButton = (Button) parentView.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back_home);

		goButton = (Button) parentView.findViewById(R.id.go);

		allNewsView = (TextView) parentView.findViewById(R.id.all_news);
		broadNewsView = (TextView) parentView.findViewById(R.id.broad_news_1);

		concernedCountView = (TextView) parentView.findViewById(R.id.my_concerned_people);
		fansCountView = (TextView) parentView.findViewById(R.id.my_fans);

		cursor = (ImageView) parentView.findViewById(R.id.cursor);

		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();

		slidingActivity = (SlidingActivity) getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// The cursor spans half the screen and its image is shifted by that half. For example, a
		// 1080 px wide screen gives a 540 px cursor moved 540 px right.
		cursorOffset = screenWidth / 2;
		cursor.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);

		pager = (ViewPager) parentView.findViewById(R.id.vPager);

		pageViews = new ArrayList();

		LayoutInflater mLi = ((SlidingActivity) getActivity()).getLayoutInflater();
		View friendItems = mLi.inflate(R.layout.friends_list, null);
		View fanitems = mLi.inflate(R.layout.friends_list, null);

		// Order matters: index 0 is the followed list and index 1 the fans list, matching tab
		// indices 0 and 1 set in e(Bundle).
		pageViews.add(friendItems);
		pageViews.add(fanitems);

		pager.setAdapter(new FriendsPagerAdapter(FriendsFragment.this, pageViews));
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new FriendsTabPageChangeListener(FriendsFragment.this));

		// Both pages inflate the same layout, so each list is looked up in its own page view
		// rather than in parentView.
		concernList = (ListView) friendItems.findViewById(R.id.friends_list);
		fansList = (ListView) fanitems.findViewById(R.id.friends_list);

		return parentView;
	}

	@Override
	public void onPageChanged(int allNews, int broadNews) {
		super.onPageChanged(allNews, broadNews);
		// A zero or negative count hides the badge. Only the total is shown as text; the broadcast
		// badge just toggles visibility.
		if (allNews > 0) {
			allNewsView.setVisibility(View.VISIBLE);
			allNewsView.setText(allNews + "");
		} else {
			allNewsView.setVisibility(View.GONE);
		}
		if (broadNews > 0) {
			broadNewsView.setVisibility(View.VISIBLE);
		} else {
			broadNewsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SlidingActivity) getActivity()).setCrosswiseSlide(true);

		// The cache must exist before loadFriends, which queries it at once.
		friendDb = new MyFriendCacheDatabase(getActivity());

		// This call also sets userId, which the push-counter keys below are built from.
		loadFriends();

		concernedCountView.setOnClickListener(new FriendsTabClickListener(FriendsFragment.this, 0));
		fansCountView.setOnClickListener(new FriendsTabClickListener(FriendsFragment.this, 1));
		goButton.setOnClickListener(new FriendsGoClickListener(FriendsFragment.this));
		backButton.setOnClickListener(new FriendsBackClickListener(FriendsFragment.this));

		concernList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true));

		fansList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true));

		imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();

		SharedPreferences preferences = getActivity().getSharedPreferences("push_number_name", Activity.MODE_PRIVATE);
		// Per-user counters are keyed by userId plus a suffix, but the chat counter is shared. For
		// example, 2 + 1 + 3 shows "6".
		int userCount = preferences.getInt(userId + "push_message_user", 0);
		int systemCount = preferences.getInt(userId + "push_message_system", 0);
		int chatCount = preferences.getInt("push_chat", 0);
		int allCount = userCount + systemCount + chatCount;
		if (allCount > 0) {
			allNewsView.setVisibility(View.VISIBLE);
			allNewsView.setText((allCount) + "");
		} else {
			allNewsView.setVisibility(View.GONE);
		}
		preferences = getActivity().getSharedPreferences("push_group_chat", Activity.MODE_PRIVATE);
		int groupCount = preferences.getInt(AppConstants.helpTypeCode, 0);
		if (groupCount > 0) {
			broadNewsView.setVisibility(View.VISIBLE);
		} else {
			broadNewsView.setVisibility(View.GONE);
		}
	}
	
	
	@Override  
    public void onStart() {  
        super.onStart(); 
        // Registration is tracked so n() unregisters only once. Unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yueba.myfriend_REFRESH_ATTION");
        getActivity().registerReceiver(friendsReceiver, filter); 
        receiverRegistered = true;
    }

	@Override
    public void onStop() {
        super.onStop(); 
        if (friendsReceiver!=null && receiverRegistered) {
        	getActivity().unregisterReceiver(friendsReceiver);
        	receiverRegistered = false;
		}
       
    }


}
