/*
 * Handles replies to the wish request that WishHomeFragment.loadWishes sends, updating the
 * fragment's list and the local WishfallTable cache. Every message first ends the pull-to-refresh
 * and sets canLoad back to true, which lets the next load start. For what 4, it builds a condition
 * key from the reply, and the first time a key is seen it clears the list and that key's cached
 * rows. It then caches each new item and shows the ones that match the current filters. New items
 * get a redraw, followed 10 ms later by WishRefreshRunnable.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.WishfallTable;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ItemInfo;
import com.evnoza.shower.dialog.DisplayOptionsFactory;

import java.util.ArrayList;
import java.util.HashMap;

class WishHandler extends Handler {
	final WishHomeFragment owner;

	WishHandler(WishHomeFragment owner) {
		this.owner = owner;
	}

	/**
	 * Quotes a value for use in a SQL string: null becomes NULL, and any embedded single quotes
	 * are doubled, so O'K becomes 'O''K'.
	 */
	private static String toSqlLiteral(String value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	@Override
	public void handleMessage(Message msg) {
		owner.refreshListView.onRefreshComplete();

		switch (msg.what) {
		case 1:
			owner.canLoad = true;
			break;
		case 2:
			owner.canLoad = true;
			break;
		case 3:
			owner.canLoad = true;
			break;
		case 4:
			owner.canLoad = true;

			// Only a what of 4 carries a ResponseData payload; the other cases only re-enable
			// loading.
			ResponseData data = ((ResponseData) msg.obj);
			ItemInfo itemInfo = data.getItemInfo();
			ArrayList itemList = itemInfo.getItems();

			// An empty or missing page marks the list as fully loaded, which stops further
			// load-more attempts.
			if (itemList == null || itemList.size() == 0) {
				owner.refreshListView.setLoadAll(true);
			} else {
				owner.refreshListView.setLoadAll(false);
			}

			owner.refreshListView.onRefreshComplete();

			// The key is the sex code followed by the city, with no separator. A first value other
			// than "1" or "2" is normalized to "3", so first "5" and second "6" give "36". If
			// either value is null, the key stays null.
			String condition = null;
			if (itemInfo.getFirst() != null && itemInfo.getSecond() != null) {
				String paStr = itemInfo.getFirst();
				if (!itemInfo.getFirst().equals("1")
						&& !itemInfo.getFirst().equals("2")) {
					paStr = "3";
				}
				condition = new StringBuilder(String.valueOf(paStr)).append(
						itemInfo.getSecond()).toString();
			}

			// 此条件没有加载过
			if (!owner.loadedConditions.contains(condition)) {
				// Marking the key before clearing means later pages for the same key append to the
				// list rather than wiping it again.
				owner.loadedConditions.add(condition);
				owner.wishItems.clear();
				WishfallTable wishfallTable = AppDbHelper.getWishfallTable();
				wishfallTable.deleteRows(
						WishfallTable.conditionsColumn + "=?", condition);
				owner.listAdapter.notifyDataSetChanged();
			}

			if (itemList != null && itemList.size() > 0) {
				int newCount = 0;
				for (int i = 0; i < itemList.size(); i++) {
					WishfallTable wishfallTable = AppDbHelper.getWishfallTable();
					// Every table column is copied from the item map by name, except the
					// conditions column, which is filled with the computed key.
					String keys[] = wishfallTable.getColumns();
					HashMap<String, String> item = (HashMap<String, String>) itemList
							.get(i);
					ContentValues values = new ContentValues(); // 存储字宝对象到数据库
					for (int j = 0; j < keys.length; j++) {
						if (keys[j].equals(WishfallTable.conditionsColumn)) {
							values.put(WishfallTable.conditionsColumn, condition);
						} else {
							values.put(keys[j], item.get(keys[j]));
						}
					}

					// Items without an idColumn value are neither cached nor shown.
					if(item.get(WishfallTable.idColumn) != null && !item.get(WishfallTable.idColumn).equals("")) {
						
						String paStr = condition;
						// The insert is skipped when a row with the same key and id already
						// exists, and it then returns -1. This keeps items that were already
						// cached from being shown twice.
						long id = wishfallTable.insertIfAbsentRaw(values,
								" where condtions = " + toSqlLiteral(paStr) + " and "
										+ WishfallTable.idColumn + "=?", item.get(WishfallTable.idColumn));
						if (id != -1) { // 如果Item没有加载过，则加入展示列表
							// Rows are always cached, but they are only added to the visible list
							// if the reply's filters still match the fragment's current ones. This
							// covers a reply that arrives after the user has changed filters.
							if (itemInfo.getFirst().equals(owner.sexFilter)
									&& itemInfo.getSecond().equals(
											owner.cityFilter)) {
								newCount++;
								if (owner.insertAtEnd == 1) { // 加载更早的Item
									owner.wishItems.add(item);
								} else { // 刷新最近的Item
									owner.wishItems.add(0, item);
								}
							}
						}
					}
				}

				// Redraw only when something was added. The adapter first gets image options built
				// from pageSize, and WishRefreshRunnable replaces them shortly afterwards.
				if (newCount > 0) {
					DisplayOptionsFactory optionsFactory = new DisplayOptionsFactory();
					owner.listAdapter.setImageLoader(optionsFactory.buildOptions(owner.pageSize));
					owner.listAdapter.notifyDataSetChanged();
					owner.delayHandler.postDelayed(new WishRefreshRunnable(this),
							10L);
				}
			}
			break;
		}
	}
}
