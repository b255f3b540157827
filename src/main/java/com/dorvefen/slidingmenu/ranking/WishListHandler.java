/*
 * Handles the outcome of wish list requests. Codes 1 to 3 end the refresh spinner, show an error
 * toast and clear refreshing; on page 1, code 3 also reloads the newest six cached rows into
 * wishList. Code 4 carries the fetched rows. It puts the fragment into loading state and clears
 * the columns when a refresh is pending. It then stores each row with a non-empty thumbnail in the
 * wish table, appends the rows the table accepts to wishList, lays them out and advances page.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.NewWishfallTable;

import java.util.ArrayList;
import java.util.HashMap;

class WishListHandler extends Handler {

	final WishWaterfallFragment controller;

	WishListHandler(WishWaterfallFragment controller) {
		super();
		this.controller = controller;
	}
	
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what) {
		case 1:
			controller.refreshView.onRefreshComplete();
			Toast.makeText(controller.activity, R.string.net_err,
					2000).show();
			controller.refreshing = false;
			return;
		case 2:
			controller.refreshView.onRefreshComplete();
			Toast.makeText(controller.activity,
					R.string.no_avilable_net, 2000).show();
			controller.refreshing = false;
			return;
		case 3:
			controller.refreshView.onRefreshComplete();
			Toast.makeText(controller.activity, R.string.net_err,
					2000).show();
			controller.refreshing = false;

			// Only page 1 falls back to the cache; on later pages wishList is left as it is.
			if(controller.page==1) {
				NewWishfallTable wishTable=AppDbHelper.getNewWishfallTable();
				String whereClause=" order by create_time desc limit 6";
				controller.wishList=wishTable.queryRawRows(whereClause, new String[0]);
				if(controller.wishList!=null){
					int count = controller.wishList.size();
				}
			}

			return;
		case 4:
			controller.refreshView.onRefreshComplete();

			// The first successful reply turns loading on and clears the columns once; later
			// replies skip this.
			if(!controller.loading) {
				
				controller.loading = true;
				controller.resetColumns();
			}
			ArrayList<HashMap<String, String>> wishList2 = (ArrayList<HashMap<String, String>>) msg.obj;
			// A refresh whose reply is empty keeps refreshing set and leaves the current columns
			// alone.
			if(controller.refreshing&&wishList2.size()>0){	
				controller.resetColumns();
				controller.scrollView.getView();
				
				controller.refreshing=false;
			}
			int count=0;
			for(int i=0;i<wishList2.size();i++){
				// Only the table's column keys are copied into ContentValues; other keys in the
				// map are not stored but stay in wishList.
				NewWishfallTable wishTable=AppDbHelper.getNewWishfallTable();
				String[] wishColumns = wishTable.getColumns();
				HashMap<String, String> map = wishList2.get(i);
				ContentValues values = new ContentValues();
				/*
				 * 将获取的数据存储到table
				 */
				for(int j=0;j<wishColumns.length;j++){
					values.put(wishColumns[j], map.get(wishColumns[j]));
				}
				if(map.get(NewWishfallTable.thumbPhotoColumn)!=null&&!map.get(NewWishfallTable.thumbPhotoColumn).equals("")){
					long id = -1;
					String selection = NewWishfallTable.thumbPhotoColumn + "=?";
					String selectionArgs = map.get(NewWishfallTable.thumbPhotoColumn);
					id = wishTable.insertIfAbsent(values, selection, selectionArgs);

					// A row is shown and counted only when insertIfAbsent, matched on the
					// thumbnail column, returns an id other than -1.
					if(id!=-1){
						controller.wishList.add(map);
						count++;
					}
				}
				
			}
			// With, say, 4 new rows, loadMore gets page, pageSize and 4. A reply with no new rows
			// leaves page unchanged, so the next request asks for the same page.
			if(count>0){
				controller.loadMore(controller.page,controller.pageSize,count);
				controller.page++;
			}
			return;
		}
		
	}
	
	
}
