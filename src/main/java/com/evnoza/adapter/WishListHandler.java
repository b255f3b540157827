/*
 * Handles replies to wish-deletion requests from WishListAdapter. On state 1000 it takes the wish
 * id from the response's extra field and fires a follow-up request with that id, answered on
 * idleHandler. It then drops matching wishes from the adapter's list, refreshes the rows and
 * deletes the id from the wishfall table. Codes 1 to 3 only show a network toast.
 */
package com.evnoza.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.WishfallTable;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.response.been.WishDetailInfo;
import com.evnoza.uitl.AppConstants;

class WishListHandler extends Handler {
final WishListAdapter owner;
	WishListHandler(WishListAdapter aThis) {
	owner = aThis;
}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			RegCheckNumResponse result = ((ResponseData) msg.obj).getResult();
			
			if (null != result) {
				if (result.getState() == 1000) {
					String wishId = result.getExtra();
					// A success reply without an extra id changes nothing.
					if (null != wishId) {
						RequestTask task = new RequestTask(owner.activity, owner.idleHandler, wishId, "http://www.appserver.example:9090/plugins/wishd/wishd", 67);
						RequestMonitor.getInstance().submit(task, 1);
						for(int index = 0; index < owner.wishes.size();index ++) {
							WishDetailInfo wishTemp = (WishDetailInfo)owner.wishes.get(index);
							// Entries with a null id are skipped rather than compared.
							if(wishTemp.getWishId() != null && wishTemp.getWishId().equals(wishId)) {
								owner.wishes.remove(index);
							}
						}
						owner.notifyDataSetChanged();
						// enableFlagFour is set only when exactly one wishfall row was deleted,
						// not for zero or several.
						if(AppDbHelper.getWishfallTable().deleteRows(WishfallTable.idColumn+"=?",wishId) == 1) {
							AppConstants.enableFlagFour = true;
						}
					}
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
