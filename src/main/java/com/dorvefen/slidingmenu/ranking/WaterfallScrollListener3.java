/*
 * Scroll callbacks for the waterfall. onBottom fetches or reveals the next page. onScrollChanged
 * keeps, per column, a window of children from columnVisibleStart to columnVisibleEnd whose images
 * stay loaded. It recycles images that leave a band of two viewport heights above and below the
 * scroll position and queues child indices that enter it. onScrollStop and onTop then send the
 * queue to LoadBitmapServicer.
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

class WaterfallScrollListener3 implements LazyScrollListener{

	
		final WaterfallFragment fragment;

		WaterfallScrollListener3(WaterfallFragment waterfallfragment) {
			fragment=waterfallfragment;
		}

		@Override
		public void onBottom() {
			// 向下读取新数据
			fragment.pendingIds.clear();
			// With server data, request page pageNum of new wishes; replies go to RefreshHandler,
			// which advances pageNum.
			if (fragment.loaded3) {
				int pn = fragment.pageNum;
				fragment.loadDirection = 1;
				RequestTask task = new RequestTask(
						fragment.activity, 
						fragment.netHandler, 
						new StringBuilder(String.valueOf(pn)).toString(), 
						"http://www.appserver.example//app.php/Wish/get_new_wish", 
						28);
				RequestMonitor.getInstance().submit(task, 1);

			} else {
				// Cached mode pages through wishes ten at a time: with 25 cached and 10 shown,
				// restCount is 15, so 10 are added, then 5, then 0. pageNum advances even when
				// nothing is added.
				int restCount = fragment.wishes.size() - fragment.loadedCount;
				if (restCount > 10) {
					fragment.loadWishes(fragment.pageNum, fragment.pageSize, 10);
					fragment.pageNum++;
				} else {
					fragment.loadWishes(fragment.pageNum, fragment.pageSize, restCount);
					fragment.pageNum++;
				}
			}
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			int k;
			if (fragment.columnOffsets.length > 0) {
				fragment.scrollHeight = fragment.scrollView.getMeasuredHeight();
				Log.d("MainActivity", "scroll_height:" + fragment.scrollHeight);
				if (t > oldt) {
					fragment.scrollDirection = 1;
					// Nothing is loaded or recycled until the view has scrolled more than two
					// viewport heights.
					if (t > 2 * fragment.scrollHeight) {
						// Each scroll event moves each end of a column's window by at most one
						// child.
						for (k = 0; k < fragment.columnCount; k++) {
							LinearLayout column = (LinearLayout) WaterfallFragment.columns
									.get(k);

							// Downward, take the next child below the window, capped at the last
							// index; if its bottom edge is within two viewport heights below t,
							// queue it and extend the window. With h = 800 and t = 2000 the limit
							// is 3600.
							if (((Integer) fragment.columnOffsets[k].get(Integer
									.valueOf(Math.min(
											fragment.columnVisibleEnd[k] + 1,
											fragment.columnLastIndex[k]))))
									.intValue() <= t + 2 * fragment.scrollHeight) {
								int p = Math.min(fragment.columnVisibleEnd[k] + 1,
										fragment.columnLastIndex[k]);
								fragment.pendingIds.add(Integer.valueOf(p));
								fragment.columnVisibleEnd[k] = Math.min(
										fragment.columnVisibleEnd[k] + 1,
										fragment.columnLastIndex[k]);
							}
							// If the top child's bottom edge is more than two viewport heights
							// above t (below 400 in that example), its image and avatar are
							// recycled and it leaves the window.
							if (((Integer) fragment.columnOffsets[k].get(Integer
									.valueOf(fragment.columnVisibleStart[k])))
									.intValue() < t - 2 * fragment.scrollHeight) {
								int headIndex = fragment.columnVisibleStart[k];
								fragment.columnVisibleStart[k]++;
								FlowView imageView = (FlowView) column.getChildAt(
										headIndex).findViewById(
										R.id.waterfall_image);
								imageView.recycle();
								Log.d("MainActivity", "recycle,k:" + k
										+ " headindex:"
										+ fragment.columnVisibleStart[k]);

								CircularImage headImage = (CircularImage) column
										.getChildAt(headIndex)
										.findViewById(R.id.friend_img);
								headImage.recycle();
							}
						}

					}
				} else {
					fragment.scrollDirection = 0;
					if (t > 2 * fragment.scrollHeight) {
						for (int i = 0; i < fragment.columnCount; i++) {
							LinearLayout column = (LinearLayout) WaterfallFragment.columns
									.get(i);
							// Upward, the bottom child of the window is recycled once its bottom
							// edge lies more than two viewport heights below t.
							if (((Integer) fragment.columnOffsets[i]
									.get(Integer.valueOf(fragment.columnVisibleEnd[i])))
									.intValue() > t + 2 * fragment.scrollHeight) {
								FlowView imageView = (FlowView) column
										.getChildAt(fragment.columnVisibleEnd[i])
										.findViewById(R.id.waterfall_image);
								imageView.recycle();
								CircularImage heardImage = (CircularImage) column
										.getChildAt(fragment.columnVisibleEnd[i])
										.findViewById(R.id.friend_img);
								heardImage.recycle();
								Log.d("MainActivity", "recycle,k:" + i
										+ " headindex:" + fragment.columnVisibleStart[i]);
								fragment.columnVisibleEnd[i]--;

							}

							Math.max(fragment.columnVisibleStart[i] - 1, 0);

							// The child just above the window, clamped at 0, is queued again once
							// its bottom edge comes back within two viewport heights above t.
							if (((Integer) fragment.columnOffsets[i].get(Integer
									.valueOf(Math.max(
											fragment.columnVisibleStart[i] - 1, 0))))
									.intValue() >= t - 2 * fragment.scrollHeight) {
								int p = Math.max(fragment.columnVisibleStart[i] - 1, 0);
								fragment.pendingIds.add(Integer.valueOf(p));
								fragment.columnVisibleStart[i] = Math.max(
										fragment.columnVisibleStart[i] - 1, 0);
							}
						}

					}

				}

			}

		}

		@Override
		public void onScrollStop() {
			// 滑动停止,加载滑动过程中跳过加载的图片
			if (fragment.pendingIds != null && fragment.pendingIds.size() != 0) {
				// Indices 0 to 2 are always added to a non-empty queue before it is sent.
				for (int i = 0; i < 3; i++) {
					fragment.pendingIds.add(Integer.valueOf(i));
				}

				System.gc();
				System.runFinalization();
				Bundle b = new Bundle();
				b.putBoolean("first", false);
				b.putInt("direction", fragment.scrollDirection);
				b.putInt("module", AppConstants.stateCode2);
				b.putIntegerArrayList("addScrollId", fragment.pendingIds);
				
				Intent loadservice = new Intent(fragment.getActivity(), LoadBitmapServicer.class);
				loadservice.putExtras(b);
				fragment.activity.startService(loadservice);

				fragment.pendingIds.clear();
			}

		}

		@Override
		public void onScroll() {
			Log.d("LazyScroll", "Scroll");
		}

		@Override
		public void onTop() {
			// Unlike onScrollStop, this sends the queue even when it is empty.
			System.gc();
			System.runFinalization();
			Bundle b = new Bundle();
			b.putBoolean("first", false);
			b.putInt("direction", fragment.scrollDirection);
			b.putIntegerArrayList("addScrollId", fragment.pendingIds);
			b.putInt("module", AppConstants.stateCode2);
			Intent loadservice = new Intent(fragment.getActivity(), LoadBitmapServicer.class);
			loadservice.putExtras(b);
			fragment.activity.startService(loadservice);

			fragment.pendingIds.clear();
		}
	}
