/*
 * Closes the dialog it was given when its view is clicked, and does nothing else.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class WishHeadImageCloseListener implements View.OnClickListener {
	final WishClickListener holder;
	private final AlertDialog dialog;

	WishHeadImageCloseListener(WishClickListener holder, AlertDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
