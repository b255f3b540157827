package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

/**
 * Only dismisses the dialog; holder is stored but not read here.
 */
class DismissDialogListener5 implements View.OnClickListener {
	final WishClickListener holder;
	private final AlertDialog dialog;

	DismissDialogListener5(WishClickListener holder, AlertDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
