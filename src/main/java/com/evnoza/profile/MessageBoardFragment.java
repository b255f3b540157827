/*
 * Shows the message board, a paged list fetched from a location-based endpoint and cached locally.
 * onActivityCreated shows cached entries if there are any and always requests page 1. Replies
 * arrive through handlers that share the fragment's items, fetchedItems, adapter and pullListView.
 * messageHandler rebuilds the list from page 1 and rewrites the cache, RefreshHandler appends a
 * refreshed page after RefreshTask has cleared items, and LoadMoreHandler appends the next page.
 * dialogHandler shows a loading dialog before each requestPage, and messageHandler hides it.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.SmileyManager;
import com.evnoza.adapter.MessageBoardAdapter2;
import com.evnoza.model.UserExtra;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.storage.DynamicInfoStore;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import hnz.wheel.widget.PullDownListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageBoardFragment extends BaseFragment {

	private TextView titleView;
	private Button backButton;
	private Button squareButton;
	private Button editButton;
	Activity activity;
	/**
	 * Pull-to-refresh wrapper; its inner listView holds the adapter and the row listener.
	 */
	PullDownListView pullListView;
	ListView listView;
	MessageBoardAdapter2 adapter;
	
	AlertDialog loadingDialog;
	DynamicInfoStore cache;
	/**
	 * Entries the adapter shows; the handlers clear it or append to it and then rebind or notify
	 * the adapter.
	 */
	List items = new ArrayList<UserExtra>();
	/**
	 * Latest page from the server or the cache; copyFetchedItems copies it into items.
	 */
	List fetchedItems = new ArrayList<UserExtra>();
	
	int viewId;
	
	
	
	/**
	 * Appends all of fetchedItems to items in order, looping over fetchedItems' own size whatever
	 * n is.
	 */
	void copyFetchedItems(int n){
		for(int index=0;index<fetchedItems.size();index++){
			items.add(fetchedItems.get(index));
		}
	}


	/**
	 * Runs the delayed refresh and load-more tasks posted by PullListener.
	 */
	Handler delayHandler = new Handler();

	

	/**
	 * A page with fewer entries than this turns off loading more.
	 */
	int pageSize = 5;

	/**
	 * Shows the loading dialog, then requests page i with the saved latitude and longitude; the
	 * reply goes to messageHandler, which replaces items.
	 */
	private void requestPage(int i) {
		
		dialogHandler.sendEmptyMessage(1);
		GiftOrderData fetchUserData = new GiftOrderData();
		SharedPreferences spData=activity
				.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		String lat=spData.getString("lat", "");
		String lon=spData.getString("lon","");
		fetchUserData.setGiftName(lat);
		fetchUserData.setGiftId(lon);
		fetchUserData.setUserNick(i+"");
		RequestTask request = new RequestTask(activity,
				messageHandler, fetchUserData,
				"http://api.example/app.php/Dynamic/range_dynamic", 39);
		RequestMonitor.getInstance().submit(request, 1);
	}
	
	
	private Handler messageHandler = new MessageHandler(this);
	
	Handler refreshHandler = new RefreshHandler(this);
	Handler loadMoreHandler=new LoadMoreHandler(this); 
	private final int refreshWhat = 1, loadMoreWhat = 2;
	Handler dialogHandler = new DialogHandler(this);
	
	

	/**
	 * Each call reloads page 1, replacing the whole list.
	 */
	@Override
	public void onPauseState() {
		requestPage(1);
	}

	public void refresh() {
		requestPage(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localView = inflater.inflate(
				com.evnoza.app.agreement.R.layout.activity_message_board, null);
		activity = getActivity();
		titleView = (TextView) localView
				.findViewById(com.evnoza.app.agreement.R.id.top_title1);
		titleView.setText("留言板");
		editButton = (Button) localView.findViewById(com.evnoza.app.agreement.R.id.go1);
		editButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.edit_message);
		backButton = (Button) localView
				.findViewById(com.evnoza.app.agreement.R.id.back1);
		backButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.back_home);
		squareButton = (Button) localView
				.findViewById(com.evnoza.app.agreement.R.id.square_btn);
		pullListView = (PullDownListView) localView
				.findViewById(com.evnoza.app.agreement.R.id.sreach_list);
		listView = pullListView.listView;
		// This first adapter has no data and is not set on listView; onActivityCreated or
		// messageHandler sets a filled one later.
		adapter = new MessageBoardAdapter2(activity, null, this, viewId, imageLoader);

		 //初始化表情管理类
        SmileyManager.init(activity);     
        // Creates AppConstants.cacheDir and its parent directories if they are missing.
        File cacheDir = new File(AppConstants.cacheDir);
    	if(!cacheDir.exists()){
    		cacheDir.mkdirs();
    	}
		cache = new DynamicInfoStore(activity);
	
		
		return localView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			viewId = getArguments().getInt("viewId");
		}
		// Cached entries, if any, are shown at once, and page 1 is still requested so the server's
		// copy replaces them.
		fetchedItems = cache.queryDynamics(activity);
		
		if (fetchedItems==null||fetchedItems.size() == 0) {
			requestPage(1);
		} else {
			// items is cleared first so the cached rows are not appended after entries that are
			// already there.
			if(!items.isEmpty()){
				items.clear();
			}
			copyFetchedItems(fetchedItems.size());
			adapter = new MessageBoardAdapter2(
					activity, items, this, viewId, imageLoader);
			if (fetchedItems.size() < pageSize) {
				pullListView.setMore(false);
			} else {
				pullListView.setMore(true);
			}
			listView.setAdapter(adapter);
			requestPage(1);
		}
		// Listeners are attached after the first data load has been started.
		pullListView.setRefreshListioner(new PullListener(this));
		editButton.setOnClickListener(new ShowFragmentOnClickListener(this));
		backButton.setOnClickListener(new ShowMenuOnClickListener(this));
		squareButton.setOnClickListener(new ToggleMenuOnClickListener(this));
		listView.setOnItemClickListener(new DynamicItemClickListener(this));
	}
	
}
