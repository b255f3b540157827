/*
 * Handles the results of a wish-list fetch on the UI thread for CityWishWaterfallFragment. Codes 1
 * and 2 only show an error toast. Code 3 shows one and, on the first page, refills the list from
 * the local IdenticityWishfallTable cache. Code 4 receives a fetched page, stores its rows in the
 * cache and lays out the new ones.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.IdenticityWishfallTable;

import java.util.ArrayList;
import java.util.HashMap;

class LoadRecordsHandler extends Handler{
	final CityWishWaterfallFragment owner;
	LoadRecordsHandler(CityWishWaterfallFragment wf2) {
		owner = wf2;
	}
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			Toast.makeText(owner.activity, R.string.net_err, 2000).show();
			break;
		case 2:
			Toast.makeText(owner.activity, R.string.no_avilable_net , 2000).show();//无网络可用,请连接网络!
			break;
		case 3:
			Toast.makeText(owner.activity, R.string.net_err , 2000).show();//网络异常,数据加载异常
			// The offline fallback runs only on page 1. loadCount is the list size capped at
			// pageSize, so 35 rows with pageSize 20 load 20.
			if(owner.pageIndex==1){
				ArrayList<HashMap<String,String>> qResultList = AppDbHelper.getIdenticityWishfallTable().queryRows("");
				owner.newsList.addAll(qResultList);
				int loadCount = -1;
				if(owner.newsList.size()>=owner.pageSize){
					loadCount = owner.pageSize;
				}else{
					loadCount = owner.newsList.size();
				}
				owner.startLoad(owner.pageIndex,owner.pageSize, loadCount);
			}
			break;
		case 4:
			// A delivery that arrives while loading is false resets the screen first. It clears
			// the views, list and column views, returns paging to page 1, empties the cache table,
			// and rebuilds columnCount vertical columns of columnWidth. Once loading is true,
			// later deliveries skip this reset.
			if(!owner.loading){
				owner.loading = true;
				owner.container.removeAllViews();
				owner.newsList.clear();
				owner.columnViews.clear();
				owner.pageIndex=1;
				owner.loadedCount=0;
				AppDbHelper.getIdenticityWishfallTable().deleteRows("");
				for ( int i=0;i<owner.columnCount;i++){// columnViews.size() = columnCount;
					LinearLayout listView=new LinearLayout(owner.getActivity()); // new listView.
					android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(owner.columnWidth,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					listView.setOrientation(LinearLayout.VERTICAL);
					listView.setLayoutParams(param);
					owner.columnViews.add(listView);
					owner.container.addView(listView);
				}
			}
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String,String>> newsList = (ArrayList<HashMap<String,String>>) msg.obj;
			int countValidNew = 0;
			for(int i=0 ;i<newsList.size();i++){
				IdenticityWishfallTable t = AppDbHelper.getIdenticityWishfallTable();
				String[] tableColumns = t.getColumns();
				HashMap<String,String> row = newsList.get(i);
				ContentValues cv = new ContentValues();
				for(int k=0;k< tableColumns.length;k++){
					cv.put(tableColumns[k], row.get(tableColumns[k]));
				}
				
				// Rows without a thumbnail are skipped before any insert. insertIfAbsent is keyed
				// on the thumbnail column, and a row joins newsList only when the insert does not
				// return -1.
				if(row.get(IdenticityWishfallTable.thumbPhotoColumn)==null || row.get(IdenticityWishfallTable.thumbPhotoColumn).equals("")){
					continue;
				}
				long lResult = t.insertIfAbsent(cv, IdenticityWishfallTable.thumbPhotoColumn +"=?",row.get(IdenticityWishfallTable.thumbPhotoColumn));
				if(lResult!=-1  ){
					owner.newsList.add(row);
					countValidNew++;
				}
			}

			// pageIndex advances only when at least one new row was laid out, so a page that adds
			// nothing leaves the page number unchanged.
			if(countValidNew>0){
				owner.startLoad(owner.pageIndex,owner.pageSize, countValidNew);
				owner.pageIndex++;
			}
			break;
		}
	}
}
