/*
 * Cancel action for the unfollow dialog. Its perform method is empty, so cancelling changes no
 * roster, list or database state.
 */
package com.evnoza.profile;

import com.evnoza.shower.dialog.Callback;

class UnfollowCancelCallback implements Callback {

	final UnfollowClickListener parent;

	UnfollowCancelCallback(UnfollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void perform() {

	}

}
