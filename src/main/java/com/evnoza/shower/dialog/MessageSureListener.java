/*
 * Submit area of the message dialog. It dismisses the shared dialog, which fires
 * DatePickerCloseListener, then runs onSure when set.
 */
package com.evnoza.shower.dialog;

import android.view.View;

class MessageSureListener  implements View.OnClickListener {
	final DialogHelper helper;
	private final DialogParams params;
	
	MessageSureListener(DialogHelper helper, DialogParams params){
		this.helper = helper;
		this.params = params; 
	}	
	
	@Override
	public void onClick(View v) {
		helper.dialog.dismiss();
		if (params.onSure != null) {
			params.onSure.perform();
		}
	}

}
