/*
 * Runs on the Looper of the thread that constructed it. For a message with what 1 whose obj is a
 * LinearLayout item, it loads the URL held by the item's background FlowView through the shared
 * image loader, using the service's display options.
 */
package com.evnoza.shower.service;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.evnoza.app.agreement.R;
import com.dorvefen.dodowaterfall.FlowView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ItemBackHandler extends Handler {

	final LoadBitmapServicer service;
	ItemBackHandler(LoadBitmapServicer service) {
		super();
		this.service = service;
	}
	
	public void handleMessage(final Message msg) {
	
		switch (msg.what) {
		case 1:
			// 抓取Layout
			final LinearLayout layout = (LinearLayout) msg.obj;

			final FlowView imgView = (FlowView) layout
					.findViewById(R.id.itemback);

			if (imgView != null && imgView.isRecycle != true) {

				final String image = imgView.get_url();

				// The view is marked before loading, so later messages for the same item are
				// skipped by this check and by the one in ImageLoadTask.
				imgView.setisRecycle(true);
				/** 加载背景图 */
				SlidingActivity.imageLoader.displayImage( image, imgView,
						service.imageLoader);

			}

			break;

		default:

			break;
		}

	}
	
}
