package com.evnoza.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.response.been.WishDetailInfo;

/**
 * Handles the delete reply for EditableWishAdapter; success drops the row at selectedPosition.
 */
class EditableWishHandler extends Handler {
	final EditableWishAdapter owner;

	EditableWishHandler(EditableWishAdapter aThis) {
		owner = aThis;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			RegCheckNumResponse result = ((ResponseData) msg.obj).getResult();
			if (null != result) {
				if (result.getState() == 1000) {
					// The follow-up task reads the wish at selectedPosition, so it must be built
					// before that entry is removed.
					RequestTask task = new RequestTask(owner.activity, owner.idleHandler, ((WishDetailInfo) owner.wishes.get(owner.selectedPosition)).getUserId(),
							"http://www.appserver.example:9090/plugins/wishd/wishd", 67);
					RequestMonitor.getInstance().submit(task, 1);
					owner.wishes.remove(owner.selectedPosition);
					owner.notifyDataSetChanged();
				} else {
					Toast.makeText(owner.activity, result.getContent(), 2000).show();
				}

			}
			break;
		case 2:
			Toast.makeText(owner.activity, R.string.no_avilable_net, 2000).show();
			break;
		case 1:
			Toast.makeText(owner.activity, R.string.net_err, 2000).show();
			break;
		case 3:
			Toast.makeText(owner.activity, R.string.net_err, 2000).show();
			break;
		}
	}

}
