/*
 * Cancel button of the gold dialog. It dismisses the shared dialog, which lets GoldDismissListener
 * open a queued request, then runs onCancel when set.
 */
package com.evnoza.shower.dialog;

import android.view.View;

class GoldCancelListener implements View.OnClickListener {
	
	final DialogHelper helper;
	private final DialogParams params;
	
	GoldCancelListener(DialogHelper helper, DialogParams params){
		this.helper = helper;
		this.params = params; 
	}
	
	@Override
	public void onClick(View v) {
		helper.dialog.dismiss();
		if (params.onCancel != null) {
			params.onCancel.perform();
		}
	}

}
