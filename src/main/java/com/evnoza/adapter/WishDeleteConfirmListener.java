/*
 * Runs once the user confirms a delete from WishListAdapter. It stores the row in selectedPosition
 * and submits a request carrying the wish id, answered on the adapter's responseHandler.
 */
package com.evnoza.adapter;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.response.been.WishDetailInfo;
import com.evnoza.shower.dialog.Callback;

class WishDeleteConfirmListener implements Callback {

	private final int position;
	final WishDeleteClickListener parent;
	WishDeleteConfirmListener(WishDeleteClickListener aThis, int position)
	{
	parent = aThis;
	this.position = position;
	}
	@Override
	public void perform() {
		parent.owner.selectedPosition = position;
		RequestTask request = new RequestTask(parent.owner.activity, parent.owner.responseHandler,((WishDetailInfo) parent.owner.wishes.get(position)).getWishId(),"http://www.appserver.example/app.php/Wish/finish_wish",46);
		// WishListHandler finds the wish to remove by the id in the response's extra field, not by
		// selectedPosition.
		request.setExtraInfo(((WishDetailInfo) parent.owner.wishes.get(position)).getWishId());
		RequestMonitor.getInstance().submit(request, 1);
	}
}
