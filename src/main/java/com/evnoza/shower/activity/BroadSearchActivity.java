/*
 * Builds the mention picker screen in onCreate and holds the state that its helper classes share.
 * onCreate reads the logged-in id and the post's mention extras, opens the roster and the friend
 * cache database, sizes the tab cursor and inflates the search page and the followed-users page
 * into a two-page ViewPager. It then fills the follow list from the cache and starts
 * FollowUsersTask to refresh it. Helpers read and write the package-private fields:
 * SearchUserTask, for instance, sets searchLoading and searchMode, fills searchResults and hides
 * progressView unless followLoading is set.
 */
package com.evnoza.shower.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.XmppTool;
import com.evnoza.app.agreement.R;
import com.evnoza.database.MyFriendCacheDatabase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jivesoftware.smack.Roster;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a user to @-mention in a square post: a search page (with the recently mentioned users)
 * and the users one follows. A tap returns uid and name with result code 2.
 */
public class BroadSearchActivity extends Activity {
	/**
	 * Login id from LOGIN_INFO "user", or an empty string when none is stored; userId starts equal
	 * to it.
	 */
	String selfId;
	String userId;
	/** Names already mentioned in the post ("alt_data") and its length ("currTextSize"). */
	List atNames;
	int textLength;
	Roster roster;
	MyFriendCacheDatabase userDao;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;

	ViewPager viewPager;
	TextView firstTabText;
	TextView secondTabText;
	int currentTab = 0;
	int tabOffset;
	int cursorWidth;

	List followUsers = new ArrayList();
	/**
	 * Runs parallel to followUsers: onCreate adds one "0" per cached user, so index i of both
	 * lists describes the same row.
	 */
	List<String> imageStates = new ArrayList<String>();
	List<String> extraImageStates = new ArrayList<String>();
	List pendingUserIds = new ArrayList();
	FollowAdapter followAdapter;
	ListView followListView;
	View progressView;
	/**
	 * SearchUserTask reads followLoading: while it is set, progressView stays visible after a
	 * search finishes.
	 */
	boolean followLoading;
	boolean fansLoading;
	boolean loadingMore;

	List recentUsers = new ArrayList();
	List selectedFlags = new ArrayList();
	/** Adapter of recentUsers; the call that lists them (NearbyUsersTask) is not started here. */
	ListAdapter recentAdapter;
	TextView recentTitleText;
	ListView recentListView;
	View recentListLayout;
	View loadingView;
	boolean loadingRecent;

	EditText searchEdit;
	AlertDialog searchDialog;
	TextView searchStatusText;
	ListView resultListView;
	View noResultView;
	View loadMoreView;
	List searchResults = new ArrayList();
	/**
	 * SearchUserTask sets both in onPreExecute and clears only searchLoading in onPostExecute.
	 */
	boolean searchLoading;
	boolean searchMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broad_search);
		selfId = getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("user", "");
		userId = selfId;
		Bundle extras = getIntent().getExtras();
		// Without extras, atNames stays null and textLength stays 0.
		if (extras != null) {
			atNames = extras.getStringArrayList("alt_data");
			textLength = extras.getInt("currTextSize");
		}
		roster = XmppTool.getConnection(this, false).getRoster();
		userDao = new MyFriendCacheDatabase(this);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		((TextView) findViewById(R.id.top_title)).setText("@好友");
		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
		firstTabText = (TextView) findViewById(R.id.broad_search_first_tab);
		secondTabText = (TextView) findViewById(R.id.broad_search_second_tab);
		firstTabText.setOnClickListener(new TabClickListener(this, 0));
		secondTabText.setOnClickListener(new TabClickListener(this, 1));
		progressView = findViewById(R.id.progress);
		// The cursor sits in the middle of its half of the screen.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 720-pixel-wide screen and a 100-pixel cursor give (360 - 100) / 2 = 130
		// pixels of left padding.
		tabOffset = (dm.widthPixels / 2 - cursorWidth) / 2;
		findViewById(R.id.cursor).setPadding(tabOffset, 0, 0, 0);

		LayoutInflater inflater = getLayoutInflater();
		View searchPage = inflater.inflate(R.layout.broad_search_page, null);
		View followPage = inflater.inflate(R.layout.friends_list, null);
		searchEdit = (EditText) searchPage.findViewById(R.id.broad_search_edit);
		searchPage.findViewById(R.id.broad_search_clear).setOnClickListener(new ClearTextClickListener(this));
		searchPage.findViewById(R.id.broad_search_button).setOnClickListener(new SearchUserClickListener(this));
		searchStatusText = (TextView) searchPage.findViewById(R.id.broad_search_status);
		resultListView = (ListView) searchPage.findViewById(R.id.broad_search_result_list);
		noResultView = searchPage.findViewById(R.id.broad_search_no_result);
		loadMoreView = searchPage.findViewById(R.id.broad_search_load_more);
		recentListLayout = searchPage.findViewById(R.id.broad_search_recent_layout);
		recentTitleText = (TextView) searchPage.findViewById(R.id.broad_search_recent_title);
		recentListView = (ListView) searchPage.findViewById(R.id.broad_search_recent_list);
		loadingView = searchPage.findViewById(R.id.broad_search_loading);
		followListView = (ListView) followPage.findViewById(R.id.friends_list);
		recentTitleText.setText("最近@的人(0)");
		// The server call that lists the recently mentioned users (NearbyUsersTask's URL) is not
		// in this tree, so that list stays empty.
		loadingView.setVisibility(View.GONE);

		List pages = new ArrayList();
		pages.add(searchPage);
		pages.add(followPage);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		viewPager.setAdapter(new PagesAdapter(this, pages));
		// Page 0 is the search page and page 1 the followed users, matching the indices given to
		// the two TabClickListeners.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

		// Followed users from the cache first; FollowUsersTask refreshes them in place.
		List cached = userDao.queryWhereJoined(new String[] {
				"loginUser= '" + selfId.replace("'", "''") + "'", "type= 1" }, true);
		// The id's single quotes were doubled in the query above so the value stays inside its SQL
		// string literal. A null result leaves followUsers and imageStates empty until the refresh
		// fills them.
		if (cached != null) {
			followUsers.addAll(cached);
			for (int i = 0; i < cached.size(); i++) {
				imageStates.add("0");
			}
		}
		// The adapter is attached after the cached rows are added, so the list shows them at once.
		followAdapter = new FollowAdapter(this, this);
		followListView.setAdapter(followAdapter);
		followListView.setOnScrollListener(new EndlessScrollListener(this, imageLoader, false, true));
		followListView.setOnItemSelectedListener(new ListScrollLoadListener(this));
		// The refresh starts only after the adapter exists, so it can update followUsers in place
		// behind that same adapter.
		new FollowUsersTask(this).execute(new String[] { "" });
	}
}
