/*
 * Reacts to scrolling of the fragment's waterfall. For each column it keeps a window of item
 * indexes between columnOffsets and lastIndexes, comparing the position columnMaps stores for an
 * index with a band two view heights around the scroll offset. Items leaving the band have their
 * image and avatar bitmaps recycled, and indexes entering it are collected in scrollIds. On top,
 * bottom and scroll stop, scrollIds is handed to LoadBitmapServicer in a started service and then
 * cleared. At the bottom, the next page is also requested while the fragment is loading.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.shower.service.LoadBitmapServicer;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.dodowaterfall.FlowView;
import com.dorvefen.dodowaterfall.LazyScrollListener;

import hnz.wheel.widget.CircularImage;

class WishWaterfallScrollListener implements LazyScrollListener {
	
	final WishWaterfallFragment controller;
	
	WishWaterfallScrollListener(WishWaterfallFragment controller) {
		this.controller = controller;
	}
	
	@Override
	public void onBottom() {
		
		System.gc();
		System.runFinalization();
		// The bundle tells the service that this is not the first load and carries the direction,
		// module code, queued indexes and the fragment's action.
		Bundle mBundle=new Bundle();
		mBundle.putBoolean("first", false);
		mBundle.putInt("direction",  controller.direction);
		mBundle.putInt("module", AppConstants.stateCode1);
		mBundle.putIntegerArrayList("addScrollId", controller.scrollIds);
		mBundle.putString("Action",controller.action);
		Intent service=new Intent(controller.getActivity(),
				LoadBitmapServicer.class);
		service.putExtras(mBundle);
		controller.activity.startService(service);
		// Clearing after the hand-off makes the next batch start empty.
		controller.scrollIds.clear();
		
		// Same request as DelayedLoadMoreTask, but sent at once with no delay.
		if(controller.loading){
			
			int page = controller.page;
			controller.mode=1;
			RequestTask task = new RequestTask(controller.activity,
					controller.firstHandler, page + "", "http://www.appserver.example//app.php/Wish/get_new_wish", 28);
			RequestMonitor.getInstance().submit(task, 1);
		}
	}

	/*
	 * 滑动时候释放内存以及加载图片
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {

		// Nothing happens until columnMaps has at least one column.
		if (controller.columnMaps.length > 0) {

			// itemCount holds the view's measured height here; with 800 px the band reaches 1600
			// px above and below t.
			controller.itemCount = controller.scrollView.getMeasuredHeight();// 获取当前滚动视图的高度
			Log.d("MainActivity", "scroll_height:" + controller.itemCount);
			// t above oldt means scrolling down (direction 1); an equal or smaller t takes the
			// upward branch with direction 0.
			if(t>oldt){

				controller.direction = 1;//向下
				
				// The window only moves once t passes two heights, for example t above 1600 with
				// height 800.
				if (t > controller.itemCount * 2) {
					for (int k = 0; k < controller.columnCount; k++) {
						final LinearLayout columnLayout = (LinearLayout) WishWaterfallFragment.columns
								.get(k);
						// The bottom of the window grows by one item, capped at columnCounts[k],
						// when that item lies within two heights below t. With t 2000 and height
						// 800 the limit is 3600, so an item at 3500 qualifies and one at 3700 does
						// not. Each column moves at most one item per event.
						if (controller.columnMaps[k].get(Math.min(
									controller.lastIndexes[k] + 1,
									controller.columnCounts[k])) <= controller.itemCount
									* 2 + t) {
							int nextId = Math.min(controller.lastIndexes[k] + 1,
									controller.columnCounts[k]);
							controller.scrollIds.add(nextId);
							controller.lastIndexes[k] = Math.min(controller.lastIndexes[k] + 1,
									controller.columnCounts[k]);

						}
						// The top shrinks when the item at columnOffsets[k] lies more than two
						// heights above t; with t 2000 and height 800, an item at 300 is below 400
						// and is recycled.
						if (controller.columnMaps[k].get(controller.columnOffsets[k]) < t
								- controller.itemCount * 2) {
							// The child index is kept before the increment, so the recycled child
							// is the one that left the band.
							final int head = controller.columnOffsets[k];
							controller.columnOffsets[k]++;
							
							// Only the bitmaps are released; the child view stays in the column
							// layout.
							FlowView localFlowView = (FlowView)columnLayout.getChildAt(head).findViewById(R.id.waterfall_image);
							localFlowView.recycle();
							Log.d("MainActivity",
									"recycle,k:"
											+ k
											+ " headindex:"
											+ (controller.columnOffsets[k]));
							CircularImage localCircularImage=(CircularImage)columnLayout.getChildAt(head).findViewById(R.id.friend_img); 
							localCircularImage.recycle();
						}
					}
				}
			} else {



				controller.direction = 0;//向上
				if (t > controller.itemCount * 2) {
					for (int k = 0; k < controller.columnCount; k++) {
						final LinearLayout columnLayout = (LinearLayout) controller.columns
								.get(k);

						// Moving up, the bottom shrinks: with t 2000 and height 800, an item at
						// lastIndexes[k] lying past 3600, such as at 3700, is recycled if the
						// column has that child, and lastIndexes[k] steps back one.
						if (controller.columnMaps[k].get(controller.lastIndexes[k]) > (t + controller.itemCount
								* 2) 
								&& columnLayout.getChildAt(controller.lastIndexes[k])!=null) {

							FlowView localFlowView = (FlowView)columnLayout.getChildAt(controller.lastIndexes[k]).findViewById(R.id.waterfall_image);
							localFlowView.recycle();
							CircularImage localCircularImage=(CircularImage)columnLayout.getChildAt(controller.lastIndexes[k]).findViewById(R.id.friend_img); 
							localCircularImage.recycle();
							Log.d("MainActivity",
									"recycle,k:"
											+ k
											+ " headindex:"
											+ (controller.columnOffsets[k]));

							controller.lastIndexes[k]--;
						}
						// The top grows back by the item just above columnOffsets[k], floored at
						// 0, when it lies at or below two heights above t; with a limit of 400, an
						// item at 500 is queued.
						if (controller.columnMaps[k].get(Math.max(
									controller.columnOffsets[k] - 1, 0)) >= t
									- controller.itemCount * 2) {
							int nextId = Math.max(controller.columnOffsets[k] - 1, 0);
							controller.scrollIds.add(nextId);
							// leftIds keeps only the last index queued in this branch, across all
							// columns.
							controller.leftIds = nextId;
							controller.columnOffsets[k] = Math.max(controller.columnOffsets[k] - 1, 0);

						}
					}
				}
				
			}

		}
	}

	@Override
	public void onScrollStop() {
		
		// A stop with nothing queued starts no service.
		if (controller.scrollIds == null||controller.scrollIds.size()==0) {
			return;
		}
		// Indexes 0, 1 and 2 are added to every non-empty batch, so the first three items are
		// requested on each such stop.
		for (int i = 0; i < 3; i++) {
			controller.scrollIds.add(i);
		}
		System.gc();
		System.runFinalization();
		Bundle mBundle=new Bundle();
		mBundle.putBoolean("first", false);
		mBundle.putInt("direction", controller.direction);
		mBundle.putInt("module", AppConstants.stateCode1);
		mBundle.putIntegerArrayList("addScrollId", controller.scrollIds);
		mBundle.putString("Action",controller.action);
		Intent service=new Intent(controller.getActivity(),
				LoadBitmapServicer.class);
		service.putExtras(mBundle);
		controller.activity.startService(service);
		controller.scrollIds.clear();

	}

	@Override
	public void onScroll() {
		Log.d("LazyScroll", "Scroll");
	}

	@Override
	public void onTop() {
		// Unlike onScrollStop, onTop starts the service even when scrollIds is empty and adds no
		// fixed indexes.
		System.gc();
		System.runFinalization();
		Bundle mBundle=new Bundle();
		mBundle.putBoolean("first", false);
		mBundle.putInt("direction", controller.direction);
		mBundle.putString("Action",controller.action);
		mBundle.putIntegerArrayList("addScrollId", controller.scrollIds);
		mBundle.putInt("module", AppConstants.stateCode1);
		Intent service=new Intent(controller.getActivity(),
				LoadBitmapServicer.class);
		service.putExtras(mBundle);

		controller.activity.startService(service);
		controller.scrollIds.clear();
	}
	
}
