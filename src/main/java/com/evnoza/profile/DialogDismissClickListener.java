/*
 * Click listener that dismisses the AlertDialog passed at construction; the owner fragment is
 * stored alongside it.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final MessageEditFragment owner;
	private final AlertDialog dialog;
	
	DialogDismissClickListener(MessageEditFragment owner, AlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
