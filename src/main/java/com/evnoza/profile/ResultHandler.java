/*
 * Handles the reply to an action on the post detail screen: on success it refreshes the list that
 * opened the screen and goes back, otherwise it shows a toast.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ResultHandler extends Handler {
	final DynamicDetailFragment page;

	ResultHandler(DynamicDetailFragment page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(page.activity, R.string.net_err,
					2000).show();
			break;

		case 2:
			Toast.makeText(page.activity, R.string.no_avilable_net,
					2000).show();
			break;

		case 3:
			Toast.makeText(page.activity, R.string.net_err,
					2000).show();
			break;

		case 4:
			ResponseData responseData = (ResponseData) msg.obj;
			RegCheckNumResponse result = responseData
					.getResult();
			if (result != null) {
				// State 1000 acts only when dynamicInfo is loaded; with a null dynamicInfo nothing
				// happens.
				if (result.getState() == 1000) {
					// 成功

					if (page.dynamicInfo != null) {
						// When from is 1 the MessageBoardFragment tagged AppConstants.typeCode12
						// is refreshed, and any other value reloads the DynamicFragment tagged
						// typeCode22; the tagged fragment must exist or the call throws
						// NullPointerException.
						if (page.from == 1) {
							((MessageBoardFragment) page
									.getFragmentManager()
									.findFragmentByTag(
											(AppConstants.typeCode12)))
									.refresh();
							((SlidingActivity) page
									.getActivity())
									.handleBack();
						} else {
							((DynamicFragment) page
									.getFragmentManager()
									.findFragmentByTag(
											(AppConstants.typeCode22)))
									.reload();
							((SlidingActivity) page
									.getActivity())
									.handleBack();
						}
					}
				} else {
					Toast.makeText(page.activity,
							result.getContent(), 2000)
							.show();

				}

			}

			break;

		default:
			break;
		}

	}
}
