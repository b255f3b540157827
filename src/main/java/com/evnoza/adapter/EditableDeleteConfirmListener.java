/*
 * Dialog callback that runs after the user confirms a delete. It records the row in the adapter,
 * then submits a request carrying that wish's id, whose reply goes to the adapter's
 * responseHandler.
 */
package com.evnoza.adapter;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.response.been.WishDetailInfo;
import com.evnoza.shower.dialog.Callback;

class EditableDeleteConfirmListener implements Callback {

	private final int position;
	final EditableDeleteClickListener parent;

	EditableDeleteConfirmListener(EditableDeleteClickListener aThis, int position) {
		parent = aThis;
		this.position = position;
	}

	@Override
	public void perform() {
		// EditableWishHandler reads selectedPosition to find the wish to drop, so it must be set
		// before the request is submitted.
		parent.owner.selectedPosition = position;
		RequestTask request = new RequestTask(parent.owner.activity, parent.owner.responseHandler, ((WishDetailInfo) parent.owner.wishes.get(position)).getWishId(),
				"http://www.appserver.example/app.php/Wish/finish_wish", 46);
		RequestMonitor.getInstance().submit(request, 1);
	}
}
