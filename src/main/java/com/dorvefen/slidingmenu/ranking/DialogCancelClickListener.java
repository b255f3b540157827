/*
 * Closes the dialog it was built with and does nothing else; the owner fragment it holds is never
 * read here.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	final WishFragment owner;
	private final AlertDialog dialog;

	DialogCancelClickListener(WishFragment owner,AlertDialog dialog) {
		this.owner = owner;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
