/*
 * Scroll callbacks that read and change the city-wish waterfall fragment's paging and per-column
 * windowing state. When the fragment's loading flag is set, onBottom requests the next page;
 * otherwise it lays out up to ten items already fetched. As the offset moves more than two view
 * heights past items, onScrollChanged shifts each column's firstIndex and lastIndex, calls recycle
 * on the images of items leaving the window and collects indices in addedIds. onScrollStop and
 * onTop then send addedIds and the direction to LoadBitmapServicer and clear the list.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.dodowaterfall.FlowView;
import com.dorvefen.dodowaterfall.LazyScrollListener;

import hnz.wheel.widget.CircularImage;

	class WaterfallScrollListener implements LazyScrollListener
	{
		final CityWishWaterfallFragment parent;
		WaterfallScrollListener(CityWishWaterfallFragment waterfall)
		{
			super();
			parent = waterfall;
		}
		
		public void onBottom()
		{
			if(parent.loading)
			{
				int len = parent.pageIndex;
				parent.nextPage = 1;

				
				// The city from locationInfo is sent with the page index; it is null when no city
				// has been saved.
				String userId = parent.getActivity().getSharedPreferences("locationInfo",Context.MODE_PRIVATE).getString("city",null);
				String args[] = new String[]
						{"" + len,userId};
				
				RequestTask task = new RequestTask(parent.activity,parent.refreshHandler,args,"http://www.app.example//app.php/Wish/get_city_wish",30);
				RequestMonitor.getInstance().submit(task, 1);
			}
			else
			{
				// Lays out at most ten items past loadedCount. With 25 in newsList and 12 loaded,
				// remainCount is 13, so ten are started; with 5 remaining, all five are. pageIndex
				// advances either way.
				int remainCount = parent.newsList.size()  - parent.loadedCount;
        		if(remainCount > 10)
        		{
        			parent.startLoad(parent.pageIndex,parent.pageSize,10);
        			parent.pageIndex++;
        		}
        		else
        		{
        			parent.startLoad(parent.pageIndex,parent.pageSize,remainCount);
        			parent.pageIndex++;
        		}
			}
		}

		@Override
		public void onScrollChanged(int firstVisibleItem, int pastVisiblesItems, int visibleItemCount, int totalItemCount) {
			 if(parent.columnMaps.length > 0)
         	 {
                 // Refreshed on every callback from the scroll view's measured height; the window
                 // reaches two such heights on each side of the offset.
                 parent.scrollCount = parent.scrollView.getMeasuredHeight();
                 Log.d("MainActivity","scroll_height:" + parent.scrollCount);
                 // pastVisiblesItems is compared with heights and with columnMaps values, so it is
                 // used as a pixel offset. When it exceeds totalItemCount, count becomes 1 and
                 // this branch runs; otherwise count is 0.
                 if (pastVisiblesItems > totalItemCount) 
                 {
                     parent.count = 1; 
                     // Nothing moves until the offset passes two view heights; with an 800-pixel
                     // view, the offset must exceed 1600.
                     if(pastVisiblesItems > parent.scrollCount * 2)
                     {                         
                         for (int k = 0; k < parent.columnCount; k++) 
                         {                        	                	  
                             LinearLayout ll = (LinearLayout) parent.columnViews.get(k);                        
                             // If the item after firstIndex (never past loadedIndex) starts within
                             // two heights below the offset, firstIndex advances to it and its
                             // index goes to addedIds. For example, with offset 2000 and height
                             // 800, an item at 3500 is at most 3600, so it is added.
                             if((Integer) parent.columnMaps[k].get(Math.min(parent.firstIndex[k] + 1,
                                 parent.loadedIndex[k])) <=
                                         parent.scrollCount * 2 + pastVisiblesItems)
                               {
                            	  int index = Math.min(parent.firstIndex[k] + 1, parent.loadedIndex[k]);                             
                                  parent.addedIds.add(index);
                                  parent.firstIndex[k] = Math.min(parent.firstIndex[k] + 1, parent.loadedIndex[k]);  
                                	
                              }
                               // The item at lastIndex, if it lies more than two heights above the
                               // offset, is recycled and lastIndex moves on by one. The
                               // post-increment means its views are found by the old index.
                               if((Integer) parent.columnMaps[k].get(parent.lastIndex[k]) < 
                                       pastVisiblesItems - parent.scrollCount * 2)
                               {                               
                            	   int headIndex = parent.lastIndex[k]++;
                            	   FlowView fv = ((FlowView)ll.getChildAt(headIndex).findViewById(R.id.waterfall_image));
              					   fv.recycle();
                                   Log.d("MainActivity", "recycle,k:" + k + " headindex:" + parent.lastIndex[k]);
                                   CircularImage ci = ((CircularImage)ll.getChildAt(headIndex).findViewById(R.id.friend_img));
           					       ci.recycle(); 
                                }       
                         }                                                     
                     }
                 } else {
                     parent.count = 0; 
                     if(scrollScrollBeyond(pastVisiblesItems))
                     {
                         for (int k = 0; k < parent.columnCount; k++) 
                         {                     
                             LinearLayout ll = (LinearLayout) parent.columnViews.get(k);
                             // The item at firstIndex, if it now lies more than two heights below
                             // the offset, is recycled and firstIndex moves back by one.
                             if((Integer) parent.columnMaps[k].get(parent.firstIndex[k]) > 
                                        parent.scrollCount * 2 + pastVisiblesItems)
                             {
                            	                          	 
      					       FlowView fv = ((FlowView)ll.getChildAt(parent.firstIndex[k]).findViewById(R.id.waterfall_image));
      					       fv.recycle();      					       
      					       CircularImage ci = ((CircularImage)ll.getChildAt(parent.firstIndex[k]).findViewById(R.id.friend_img));
      					       ci.recycle(); 
      					       
                            	   Log.d("MainActivity", "recycle,k:" + k + " headindex:" + parent.lastIndex[k]);
                            	   parent.firstIndex[k]--;                            	                     	                                 
                              }
                              Math.max(parent.lastIndex[k] - 1, 0);                   
                              // The item before lastIndex (clamped at 0) is added to addedIds, and
                              // lastIndex moves to it, when it lies no more than two heights above
                              // the offset.
                              if((Integer) parent.columnMaps[k].get(
                                      Math.max(parent.lastIndex[k] - 1, 0)) >= pastVisiblesItems - parent.scrollCount * 2)
                               {
                                   int index = Math.max(parent.lastIndex[k] - 1, 0);
                                   parent.addedIds.add(index);
                                   parent.lastIndex[k] = Math.max(parent.lastIndex[k] - 1, 0);                             
                               }
                         }
                     }
                 }
         	 }
		}
		
		private boolean scrollScrollBeyond(int pastVisiblesItems)
		{
			return pastVisiblesItems > 2 * parent.scrollCount;
		}

		@Override
		public void onScrollStop() {
			
			// Nothing is sent when no index was collected.
			if(parent.addedIds == null)return;
  		    if(parent.addedIds.size() == 0)return;
  		    // Indices 0, 1 and 2 are appended on every send, so duplicates appear if they were
  		    // already collected.
  		    for(int i = 0; i < 3; i++)
  		    {
  		    	parent.addedIds.add(i);
  		    }
  		    System.gc();
  		    System.runFinalization();
  		    // The service receives first=false, the direction from count, the module code, the
  		    // collected indices and the fragment's actionName.
  		    Bundle bundle = new Bundle();
			bundle.putBoolean("first",false);
			bundle.putInt("direction", parent.count);
			bundle.putInt("module", AppConstants.stateCode3);
			bundle.putIntegerArrayList("addScrollId",parent.addedIds);
			bundle.putString("Action", parent.actionName);			
			Intent remoteIntent = new Intent(parent.getActivity(),com.evnoza.shower.service.LoadBitmapServicer.class);
			remoteIntent.putExtras(bundle);				
			parent.activity.startService(remoteIntent);
			
			
			parent.addedIds.clear();
						
		}

		@Override
		public void onScroll() {
			Log.d("LazyScroll", "Scroll");
		}

		@Override
		public void onTop() {
			// Unlike onScrollStop, this sends even when addedIds is empty and does not append
			// indices 0 to 2.
			System.gc();
  		    System.runFinalization();
  		    Bundle bundle = new Bundle();
			bundle.putBoolean("first",false);
			bundle.putInt("direction", parent.count);				
			bundle.putString("Action", parent.actionName);
			bundle.putIntegerArrayList("addScrollId",parent.addedIds);
			bundle.putInt("module", AppConstants.stateCode3);
			Intent remoteIntent = new Intent(parent.getActivity(),com.evnoza.shower.service.LoadBitmapServicer.class);
			remoteIntent.putExtras(bundle);				
			parent.activity.startService(remoteIntent);
			parent.addedIds.clear();
		}
		
	}
