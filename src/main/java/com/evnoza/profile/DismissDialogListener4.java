package com.evnoza.profile;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener4 implements View.OnClickListener {
	
	final WishDetailFragment owner;
	private final Dialog dialog;
	
	DismissDialogListener4(final WishDetailFragment pOwner,
                           final Dialog pDialog){
		owner = pOwner;
		dialog = pDialog;
	}
	
	@Override
	public void onClick(final View v) {
        dialog.dismiss();
	}

}
