/*
 * Receives the outcome of every ranking request on the main thread. Codes 1 to 3 are failures:
 * each ends the refresh indicator, shows a toast and re-enables loading. Code 4 carries an
 * ArrayList of HashMap rows. The first such result replaces the cached rows. Each row is stored
 * under a user-wish key, and only rows not already in the table are appended to items. If any rows
 * were appended, the adapter is refreshed, the header is filled after page 1, and page advances.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.WishRankingTable;
import com.evnoza.shower.dialog.DisplayOptionsFactory;

import java.util.ArrayList;
import java.util.HashMap;

class WishRankingHandler extends Handler
{
	final WishRankingFragment owner;
	
	WishRankingHandler(WishRankingFragment owner)
	{
		this.owner = owner;
	}

	
	@Override  
	public void handleMessage(Message msg)
	{  
		// Codes 1 and 3 show net_err and code 2 shows no_avilable_net; page stays the same, so the
		// next request asks for it again.
		switch(msg.what)
		{
			case 1:
				owner.refreshList.onRefreshComplete();
				Toast.makeText(owner.activity, R.string.net_err,
						2000).show();
				owner.canLoad = true;
				break;
			case 2:
				owner.refreshList.onRefreshComplete();
				owner.canLoad = true;
				Toast.makeText(owner.activity, R.string.no_avilable_net,
						2000).show();
				break;
			case 3:
				owner.refreshList.onRefreshComplete();
				owner.canLoad = true;
				Toast.makeText(owner.activity, R.string.net_err,
						2000).show();
				break;
			case 4:
	    		// canLoad is reset before any processing, so a later scroll may request again even
	    		// if this result adds nothing.
	    		owner.canLoad = true;
	            
	    		if (!owner.dataLoaded)
	    		{
	    			owner.dataLoaded = true;
	    			owner.clearItems();
	    		}
	    		
	            Object obj=msg.obj;  		 

	            ArrayList rows = (ArrayList)obj;
	            // An empty or missing result marks the list as fully loaded; any rows clear that
	            // mark.
	            if (rows==null || rows.size()==0)
	            {
	            	owner.refreshList.setLoadAll(true);
	            }
	            else
	            {
	            	owner.refreshList.setLoadAll(false);
	            }

	            owner.refreshList.onRefreshComplete();

	            int count = 0;
	            
	            for (int i=0; rows!=null && i<rows.size(); i++)
	            {
	                WishRankingTable table = AppDbHelper.getWishRankingTable();
	                String[] columns = table.getColumns();
	           
		            HashMap row = (HashMap)rows.get(i);
	             
		            ContentValues cv = new ContentValues();
		            
		            // Example: user_id "12" and wish_id "7" give the key "12-7", which is stored
		            // in the index column and used to detect rows already saved.
		            String indexId = (String)row.get(WishRankingTable.userIdColumn) + "-" + (String)row.get(WishRankingTable.wishIdColumn);
		            // Each table column is copied from the row under the same name, except the
		            // index column, which gets the built key.
		            for (int j = 0; j < columns.length; j++)
	                {
		            	if (columns[j].equals(WishRankingTable.indexIdColumn))
		                {
		            		cv.put(WishRankingTable.indexIdColumn, indexId);
		                }
		                else
		                {
		                	cv.put(columns[j], (String)row.get(columns[j]));
		                }
		            }
	
		    	  	// Rows without a user_id or wish_id are neither stored nor shown.
		    	  	if (row.get(WishRankingTable.userIdColumn)!=null &&
		    	  			!((String)row.get(WishRankingTable.userIdColumn)).equals(""))
		    	  	{
		    	  		if (row.get(WishRankingTable.wishIdColumn)!=null &&
		    	  				!((String)row.get(WishRankingTable.wishIdColumn)).equals(""))
		    	  		{
		    	  			// only rows stored for the first time are shown
			                long newId = table.insertIfAbsent(cv,
			                		WishRankingTable.indexIdColumn + "=?",
			                		indexId);
		
			                // A row whose key is already in the table, from this or an earlier
			                // page, is not appended again.
			                if (newId != -1)
			                {
			                	owner.items.add(row);
			                    
			                    count++;
			                }
		    	  		}
		    	  	}
	            }
	            
	            // With no new rows, page is not advanced, so the next request asks for the same
	            // page.
	            if (count > 0)
	            {
	            	DisplayOptionsFactory factory = new DisplayOptionsFactory();
	         	    owner.adapter.setImageLoader(factory.buildOptions(owner.imageMode));
	         	    owner.adapter.notifyDataSetChanged();

	         	    // Thirty milliseconds later, RankingRefreshTask swaps in the imageSize-based
	         	    // options.
	         	    owner.handler.postDelayed(new RankingRefreshTask(this), 30);

	         		// page is incremented just below, so the header is filled only for the first
	         		// page that added rows.
	         		if (owner.page == 1)
	         		{
	         			owner.fillTopThree();
	         		}

	         		owner.page ++;

	            }
				break;
		}
	}
}
