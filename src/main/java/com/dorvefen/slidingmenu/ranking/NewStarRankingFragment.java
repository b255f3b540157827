/*
 * Shows a ranking as a pull-to-refresh grid of user entries, with the first three entries enlarged
 * in a list header. onActivityCreated builds the adapter over the items list, attaches the header
 * and the touch and scroll listeners, and starts LoadRecordsTask for the first records. Page
 * requests made by NewStarRankingScrollListener are answered at NewStarRankingHandler through
 * responseHandler; it appends unseen users to items, calls showTopThree on page 1 and advances
 * page. The scroll listener and the handler share the paging fields (page, canLoadMore,
 * lastVisibleRow, topVisible). A tap on a grid cell reaches openUserProfile through
 * UserPickListener.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;
import com.evnoza.shower.dialog.DisplayOptionsFactory;
import com.evnoza.shower.dialog.ImageRecycler;
import com.evnoza.shower.dialog.ImageSizer;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.adapter.VenusGridAdapter;
import com.dorvefen.pull.lib.PullToRefreshListView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class NewStarRankingFragment extends Fragment {
    /**
     * Entry maps shown by the grid and the header, read with keys such as head_ico, sex,
     * vip_level, name, user_id, total and receive_user_id; NewStarRankingHandler appends to it and
     * resetList empties it.
     */
    ArrayList items;
    public static HashMap<String, LinearLayout> cachedItems = null;
    VenusGridAdapter adapter;
    private AbsListView.OnScrollListener scrollListener;
    public View.OnTouchListener touchListener;
    private int screenWidth;
    private Display display;
    PullToRefreshListView listView;
    Handler handler;
    LinearLayout topOneLayout;
    LinearLayout topTwoLayout;
    LinearLayout topThreeLayout;
    ArrayList tempList;
    Activity activity;
    boolean refreshed;
    int pageSize;
    /**
     * Next page to request: 1 at start and after resetList, raised by one by NewStarRankingHandler
     * only after a reply that adds at least one entry.
     */
    int page;
    int lastLoaded;
    int loadState;
    int firstVisibleRow;
    /**
     * Last visible list position at the previous scroll stop; the scroll listener treats a larger
     * new position as scrolling down and a smaller one as scrolling up.
     */
    int lastVisibleRow;
    /**
     * True while the three header images are loaded; the scroll listener clears it when it
     * recycles them and sets it again when showTopThree rebuilds them.
     */
    boolean topVisible;
    /**
     * False while a page request is running, so scroll stops don't send a second request; every
     * reply case in NewStarRankingHandler sets it back to true.
     */
    boolean canLoadMore;
    /**
     * Both roundness and fadeDuration are passed to DisplayOptionsFactory.buildOptions;
     * NewStarRankingHandler sets roundness options before a refresh, and TopRefreshTask switches
     * to fadeDuration options 30 ms later.
     */
    int roundness;
    int fadeDuration;
    Handler responseHandler;

    public NewStarRankingFragment() {
        super();
        // Items requested per page; NewStarRankingScrollListener compares the rows remaining against it.
        pageSize = 12;
        responseHandler = new NewStarRankingHandler(this);
        handler = new Handler();
        refreshed = false;
        firstVisibleRow = 0;
        lastVisibleRow = 2;
        canLoadMore = true;
        roundness = 0;
        fadeDuration = 500;
        page = 1;
        lastLoaded = 0;
        loadState = 0;
        topVisible = true;
        this.scrollListener = new NewStarRankingScrollListener(this);
        this.touchListener = new NewStarTouchBlocker(this);
    }

    public static ArrayList pendingItems = null;

    /**
     * Restarts paging from page 1 and also clears rows in the table that NewStarRankingHandler uses to
     * skip users it has already added.
     */
    final void resetList() {
    	items.clear();
    	page = 1;
    	AppDbHelper.getExtraTable().deleteRows("");
    }

    /**
     * Fills up to three header slots from the first entries of items; with fewer than three
     * entries only that many slots are made visible, and the others keep their previous state.
     */
    final void showTopThree() {
        	int count = this.items.size();
        	ImageSizer sizer = new ImageSizer();
        	if (count > 3) {
        		count = 3;
        	}
        	for (int i = 0; i < count; i++) {
        		// A fresh venusitem1 view is inflated for each slot, and removeAllViews runs
        		// before addView, so repeated calls after the header was recycled don't stack
        		// views.
        		LinearLayout topItem = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.venusitem1, null);
        		
        		switch (i) {
        		case 0:
        			topOneLayout.setVisibility(View.VISIBLE);
        			topOneLayout.removeAllViews();
        			topOneLayout.addView(topItem);
        			// With a screen width of 720 the first slot is 720 by 432, and the second and
        			// third are 360 by 240 each.
        			sizer.setViewSize(topOneLayout, screenWidth, screenWidth*3/5);
        			this.bindTopItem(topOneLayout,(HashMap) items.get(0), 0);
        			break;
        		case 1:
        			topTwoLayout.setVisibility(View.VISIBLE);
        			topTwoLayout.removeAllViews();
        			topTwoLayout.addView(topItem);
        			sizer.setViewSize(topTwoLayout, screenWidth/2, screenWidth/3);
        			this.bindTopItem(topTwoLayout,(HashMap) items.get(1), 1);
        			break;
        		case 2:
        			topThreeLayout.setVisibility(View.VISIBLE);
        			topThreeLayout.removeAllViews();
        			topThreeLayout.addView(topItem);
        			sizer.setViewSize(topThreeLayout, screenWidth/2, screenWidth/3);
        			this.bindTopItem(topThreeLayout,(HashMap) items.get(2), 2);
        			break;
        		}
        	}
        
    }
    
    /**
     * Releases the image held by a slot's itemback1 view; showTopThree must run again before the
     * slot shows a picture.
     */
    void recycleTopImage(LinearLayout layout) {
		ImageView i = (ImageView)layout.findViewById(R.id.itemback1);
		ImageRecycler recycler = new ImageRecycler();
        recycler.recycle(i);
	}
    
    /**
     * Binds one entry map into a header slot: the image URL is the server address followed by
     * head_ico, index 0 gets the large size, and index 0 to 2 picks the NO.1 to NO.3 badge.
     */
    private void bindTopItem(LinearLayout layout, HashMap map, int index) {
    	ImageView imageView = (ImageView)layout.findViewById(R.id.itemback1);
    	TextView rank = (TextView) layout.findViewById(R.id.numberback1);
    	ImageView sex = (ImageView) layout.findViewById(R.id.sex71);
    	ImageView vip = (ImageView) layout.findViewById(R.id.vipimg1);
    	ImageView coevo = (ImageView) layout.findViewById(R.id.imgt71);
    	TextView name = (TextView) layout.findViewById(R.id.name71);
    	TextView age = (TextView) layout.findViewById(R.id.age71);
    	TextView money = (TextView) layout.findViewById(R.id.money71);
    	String imagePath = "http://www.app-server.example/"+(String) map.get("head_ico");
    	ImageSizer sizer = new ImageSizer() ;
    	
    	if (index==0) {
    		sizer.setViewSize(imageView, screenWidth,screenWidth*3/5);
    	}
    	else {
    		sizer.setViewSize(imageView, screenWidth/2, screenWidth/3);
    	}
    	
    	imageView.setScaleType(ImageView.ScaleType.MATRIX);
    	DisplayOptionsFactory factory = new DisplayOptionsFactory();
    	SlidingActivity.imageLoader.displayImage(imagePath, imageView, factory.buildOptions(fadeDuration));
    	
    	// Rank and crown start hidden so a reused slot doesn't keep the previous entry's badge;
    	// the switches below show them again only for known values.
    	rank.setVisibility(View.GONE);
    	vip.setVisibility(View.GONE);

        coevo.setBackgroundResource(R.drawable.monet7);

    	switch (index) {
    	case 0:
    		rank.setVisibility(View.VISIBLE);
    		rank.setText("NO.1");
    		rank.setBackgroundResource(R.drawable.n1);
    		break;
    	case 1:
    		rank.setVisibility(View.VISIBLE);
    		rank.setText("NO.2");
    		rank.setBackgroundResource(R.drawable.n2);
    		break;
    	case 2:
    		rank.setVisibility(View.VISIBLE);
    		rank.setText("NO.3");
    		rank.setBackgroundResource(R.drawable.n3);
    		break;
    	}
    	
    	// Any sex value other than "1" shows the woman icon; the value is expected to be present,
    	// since equals is called on it.
    	if (((String) map.get("sex")).equals("1")) {
            sex.setImageResource(R.drawable.sex_man);
        }
        else {
            sex.setImageResource(R.drawable.sex_woman);
        }
    	String vipLevel = (String) map.get("vip_level");
        // A missing or blank vip_level shows no crown, and so do levels other than 1 to 3;
        // parseInt throws on text that isn't a number.
        if (vipLevel != null && !vipLevel.trim().equals("")) {
            switch (Integer.parseInt(vipLevel)) {
                case 1:
                    vip.setVisibility(View.VISIBLE);
                    vip.setBackgroundResource(R.drawable.crown1);
                    break;
                case 2:
                    vip.setVisibility(View.VISIBLE);
                    vip.setBackgroundResource(R.drawable.crown2);
                    break;
                case 3:
                    vip.setVisibility(View.VISIBLE);
                    vip.setBackgroundResource(R.drawable.crown3);
                    break;
            }
        }
        String nickname = (String) map.get("name");
        // An empty or missing name falls back to user_id.
        if (nickname != null && !nickname.equals("")) {
        	name.setText(nickname);
        }
        else {
        	name.setText((CharSequence) map.get("user_id"));
        }
        money.setText((CharSequence) map.get("total"));
        // The tag holds the slot index 0 to 2, stored on the image for the click listener set
        // below.
        imageView.setTag(Integer.valueOf(index));
        imageView.setOnClickListener(new ReceiverClickListener(this));
    }

    /**
     * Does nothing while enableFlagTwo is set. The user's own id opens FriendListFragment; any
     * other id opens PersonalProfileFragment with that uid.
     */
    void openUserProfile(String receiverId) {
    	if (!AppConstants.enableFlagTwo) {
    		if (receiverId.equals(AppConstants.helpTypeCode)) {
    			Bundle bundle = new Bundle();
    			bundle.putInt("viewId", R.id.ranking_frames);
    			FriendListFragment personalFrag = new FriendListFragment();

    			// The profile is added over ranking_frames rather than replacing the list, and it
    			// is put on the back stack so Back returns to the ranking; the fragment is also
    			// recorded in the activity's currentFragment.fragments list.
    			android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
    			personalFrag.setArguments(bundle);

    			transaction.add(R.id.ranking_frames, personalFrag, AppConstants.typeCode8);
    			transaction.addToBackStack((String) null);
    			transaction.commit();
    			((SlidingActivity) getActivity()).currentFragment.fragments.add(personalFrag);
    		}
    		else {
    			Bundle bundle = new Bundle();
    			bundle.putString("uid", receiverId);
    			bundle.putInt("viewId", R.id.ranking_frames);
    			PersonalProfileFragment personalFrag = new PersonalProfileFragment();
    			
    			android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
    			personalFrag.setArguments(bundle);

    			transaction.add(R.id.ranking_frames, personalFrag, AppConstants.typeCode3);
    			transaction.addToBackStack((String) null);
    			transaction.commit();
    			((SlidingActivity) getActivity()).currentFragment.fragments.add(personalFrag);
    		}
    	}
    }

    private HashMap[] slots = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bun) {
    	// Only inflates the layout and keeps the list view; the rest of the setup waits for
    	// onActivityCreated, when the activity and its display are available.
    	View view = inflater.inflate(R.layout.ran, null);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // Cleared so the first reply after creation runs resetList once before any entries are
        // appended.
        refreshed = false;
        items = new ArrayList();
        cachedItems = new HashMap();
        tempList = new ArrayList();
        activity = getActivity();
        display = getActivity().getWindowManager().getDefaultDisplay();
	    // Screen width drives every size used by showTopThree, bindTopItem and the adapter.
	    screenWidth = display.getWidth();
	    UserPickListener userPickListener = new UserPickListener(this);
	    LinearLayout view2 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ranlisttop, null);
	    adapter = new VenusGridAdapter(activity, items, screenWidth, userPickListener);
        adapter.setBackground(R.drawable.popitem);
        DisplayOptionsFactory factory = new DisplayOptionsFactory();
        adapter.setImageOptions(factory.buildOptions(roundness));
        ListView refreshableView = (ListView) this.listView.getRefreshableView();
        refreshableView.setSelector(R.color.selector);
        refreshableView.setVerticalScrollBarEnabled(false);
        refreshableView.setCacheColorHint(0);
        refreshableView.setDividerHeight(0);
        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView after an adapter is set.
        refreshableView.addHeaderView(view2);
        refreshableView.setOnTouchListener(this.touchListener);
        refreshableView.setAdapter(this.adapter);
        refreshableView.setOnScrollListener(this.scrollListener);
        loadState = 0;
        
        topOneLayout = (LinearLayout) view2.findViewById(R.id.toponelayout);
        topTwoLayout = (LinearLayout) view2.findViewById(R.id.toptwolayout);
        topThreeLayout = (LinearLayout) view2.findViewById(R.id.topthreelayout);


        // Loads the first records; later pages are requested by NewStarRankingScrollListener.
        new LoadRecordsTask(this).execute(new String[]{""});
		listView.setOnRefreshListener(new NewStarDelayedRefreshListener(this));
		listView.setOnHeaderRefreshListener(new NewStarLoadMoreListener(this));
    }
}
