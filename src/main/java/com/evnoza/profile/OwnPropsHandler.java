/*
 * Code 4 carries a ResponseData, and its StatsInfo is passed to showOwnProps only when it is
 * present with state 1000. Otherwise nothing happens. Code 2 shows a no-network toast, and every
 * other code shows a network error.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.StatsInfo;

/**
 * Reply of T16 (the user's own props) for the shop's "my props" page.
 */
class OwnPropsHandler extends Handler {
	final ShopFragment fragment;

	OwnPropsHandler(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			StatsInfo props = ((ResponseData) msg.obj).getStatsInfo();
			if (props != null && props.getState() == 1000) {
				fragment.showOwnProps(props.getCount(), props.getText());
			}
			break;
		case 2:
			Toast.makeText(fragment.getActivity(), R.string.no_avilable_net, 2000).show();
			break;
		default:
			Toast.makeText(fragment.getActivity(), R.string.net_err, 2000).show();
			break;
		}
	}
}
