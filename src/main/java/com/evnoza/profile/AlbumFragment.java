/*
 * Shows one user's photo albums in a grid. onCreate reads the name, user ID and container view ID
 * from the arguments, and onCreateView finds the title-bar views and the grid. onActivityCreated
 * needs both of those: it sets the title, listeners, adapter and local AlbumStore, shows any
 * cached albums, and always queues a network request. AlbumNetHandler uses that request's reply to
 * refresh the grid and rewrite the cache. The photo list, adapter, cache, user ID and detail
 * fragment are package fields shared with the listener and handler classes. Tapping an item opens
 * PhotoGalleryFragment in the container named by viewId.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evnoza.adapter.AlbumGridAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.storage.AlbumStore;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.ArrayList;
import java.util.List;

// 相册
public class AlbumFragment extends BaseFragment {
	/**
	 * Set in onCreateView; the helper handlers use it as the Context for their toasts and
	 * requests.
	 */
	Activity activity;
	
	// 页面结点：标题、后退、前进
	private TextView titleView;
	private Button rightButton;
	private Button backButton;
	
	private TextView newsBadge;
	
	// 展示网格
	GridView photoGrid;
	AlbumGridAdapter photoAdapter;
	List photoList;
	
	// 用户姓名
	private String userName;
	
	// 用户ID
	String userId;
	
	// 用于记忆相册的本地存储
	AlbumStore albumCache;
	
	boolean loaded2 = false;
	
	// 网络消息处理器
	Handler netHandler = new AlbumNetHandler(this);
	
	private Handler errorHandler = new AlbumRefreshHandler(this);
	private Handler resultHandler = new AlbumResultHandler(this);
	
	// 点击事件处理器
	View.OnClickListener clickListener = new AlbumClickListener(this);
	
	// 相册详情页
	PhotoGalleryFragment detailFragment;
	
	// 当前fragment所在页的id
	// 添加相册详情页时使用
	int viewId;

	@Override
	public void onPageChanged(int fromPageId, int toPageId) {
		super.onPageChanged(fromPageId, toPageId);

		// The page change is passed on to the gallery page only while that page is still attached.
		if(detailFragment!=null){
			if(detailFragment.isAdded()==true){
				detailFragment.onPageChanged(fromPageId, toPageId);
			}
		}
		
		// A positive target page ID shows the unread badge; zero or a negative ID hides it.
		if(toPageId>0){
			newsBadge.setVisibility(View.VISIBLE);
		}
		else{
			newsBadge.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.activity_photo_album, null);
		
		activity = getActivity();
		
		//获取页面结点
		titleView = (TextView) fragment.findViewById(R.id.top_title);
		rightButton=(Button) fragment.findViewById(R.id.go);
		rightButton.setBackgroundResource(R.drawable.square_btn);
		backButton = (Button) fragment.findViewById(R.id.back);
		photoGrid = (GridView) fragment.findViewById(R.id.photo_grid);
		newsBadge = (TextView) fragment.findViewById(R.id.broad_news_1);
		
		// Records the screen size in the static ScreenSize.size.
		ScreenSize.size = LocationHelper.getScreenSize(activity);
		return fragment; 
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// 获取用户姓名，ID
    	if(getArguments()!=null){
    		userName = getArguments().getString("name");
    		userId = getArguments().getString("uid");
    		viewId = getArguments().getInt("viewId");
    	}
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		
		// 限定标题最大汉字数
		titleView.setMaxEms(8);
		titleView.setText(userName+"的相册");
		
		// 设定后退、前进按钮单击事件回调函数
		rightButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		
		// 禁用横向滑动切换屏幕功能
		((SlidingActivity)getActivity()).setCrosswiseSlide(false);
		
		// 本地相册存储
		albumCache = new AlbumStore(getActivity());
		
		// 初始化相册
		photoList = new ArrayList();
		// The adapter is built over an empty list first, so the grid has an adapter before cached
		// or network data arrive.
		photoAdapter = new AlbumGridAdapter(getActivity(), photoList, imageLoader);
		photoGrid.setAdapter(photoAdapter);
		
		// 尝试直接从存储中获取相册
		photoList = albumCache.findAlbumsByUser(userId, getActivity());

		// Cached albums are shown at once. Either way the same album request is sent, so the
		// network result later replaces what the cache showed.
		if (photoList!=null&&photoList.size()>0) {
			photoAdapter.setPhotos(photoList);
			photoAdapter.notifyDataSetChanged();
			
			//从网路获取相册数据
			GiftOrderData orderData = new GiftOrderData();
			// 用户ID
			orderData.setUserId(userId);
			orderData.setUserNick("1");
			RequestTask task = new RequestTask(activity, netHandler, orderData, "http://www.shop.example/app.php/User/lists_albums", 5);
												
			// 向请求队列添加新请求
			RequestMonitor.getInstance().submit(task, 1);
		}
		else {
			//从网路获取相册数据
			GiftOrderData orderData = new GiftOrderData();
			// 用户ID
			orderData.setUserId(userId);
			orderData.setUserNick("1");
			RequestTask task = new RequestTask(activity, netHandler, orderData, "http://www.shop.example/app.php/User/lists_albums", 5);
												
			// 向请求队列添加新请求
			RequestMonitor.getInstance().submit(task, 1);
		}
		
		// 设定单击相册回调函数：显示照片幻灯片
		photoGrid.setOnItemClickListener(new AlbumItemClickListener(this));
		
		// The badge's first state comes from an unread count stored under
		// AppConstants.helpTypeCode in the "push_group_chat" preferences; a count above zero shows
		// it.
		SharedPreferences settings = getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		int unread = settings.getInt(AppConstants.helpTypeCode, 0);
		if(unread>0){
			newsBadge.setVisibility(View.VISIBLE);
		}
		else{
			newsBadge.setVisibility(View.GONE);
		}
	}
}
