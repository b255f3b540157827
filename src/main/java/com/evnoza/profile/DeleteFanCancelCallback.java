/*
 * Cancel action for the delete-fan confirmation dialog. Its perform method is empty, so cancelling
 * leaves the list, roster and database unchanged.
 */
package com.evnoza.profile;

import com.evnoza.shower.dialog.Callback;

class DeleteFanCancelCallback implements Callback {

	final DeleteFanClickListener parent;
	DeleteFanCancelCallback(DeleteFanClickListener adapter){
		this.parent=adapter;
	}
	@Override
	public void perform() {
	
	}

}
