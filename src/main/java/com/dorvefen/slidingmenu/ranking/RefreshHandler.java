/*
 * Handles the results of network requests submitted with netHandler. Codes 1 and 2 only close the
 * refresh header and show an error toast. Code 3 shows a toast, closes the header and, on the
 * first page, fills the list from the local cache table. Code 4 carries the server rows; it stores
 * new ones in the cache and adds them to the waterfall through loadWishes.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.PopWishfallTable;

import java.util.ArrayList;
import java.util.HashMap;

class RefreshHandler extends Handler {
	
		final WaterfallFragment fragment;

		RefreshHandler(WaterfallFragment waterfallfragment) {
			fragment=waterfallfragment;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 2:
				fragment.refreshView.onRefreshComplete();
				Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
				break;

			case 1:
				fragment.refreshView.onRefreshComplete();
				Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
				break;

			case 3:
				Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
				fragment.refreshView.onRefreshComplete();// 隐藏下拉头
				// 无法获得回复，加载本地数据
				if (fragment.pageNum == 1) {
					ArrayList<HashMap> newwish=(ArrayList<HashMap>)AppDbHelper.getPopWishfallTable().queryRows("");
					fragment.wishes.addAll(newwish);
					int existedRecordsNum;
					// At most 10 cached items are shown at once; the rest stay in wishes for
					// onBottom to page through.
					if (fragment.wishes.size() >= fragment.pageSize) {
						existedRecordsNum = 10;

					} else {
						existedRecordsNum = fragment.wishes.size();
					}
					fragment.loadWishes(fragment.pageNum, fragment.pageSize, existedRecordsNum);
				}
				break;

			case 4:
				fragment.refreshView.onRefreshComplete();// 隐藏下拉头
				// The first successful reply replaces whatever was shown from the cache: views,
				// list, cached rows and paging restart, and new empty columns are built. Later
				// replies skip this.
				if (!fragment.loaded3) {
					fragment.loaded3 = true;
					fragment.container.removeAllViews();
					fragment.wishes.clear();
					WaterfallFragment.columns.clear();
					fragment.pageNum = 1;
					fragment.loadedCount = 0;
					AppDbHelper.getPopWishfallTable().deleteRows("");
					for (int i = 0; i < fragment.columnCount; i++) {
						LinearLayout column = new LinearLayout(fragment.getActivity());
						LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
								fragment.columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
						column.setOrientation(LinearLayout.VERTICAL);
						column.setLayoutParams(clp);
						WaterfallFragment.columns.add(column);
						fragment.container.addView(column);
					}
				}
				ArrayList users = (ArrayList) message.obj;
				int existedRecordsNum = 0;
				for (int i = 0; i < users.size(); i++) {
					PopWishfallTable wishTb = AppDbHelper.getPopWishfallTable();
					String columns[] = wishTb.getColumns();
					HashMap temp = (HashMap) users.get(i);
					ContentValues values = new ContentValues();
					for (int j = 0; j < columns.length; j++) {
						values.put(columns[j], (String) temp.get(columns[j]));
					}
					// Rows without a thumbnail path are skipped before being stored or shown.
					if (temp.get(PopWishfallTable.thumbPhotoColumn) == null
							|| ((String) temp
									.get(PopWishfallTable.thumbPhotoColumn))
									.equals("")) {
						continue;
					}
					// The thumbnail path is the key passed to insertIfAbsent, and only a result
					// other than -1 adds the row to wishes; for example, 10 rows, 2 without
					// thumbnails and 1 returning -1, add 7 items.
					long newIdx = wishTb
							.insertIfAbsent(
									values,
									(new StringBuilder(
											String.valueOf(PopWishfallTable.thumbPhotoColumn)))
											.append("=?").toString(),
									(String) temp
											.get(PopWishfallTable.thumbPhotoColumn));
					if (newIdx != -1) {
						fragment.wishes.add(temp);
						existedRecordsNum++;
					}
				}

				// pageNum advances only when something was added, so after a page with nothing new
				// the same page is requested again.
				if (existedRecordsNum > 0) {
					fragment.loadWishes(fragment.pageNum, fragment.pageSize, existedRecordsNum);
					fragment.pageNum++;
				}
				break;

			default:
				break;
			}
		}
	}
