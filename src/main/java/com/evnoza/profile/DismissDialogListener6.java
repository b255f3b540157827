package com.evnoza.profile;

import android.view.View;

class DismissDialogListener6 implements View.OnClickListener{
	final AuthFragment fragment;

	DismissDialogListener6(AuthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
	}
}
