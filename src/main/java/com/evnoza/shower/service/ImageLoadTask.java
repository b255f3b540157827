/*
 * Checks on a background thread whether one item view still needs its image and, if so, posts the
 * item to one of LoadBitmapServicer's handlers, which do the loading. LoadBitmapServicer creates
 * one task per column in loadPairImages or loadTripleImages and calls setType before execute.
 */
package com.evnoza.shower.service;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.LinearLayout;

import com.evnoza.app.agreement.R;
import com.dorvefen.dodowaterfall.FlowView;

class ImageLoadTask extends
		AsyncTask<Object, String, String> {

	final LoadBitmapServicer service;
	
	LinearLayout item;
	FlowView view;
	int index;
	int column;
	int type;

	public ImageLoadTask(LoadBitmapServicer service, LinearLayout item) {
		super();
		this.service = service;
		this.view = null;
		this.index = -1;
		this.column = -1;
		this.type = -1;
		this.item = item;
	}

	/** 后台检查图片视图，并通知 Handler 加载图片 */
	protected String loadImage(Object... numColumn) {
		
		// type stays -1 unless setType was called, so an unconfigured task posts nothing. A null
		// item also posts nothing.
		if (item != null && type != -1) {
	
			// Types above 3 (modules 4–7 in takeCachedLayout) use the item background view and
			// ItemBackHandler. Types 1–3 use the waterfall image view and WaterfallImageHandler.
			if (type > 3) {
				
				view = (FlowView) item
						.findViewById(R.id.itemback);
	
				// isRecycle true means a handler has already loaded this view, so the item is
				// skipped.
				if (view != null && view.isRecycle != true) {
					
					Message message = service.itemBackHandler.obtainMessage(1, 1, 1, item);
					
					service.itemBackHandler.sendMessage(message);
					
				}
			
			} else {
				
				view = (FlowView) item.findViewById(R.id.waterfall_image);
	
				if (view != null && view.isRecycle != true) {
				
					Message message = service.waterfallHandler.obtainMessage(1, 1, 1,item);
					service.waterfallHandler.sendMessage(message);
					
				}
				
			}
			
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		
	}

	public void setColumn(int column) {
		
		this.column = column;
		
	}

	public void setIndex(int index) {
		
		this.index = index;
		
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected String doInBackground(Object... params) {
		
		return loadImage(params);
		
	}
	
}
