/*
 * Confirm button of the single-wheel picker. It dismisses the shared dialog, which fires
 * SexDismissListener, then runs onSure when set.
 */
package com.evnoza.shower.dialog;

import android.view.View;

class SexSureListener implements View.OnClickListener {

	private final DialogParams params;
	final DialogHelper helper;
	
	SexSureListener(DialogHelper helper, DialogParams dialogParams){
		this.helper = helper;
		params = dialogParams;
	}
	
	@Override
	public void onClick(View v) {
		helper.dialog.dismiss();
		if (params.onSure != null) {
			params.onSure.perform();
		}
	}

}
