/*
 * Cancel button of the gift dialog: it dismisses the dialog it was built with and sends nothing.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener{
	final ChooseGiftFragment fragment;
	private final android.app.AlertDialog dialog;
	DismissClickListener(ChooseGiftFragment fragment, AlertDialog dialog) {
		this.fragment=fragment;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
