/*
 * Confirm action for the incomplete-profile dialog; perform is empty, so confirming does nothing
 * more.
 */
package com.evnoza.shower.activity;

import com.evnoza.shower.dialog.Callback;

class IncompleteInfoCallback implements Callback{
	final PersonalInfoClickListener parent;

	IncompleteInfoCallback(final PersonalInfoClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void perform() {
		
	}
}
