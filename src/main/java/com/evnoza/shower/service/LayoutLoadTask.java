/*
 * Takes a cached item layout off the main thread via takeCachedLayout, which also removes it from
 * the cache. It then posts the layout to ItemBackHandler for types above 3, or to
 * WaterfallImageHandler otherwise. setType and setIndex must be called before execute: the default
 * type 0 matches no case in takeCachedLayout, so the layout stays null and nothing is posted.
 */
package com.evnoza.shower.service;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.LinearLayout;

class LayoutLoadTask extends AsyncTask<Object, String, String> {

	final LoadBitmapServicer service;
	
	int type;
	int index;
	LinearLayout layout;

	public LayoutLoadTask(LoadBitmapServicer service) {
		super();
		this.service = service;
		this.index = -1;
		this.layout = null;
		this.type = 0;
	}

	protected String loadLayout(Object... numColumn) {

		layout = service.takeCachedLayout(type,index);

		return null;
	}

	protected void onPostExecute(String result) {
		
		// A null layout means the module's cache was null or held no entry for this index.
		if (layout != null) {
			
			if (type > 3) {
			
				Message message = service.itemBackHandler.obtainMessage(1,1, 1, layout);
				
				service.itemBackHandler.sendMessage(message);
			
			} else {
			
				Message message = service.waterfallHandler.obtainMessage(1, 1, 1, layout);
				
				service.waterfallHandler.sendMessage(message);
				
			}
			
		}
		
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIndex(int index) {
		
		this.index = index;
		
	}

	@Override
	protected String doInBackground(Object... params) {
		
		return loadLayout(params);
		
	}
	
}
