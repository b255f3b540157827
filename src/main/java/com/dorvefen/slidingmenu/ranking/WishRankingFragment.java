/*
 * Shows a ranking in a pull-to-refresh ListView, with the first three rows drawn large in a list
 * header. onActivityCreated builds the adapter over the shared items list, wires the listeners and
 * starts LoadRankingTask, which shows cached rows and then requests page 1. Results arrive at
 * loadHandler, a WishRankingHandler, which appends new rows, fills the top three after the first
 * page and advances page. The scroll listener and the header refresh request later pages. The
 * helper classes read and write this fragment's fields directly, and canLoad keeps at most one
 * request pending at a time.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.WishRankingTable;
import com.evnoza.shower.dialog.DisplayOptionsFactory;
import com.evnoza.shower.dialog.ImageRecycler;
import com.evnoza.shower.dialog.ImageSizer;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.adapter.WishRankingAdapter;
import com.dorvefen.pull.lib.PullToRefreshListView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class WishRankingFragment extends Fragment
{
	/**
	 * Holds the same items list the fragment mutates, so every change to items must be followed by
	 * notifyDataSetChanged.
	 */
	WishRankingAdapter adapter;
	/**
	 * HashMap rows keyed by column name, such as user_id, head_ico and name; entries 0 to 2 also
	 * feed the header slots.
	 */
	ArrayList items;
	LinearLayout topOneLayout;
	LinearLayout topTwoLayout;
	LinearLayout topThreeLayout;
	Activity activity;
	PullToRefreshListView refreshList;

	/**
	 * Used by the scroll listener as the threshold: a load starts when fewer than this many
	 * computed rows remain below the last visible one.
	 */
	int pageSize = 12;
	/**
	 * Next page number to request. It starts at 1, clearItems resets it, and WishRankingHandler
	 * increments it only when a response added at least one new row.
	 */
	int page = 1;
	/**
	 * Created during construction on the main thread; it runs the delayed refresh tasks.
	 */
	Handler handler = new Handler();
	
	private Display display;
	private int screenWidth;

	private HashMap[] pendingRows = null;
    /**
     * First visible position recorded at the previous idle scroll state.
     */
    int firstVisible = 0;

    ArrayList buffer = null;
    /**
     * Stays false until the first successful network result. While false, LoadRankingTask may show
     * cached rows; that first result then clears both the list and the table.
     */
    boolean dataLoaded = false;

    int pendingCount = 0;
    /**
     * Set to 0 before the startup load and to 1 by the scroll and header-refresh requests.
     */
    int loadMode = 0;
    /**
     * Last visible position at the previous idle state. Comparing it with the current one tells
     * the scroll listener whether the list moved down or up.
     */
    int lastVisible = 2;
    /**
     * False while a ranking request is pending. WishRankingHandler sets it back to true on every
     * result, success or failure.
     */
    boolean canLoad = true;
    /**
     * Whether the header images are loaded; the scroll listener recycles them when scrolled away
     * and refills them on the way back.
     */
    boolean topVisible = true;
    /**
     * imageMode builds the adapter's display options; imageSize builds the options for the header
     * images and in RankingRefreshTask.
     */
    int imageMode = 0;
    int imageSize = 500;
    
    /**
     * Static, so it is shared by every instance; onActivityCreated replaces it with a new empty
     * map.
     */
    public static HashMap<String, LinearLayout> cache = null;
    public static ArrayList rankingList;

	/**
	 * Receiver of every ranking RequestTask in this package; its messages drive all list updates.
	 */
	Handler loadHandler = new WishRankingHandler(this);

	/**
	 * Called by WishRankingHandler on the first successful result, so the cached rows shown at
	 * startup are replaced rather than duplicated. Resetting page to 1 also makes that response
	 * count as the first page, which fills the header.
	 */
	final void clearItems()
	{
		items.clear();
		page = 1;

		WishRankingTable table = AppDbHelper.getWishRankingTable();
		table.deleteRows("");
	}

	/**
	 * Fills up to three header slots from items 0 to 2. With two items, only the first two slots
	 * are filled, and the third keeps its previous visibility and content; with no items, the loop
	 * does not run. It needs the header layouts found in onActivityCreated.
	 */
	final void fillTopThree()
	{
		int count = items.size();
		int len = 3;
		int i=0;
		int index = 0;
		ImageSizer imageSizer = new ImageSizer();
		// len is the smaller of count and 3, so items.get(index) stays in range.
		if (count>3)
		{
			len = 3;
		}
		else
		{
			len = count;
		}
		
	    for (i=0; i<len; i++)
	    {
	    	// A fresh item layout is inflated per slot, and removeAllViews drops the previous one,
	    	// so repeated calls from the handler and the scroll listener do not stack views.
	    	LayoutInflater inflater = LayoutInflater.from(getActivity());
	    	LinearLayout itemLayout = (LinearLayout)inflater.inflate(R.layout.wishrankingitem1, null);
	    	switch (i)
	    	{
		    	case 0:
		    		topOneLayout.setVisibility(View.VISIBLE);
		    		
		    		topOneLayout.removeAllViews();
		    		topOneLayout.addView(itemLayout);
		    		// The first slot takes the full width and three fifths of it in height: with a
		    		// 720 px screen that is 720 by 432. The other two slots are 360 by 240.
		    		imageSizer.setViewSize(topOneLayout, this.screenWidth, this.screenWidth*3/5);
			    	index = 0;
			    	bindTopItem(topOneLayout, (HashMap)items.get(index), index);
			    	break;
		    	case 1:
		    		topTwoLayout.setVisibility(View.VISIBLE);
		    		
		    		topTwoLayout.removeAllViews();
		    		topTwoLayout.addView(itemLayout);
		    		imageSizer.setViewSize(topTwoLayout, this.screenWidth/2, this.screenWidth/3);
			    	index = 1;
			    	bindTopItem(topTwoLayout, (HashMap)items.get(index), index);
			    	break;
		    	case 2:
		    		topThreeLayout.setVisibility(View.VISIBLE);
		    		
		    		topThreeLayout.removeAllViews();
		    		topThreeLayout.addView(itemLayout);
		    		imageSizer.setViewSize(topThreeLayout, this.screenWidth/2, this.screenWidth/3);
			    	index = 2;
			    	bindTopItem(topThreeLayout, (HashMap)items.get(index), index);
			    	break;
	    	}
	    }

	}
	
	
	/**
	 * Recycles the image in one slot's itemback1 view; fillTopThree later inflates and loads it
	 * again.
	 */
	void resetTopImage(LinearLayout layout)
	{
		ImageView itemback = (ImageView)layout.findViewById(R.id.itemback1);
		ImageRecycler recycler = new ImageRecycler();
		recycler.recycle(itemback);
	}
	
	/**
	 * Binds one row to a header slot. The position, 0 to 2, picks the image size, the NO.1 to NO.3
	 * badge and whether the wish text shows.
	 */
	private void bindTopItem(LinearLayout layout, HashMap row, int position)
	{
		ImageView itemback = (ImageView)layout.findViewById(R.id.itemback1);
		TextView number = (TextView)layout.findViewById(R.id.numberback1);
		ImageView sex = (ImageView)layout.findViewById(R.id.sex71);
		ImageView vip = (ImageView)layout.findViewById(R.id.vipimg1);
		TextView name = (TextView)layout.findViewById(R.id.name71);
		TextView age = (TextView)layout.findViewById(R.id.age71);
		TextView lookout = (TextView)layout.findViewById(R.id.lookout71);
		TextView wishtext = (TextView)layout.findViewById(R.id.wishtext1);
		// The image URL is the server prefix followed by the row's head_ico value.
		String url = "http://www.app-server.example/" + (String)row.get("head_ico");

		
		ImageSizer imageSizer = new ImageSizer();
		
		if (position == 0)
		{
			// The image view gets the same size as its slot from fillTopThree.
			imageSizer.setViewSize(itemback, this.screenWidth, this.screenWidth*3/5);
		}
		else
		{
			imageSizer.setViewSize(itemback, this.screenWidth/2, this.screenWidth/3);
		}
		itemback.setScaleType(ImageView.ScaleType.MATRIX);
		DisplayOptionsFactory factory = new DisplayOptionsFactory();
		SlidingActivity.imageLoader.displayImage(url, itemback, factory.buildOptions(this.imageSize));
		// Badge and crown start hidden, so only the matching cases below show them; a position
		// outside 0 to 2 leaves the badge hidden.
		number.setVisibility(View.GONE);
		vip.setVisibility(View.GONE);

		switch (position)
		{
			case 0:
				number.setVisibility(View.VISIBLE);
				number.setText("NO.1");
				number.setBackgroundResource(R.drawable.n1);
				break;
			case 1:
				number.setVisibility(View.VISIBLE);
				number.setText("NO.2");
				number.setBackgroundResource(R.drawable.n2);
				break;
			case 2:
				number.setVisibility(View.VISIBLE);
				number.setText("NO.3");
				number.setBackgroundResource(R.drawable.n3);
				break;
		}

		// A sex value of "1" shows the man icon and any other value shows the woman icon; the row
		// must contain a sex value.
		if (((String)row.get("sex")).equals("1"))
		{
			sex.setImageResource(R.drawable.sex_man);
		}
		else
		{
			sex.setImageResource(R.drawable.sex_woman);
		}

		// A blank or missing vip_level shows no crown, levels 1 to 3 show crowns 1 to 3, and other
		// numbers show none. A non-blank value must parse as an integer.
		String vipString = (String)row.get("vip_level");
		if (vipString!=null && !vipString.trim().equals(""))
		{
			int vipLevel = Integer.parseInt(vipString);
			switch (vipLevel)
			{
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
 	    
		// An empty or missing name falls back to showing the user_id.
		if (row.get("name")!=null && !((String)row.get("name")).equals(""))
		{
			name.setText((CharSequence)row.get("name"));
		}
		else
		{
			name.setText((CharSequence)row.get("user_id"));
		}
		
		// The age text comes from ImageSizer.calculateAge applied to the birthday string.
		age.setText(imageSizer.calculateAge((String)row.get("birthday")));

		// The total is shown trimmed; a blank or missing total shows "0".
		String totalString = (String)row.get("total");
		if (totalString!=null && !totalString.trim().equals(""))
		{
			lookout.setText(totalString.trim());
		}
		else
		{
			lookout.setText("0");
		}

		String wishContent = (String)row.get("wish_content");
		// Only first place shows its wish text; slots 1 and 2 always hide it.
		if (wishContent!=null  && !wishContent.equals("") && position == 0)
		{
			wishtext.setVisibility(View.VISIBLE);
			wishtext.setText(wishContent);
		}
		else
		{
			wishtext.setVisibility(View.GONE);
		}

		// RankingItemTapListener reads this tag as an index into items, so slot i must always show
		// items[i].
		itemback.setTag(Integer.valueOf(position));
		itemback.setOnClickListener(new RankingItemTapListener(this));
	}

    /**
     * Only inflates the layout and finds refreshList; the rest of the setup waits for
     * onActivityCreated, which has the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState)
    {
    	View view = inflater.inflate(R.layout.ran, null);
   
    	refreshList = (PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);   
    	
         
    	return view;
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Reset before loading so that the cached rows from LoadRankingTask can be shown again on
		// a recreated view.
		dataLoaded = false;

		// items must exist before the adapter is built, because the adapter holds this list.
		items = new ArrayList();
		cache = new HashMap();
		buffer = new ArrayList();
		
		activity = getActivity();
		
		display = getActivity().getWindowManager().getDefaultDisplay();
		// The screen width drives every header size computed in fillTopThree and bindTopItem.
		this.screenWidth = display.getWidth();
		
		RankingItemClickListener listener = new RankingItemClickListener(this);
		adapter = new WishRankingAdapter(this.activity, items, this.screenWidth, listener);
        
        DisplayOptionsFactory factory = new DisplayOptionsFactory();
        adapter.setImageLoader(factory.buildOptions(imageMode));

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		LinearLayout listtop = (LinearLayout)inflater.inflate(R.layout.ranlisttop, null);
		

		
		ListView listView = (ListView)refreshList.getRefreshableView();
		
		listView.setSelector(R.color.selector);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		// The header is added before setAdapter, which older Android ListView versions require.
		listView.addHeaderView(listtop);

		// touchListener and scrollListener are field initializers that run at construction, so
		// they are already set here even though they are declared further down.
		listView.setOnTouchListener(this.touchListener);

		listView.setAdapter(adapter);
	 	listView.setOnScrollListener(this.scrollListener);

		// Lookups of the header slots that fillTopThree writes into; they must happen before any
		// result can arrive.
		topOneLayout = (LinearLayout)listtop.findViewById(R.id.toponelayout);
		topTwoLayout = (LinearLayout)listtop.findViewById(R.id.toptwolayout);
		topThreeLayout = (LinearLayout)listtop.findViewById(R.id.topthreelayout);

		refreshList.setOnRefreshListener(new RankingRefreshListener(this));
		refreshList.setOnHeaderRefreshListener(new WishRankingHeaderRefreshListener(this));
		
		// The argument passed to execute is not read by loadFromDb.
		this.loadMode = 0;
		LoadRankingTask v = new LoadRankingTask(this);		
		v.execute(new String[]{""});
	}
    
    private AbsListView.OnScrollListener scrollListener = new WishRankingScrollListener(this);
    
    public View.OnTouchListener touchListener = new RankingTouchListener(this);
    
    /**
     * Does nothing while enableFlagTwo is set. helpTypeCode opens FriendListFragment without a uid;
     * any other uid opens PersonalProfileFragment. Both are put on the back stack and also
     * recorded in the activity's currentFragment.fragments.
     */
    void openProfile(String uid)
    {
    	if (!AppConstants.enableFlagTwo)
    	{
			FragmentTransaction ft = null;
			
			// uid must not be null. Both branches add a fragment to ranking_frames instead of
			// replacing, so the ranking stays beneath it, and addToBackStack lets Back remove it.
			if (uid.equals(AppConstants.helpTypeCode))
			{
				// viewId tells the new fragment which container it was placed in.
				Bundle args = new Bundle();
				args.putInt("viewId", R.id.ranking_frames);
				
				FriendListFragment pf = new FriendListFragment();				
				
				FragmentManager fr = getFragmentManager();
				ft = fr.beginTransaction();
				pf.setArguments(args);
				ft.add(R.id.ranking_frames, pf, AppConstants.typeCode8);
				ft.addToBackStack((String)null);
				ft.commit();
				
				SlidingActivity sa=  (SlidingActivity)getActivity();
				sa.currentFragment.fragments.add(pf); 
			}
			else
			{
				Bundle args = new Bundle();
				args.putString("uid", uid);
				args.putInt("viewId", R.id.ranking_frames);
				
				PersonalProfileFragment pf = new PersonalProfileFragment();			
				
				FragmentManager fr = getFragmentManager();
				ft = fr.beginTransaction();
				pf.setArguments(args);
				ft.add(R.id.ranking_frames, pf, AppConstants.typeCode3);
				ft.addToBackStack((String)null);
				ft.commit();
				
				SlidingActivity sa=  (SlidingActivity)getActivity();
				sa.currentFragment.fragments.add(pf);
			}
	    }
    }
}
