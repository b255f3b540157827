/*
 * Service that drives image loading for the waterfall and ranking screens. onStartCommand packs
 * the intent extras into a PreloadTask. takeCachedLayout takes item layouts from the fragments'
 * static caches, and getLayoutList returns their per-column lists. Through ImageLoadTask or
 * LayoutLoadTask, each item reaches waterfallHandler for modules 1–3 or itemBackHandler for
 * modules 4–7. Both handlers run on the Looper of the thread that constructed the service and load
 * URLs with the options built in onCreate.
 */
package com.evnoza.shower.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorvefen.slidingmenu.ranking.RankingFragment;
import com.dorvefen.slidingmenu.ranking.GoldRankingFragment;
import com.dorvefen.slidingmenu.ranking.NewStarRankingFragment;
import com.dorvefen.slidingmenu.ranking.WaterfallFragment;
import com.dorvefen.slidingmenu.ranking.CityWishWaterfallFragment;
import com.dorvefen.slidingmenu.ranking.WishRankingFragment;
import com.dorvefen.slidingmenu.ranking.WishWaterfallFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadBitmapServicer extends Service{
	
	Handler handler;
	
	// 瀑布流图片
	Handler waterfallHandler = new WaterfallImageHandler(this);
	
	// Item 背景图片
	Handler itemBackHandler = new ItemBackHandler(this);
	
	/**
	 * Display options shared by both handlers; null until onCreate runs.
	 */
	DisplayImageOptions imageLoader;
	
	public LoadBitmapServicer() {
		super();
		handler = new Handler();
	}
	
	// 取出并移除缓存中等待展开的子view
	final LinearLayout takeCachedLayout(int module,int index) {
		
		// Module numbers 1–7 each select one fragment's static map, keyed by the index as a
		// string. For example, module 4 with index 12 reads and removes key "12" from
		// GoldRankingFragment.userCache. Any other module, a null map or a missing key leaves the
		// result null. Because the entry is removed, a second call for the same index returns
		// null.
		LinearLayout itemLayout = null;
		
		switch (module) {
		
		case 1:
			
			if(WishWaterfallFragment.cachedLayouts != null){
			
				itemLayout = WishWaterfallFragment.cachedLayouts
					.get(index + "");
			
				WishWaterfallFragment.cachedLayouts
						.remove(index + "");
			
			}
			
			break;
			
		case 2:
			
			if(WaterfallFragment.viewCache != null){
			
				itemLayout = WaterfallFragment.viewCache
					.get(index + "");
			
				WaterfallFragment.viewCache
						.remove(index + "");
			
			}
			
			break;
			
		case 3:
			
			if(CityWishWaterfallFragment.loadedItems != null){
			
				itemLayout = CityWishWaterfallFragment.loadedItems
							.get(index + "");
			
				CityWishWaterfallFragment.loadedItems
						.remove(index + "");
			
			}
			
			break;
		
		case 4:
			
			if(GoldRankingFragment.userCache != null){
			
				itemLayout = GoldRankingFragment.userCache.get(index + "");
			
				GoldRankingFragment.userCache.remove(index + "");
			
			}
			
			break;
			
		case 5:
			
			if(RankingFragment.cacheMap != null){
			
				itemLayout = RankingFragment.cacheMap.get(index + "");
			
				RankingFragment.cacheMap.remove(index + "");
	
			}
			
			break;
			
		case 6:
			
			if(WishRankingFragment.cache != null){
			
				itemLayout = WishRankingFragment.cache.get(index + "");
			
				WishRankingFragment.cache.remove(index + "");
			
			}
			
			break;
			
		case 7:
			
			if(NewStarRankingFragment.cachedItems != null){
			
				itemLayout = NewStarRankingFragment.cachedItems.get(index + "");
			
				NewStarRankingFragment.cachedItems.remove(index + "");
			
			}
			
			break;
			
		}
		
		return itemLayout;
		
	}
	
	/**
	 * Maps the same module numbers to each fragment's static list and returns null for other
	 * types. loadPairImages and loadTripleImages cast each element to a LinearLayout column.
	 */
	ArrayList getLayoutList(int type) {
		
		ArrayList layouts = null;
		
		switch (type) {
		
		case 1:
			layouts = WishWaterfallFragment.columns;
			break;
		case 2:
			layouts = WaterfallFragment.columns;
			break;
		case 3:
			layouts = CityWishWaterfallFragment.columnViews;
			break;
		case 4:
			layouts = GoldRankingFragment.ranking;
			break;
		case 5:
			layouts = RankingFragment.cachedItems;
			break;
		case 6:
			layouts = WishRankingFragment.rankingList;
			break;
		case 7:
			layouts = NewStarRankingFragment.pendingItems;
			break;
		}
		
		return layouts;
		
	}
	
	/** 加载两幅图片 */
	final void loadPairImages(int numColumn,
			ArrayList layouts, int type) {
		
		// layouts must hold at least two columns. In each column i, numColumn is used as the child
		// position of the item to load. ViewGroup.getChildAt returns null past the end, and
		// ImageLoadTask then skips the null item.
		for (int i = 0; i < 2; i++) {
			
			LinearLayout layout = (LinearLayout) layouts
					.get(i);
			
			LinearLayout itemLayout = (LinearLayout) layout
					.getChildAt(numColumn);
			
			ImageLoadTask task = new ImageLoadTask(this, itemLayout);
			
			task.setType(type);
			
			task.setIndex(numColumn);
			
			task.setColumn(i);
			
			task.execute(numColumn);
			
		}
	
	}
	
	/**
	 * Same as loadPairImages but over three columns; for example, numColumn 5 loads the sixth
	 * child of columns 0, 1 and 2.
	 */
	final void loadTripleImages(int numColumn, ArrayList layouts, int type){
		
		for (int i = 0; i < 3; i++) {
			
			LinearLayout layout = (LinearLayout) layouts.get(i);
			
			LinearLayout itemLayout = (LinearLayout) layout
					.getChildAt(numColumn);
			
			ImageLoadTask task = new ImageLoadTask(this, itemLayout);
			
			task.setType(type);
			
			task.setIndex(numColumn);
			
			task.setColumn(i);
			
			task.execute(numColumn);
			
		}
		
	}
	
	// 去重并排序
	public List distinctSorted(List list) {
		
		// Keeps first occurrences in order using contains, then sorts in natural order, so
		// elements must be mutually Comparable. Example: [3,1,3,2] becomes [3,1,2], then [1,2,3].
		List alreadyPresent = new ArrayList();
		
	    for(Object e: list) {
	    	
	        if (!alreadyPresent.contains(e))
	        	
	            alreadyPresent.add(e);
	        
	    }
	    
	    Collections.sort(alreadyPresent);
	    
	    return alreadyPresent;
	    
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		
		// Images are cached in memory and on disk, faded in over 300 ms, decoded as RGB_565 and
		// scaled with ImageScaleType.EXACTLY.
		imageLoader = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
			.bitmapConfig(
					Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
		
		super.onCreate();
		
	}
	
	@SuppressWarnings("unchecked")
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Bundle extras = intent.getExtras();
		
		// first decides whether the serialized newstWisharrayList extra is read; otherwise the
		// task gets a null pending list. Missing int extras read as 0.
		boolean first = extras.getBoolean("first");
		
		ArrayList newstWisharrayList = null;
		
		if(first){
		
			newstWisharrayList = (ArrayList) extras.getSerializable("newstWisharrayList");
		
		}
		
		int direction = extras.getInt("direction");
		int module = extras.getInt("module");
		
		ArrayList pageList = extras.getIntegerArrayList("addScrollId");
		
		PreloadTask task = new PreloadTask(this,this);
		
		task.setPageList(pageList);
		
		task.setDeferred(first);
		
		task.setDirection(direction);
		
		task.setPending(newstWisharrayList);
		
		task.setPageIndex(module);
		
		// The single empty-string argument carries nothing; all configuration comes through the
		// setters above.
		task.execute(new String[] { "" });
		
		// START_NOT_STICKY: after a kill, the system does not recreate the service unless new
		// start requests are pending.
		return START_NOT_STICKY;
		
	}
	
	
	
}
