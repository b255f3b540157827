/*
 * Handles messages with what 1 on the Looper of the thread that created it. For each, it loads a
 * waterfall item's image and its user avatar through the shared image loader, using
 * LoadBitmapServicer's display options. ImageLoadTask and LayoutLoadTask send these messages for
 * types 1–3.
 */
package com.evnoza.shower.service;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.evnoza.app.agreement.R;
import com.dorvefen.dodowaterfall.FlowView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import hnz.wheel.widget.CircularImage;

class WaterfallImageHandler extends Handler {

	final LoadBitmapServicer service;
	WaterfallImageHandler(LoadBitmapServicer service){
		super();
		this.service = service;
	}
	
	public void handleMessage(final Message msg) {
	
		switch (msg.what) {
		case 1:
			final LinearLayout layout = (LinearLayout) msg.obj;
			final FlowView imgView = (FlowView) layout
					.findViewById(R.id.waterfall_image);
			final CircularImage userView =  (CircularImage) layout
					.findViewById(R.id.friend_img);
			
			// Both views must exist and the image view must not be marked yet. An item without the
			// avatar view therefore does not load its image either.
			if (imgView != null && userView != null
					&& imgView.isRecycle != true) {
				
				final String image = imgView.get_url();
				final String user = userView.getUri();
					
				/** 加载背景图 */
				SlidingActivity.imageLoader.displayImage( image, imgView,
						service.imageLoader);
				/** 加载用户头像 */
				SlidingActivity.imageLoader.displayImage( user, userView,
						service.imageLoader);
				
				
				// Marked after both loads are requested, so ImageLoadTask and later messages skip
				// this item.
				imgView.setisRecycle(true);
			}
			
			break;

		default:

			break;
		}

	}
	
}
