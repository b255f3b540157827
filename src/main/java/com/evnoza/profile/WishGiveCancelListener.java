/*
 * Dismisses the dialog it was built with when tapped; the owning WishDetailFragment is stored but
 * not used.
 */
package com.evnoza.profile;

import android.app.Dialog;
import android.view.View;

class WishGiveCancelListener implements View.OnClickListener {
	
	final WishDetailFragment owner;
	private final Dialog dialog;
	
	WishGiveCancelListener(final WishDetailFragment pOwner,
                           final Dialog pDialog){
		owner = pOwner;
		dialog = pDialog;
	}
	
	@Override
	public void onClick(final View v) {
        dialog.dismiss();
	}

}
