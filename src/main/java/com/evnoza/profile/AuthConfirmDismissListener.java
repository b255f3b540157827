/*
 * Dismisses AuthFragment's confirmDialog on click, so that dialog must already exist.
 */
package com.evnoza.profile;

import android.view.View;

class AuthConfirmDismissListener implements View.OnClickListener{
	final AuthFragment fragment;

	AuthConfirmDismissListener(AuthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
	}
}
