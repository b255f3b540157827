/*
 * Handles replies to deletes started from EditableWishAdapter. On state 1000 it reads the wish at
 * the adapter's selectedPosition and sends a follow-up request with its user id, answered on
 * idleHandler. It then removes the wish from the list, refreshes the rows, and deletes the wish by
 * id through WishDao and from the wishfall table. Codes 1 to 3 only show a toast; a null result or
 * any other code does nothing.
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
import com.evnoza.storage.WishDao;
import com.evnoza.uitl.AppConstants;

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
					RequestTask task = new RequestTask(owner.activity, owner.idleHandler, ((WishDetailInfo) owner.wishes.get(owner.selectedPosition)).getUserId(),
							"http://www.appserver.example:9090/plugins/wishd/wishd", 67);
					RequestMonitor.getInstance().submit(task, 1);
					String wishId = ((WishDetailInfo) owner.wishes.get(owner.selectedPosition)).getWishId();
					// The wish id is read before the removal because afterwards the same index
					// points at the next wish.
					owner.wishes.remove(owner.selectedPosition);
					owner.notifyDataSetChanged();
					// The finished wish leaves the caches too, as in WishListHandler: the profile's
					// and the wall's, which then reloads from its cache.
					new WishDao(owner.activity).deleteWish(wishId, owner.activity);
					// enableFlagFour is set only when at least one wishfall row was deleted.
					if (AppDbHelper.getWishfallTable().deleteRows(WishfallTable.idColumn + "=?", wishId) > 0) {
						AppConstants.enableFlagFour = true;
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
