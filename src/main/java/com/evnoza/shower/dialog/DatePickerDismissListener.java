/*
 * Dismiss handler that showDatePicker attaches. On close it pops the newest queued DialogParams
 * from the shared stack, last in first out, and opens them as a new date picker.
 */
package com.evnoza.shower.dialog;

import android.content.DialogInterface;
import android.util.Log;

class DatePickerDismissListener implements DialogInterface.OnDismissListener {

	final DialogHelper helper;
	
	DatePickerDismissListener(DialogHelper helper){
		this.helper = helper;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if ((helper.pendingDialogs != null) && (helper.pendingDialogs.size() > 0)) {
			DialogParams params = (DialogParams) helper.pendingDialogs.pop();
			helper.showDatePicker(params);
		}

		Log.i("sum", "dialog dismiss");
	}
}
