/*
 * Handles replies to ranking page requests: codes 1, 2 and 3 end the refresh animation, show an
 * error toast and re-enable loading, while code 4 carries a list of row maps. For code 4 it clears
 * old data on the first reply, stores each row that has a user id in the ranking table and appends
 * to items only the rows whose insert succeeds. If any row was added it refreshes the adapter,
 * schedules DelayedImageLoader, rebuilds the header slots for page 1 and advances pageIndex.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.VenusRankingTable;
import com.evnoza.shower.dialog.DisplayOptionsFactory;

import java.util.ArrayList;
import java.util.HashMap;

class GoldRankingHandler extends Handler
{
	final GoldRankingFragment owner;
	
	GoldRankingHandler(GoldRankingFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
			case 2:
				owner.listView.onRefreshComplete();
			
				Toast.makeText(owner.activity, R.string.no_avilable_net, 
					2000).show();
					
				//取消禁止加载更多
				owner.canLoadMore = true;
				break;
			case 1:
			{
				owner.listView.onRefreshComplete();
			
				Toast.makeText(owner.activity, R.string.net_err, 
					2000).show();
					
				//取消禁止加载更多
				owner.canLoadMore = true;
				break;
			}
			case 3:
				Toast.makeText(owner.activity, R.string.net_err, 
					2000).show();
					
				owner.canLoadMore = true;
				owner.listView.onRefreshComplete();
				break;
			case 4:
			{										
				owner.canLoadMore = true;
				
				if (! owner.initialized)
				{
					owner.initialized = true;
					owner.resetList();
				}
				
				ArrayList userItems = (ArrayList)msg.obj;								
				
				// An empty page marks the list as fully loaded; a non-empty one clears that mark.
				if ((userItems == null) || (userItems.size() == 0))
				{
					owner.listView.setLoadAll(true);
				}
				else
				{
					owner.listView.setLoadAll(false);
				}
				
				owner.listView.onRefreshComplete();
				int actualCount = 0;
				
				for(int i=0; i<userItems.size(); i++)
				{										
					VenusRankingTable tableInstance = AppDbHelper.getVenusRankingTable();
					String[] columns = tableInstance.getColumns();
					HashMap userItem = (HashMap)userItems.get(i);
					ContentValues values = new ContentValues();
					
					for(int j=0; j< columns.length; j++)
					{
						// Every table column is copied from the row map; keys the map lacks are
						// stored as null.
						values.put(columns[j], (String)userItem.get(columns[j]));
					}
					
					// Rows with a missing or empty user id are skipped; a row is appended only
					// when insertIfAbsent, matched on the user id column, returns something other
					// than -1.
					if ((userItem.get(VenusRankingTable.userIdColumn) != null) && (! ((String)userItem.get(VenusRankingTable.userIdColumn)).equals("")))
					{
						long id = tableInstance.insertIfAbsent(values, VenusRankingTable.userIdColumn + "=?", (String)userItem.get(VenusRankingTable.userIdColumn));
						
						if (id != -1)
						{
							owner.items.add(userItem);	
							actualCount++;
						}
					}							
				}
				
				if (actualCount > 0)
				{
					DisplayOptionsFactory displayOptionsFactory = new DisplayOptionsFactory();		
					owner.adapter.setImageOptions(displayOptionsFactory.buildOptions(owner.imageStyle));
					
					owner.adapter.notifyDataSetChanged();

					owner.handler.postDelayed(new DelayedImageLoader(this), 30);
					// pageIndex is still 1 only for the first page after resetList, so the header
					// is built from that page; e.g. a first page of 12 rows fills the slots from
					// items 0 to 2 and moves pageIndex to 2.
					if (owner.pageIndex == 1)
					{
						owner.updateTopLayouts();
					}
					owner.pageIndex += 1;						
				}
				break;
			}
		}
	}

}
