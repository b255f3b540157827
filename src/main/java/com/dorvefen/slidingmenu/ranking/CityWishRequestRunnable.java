/*
 * Builds a city-wish request from the city saved for the parent fragment and submits it through
 * RequestMonitor; replies go to the fragment's refreshHandler.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Context;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class CityWishRequestRunnable implements Runnable {

	final CityWishLoadTask task;
	CityWishRequestRunnable(CityWishLoadTask t)
	{
		task = t;
		
	}
	@Override
	public void run() {
	  // Despite its name, this variable holds the city from locationInfo, and it is null when no
	  // city has been saved.
	  String userId = task.parent.getActivity().getSharedPreferences("locationInfo",Context.MODE_PRIVATE).getString("city",null);
	  String args[] = new String[]
		{"" + 1,userId};
		RequestTask reqTask = new RequestTask(task.parent.activity,
					task.parent.refreshHandler,args,	                                      	   
		                  "http://www.app.example//app.php/Wish/get_city_wish",
		                  30);
		RequestMonitor.getInstance().submit(reqTask,
					                        1);
        
	}
}
