/*
 * Dismiss handler of the single-wheel picker. It pops the newest queued DialogParams, if any, and
 * opens them with showSexPicker, whichever method queued them.
 */
package com.evnoza.shower.dialog;

import android.content.DialogInterface;
import android.util.Log;

class SexDismissListener implements DialogInterface.OnDismissListener  {

	final DialogHelper helper;
	
	SexDismissListener(DialogHelper helper){
		this.helper = helper;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if ((helper.pendingDialogs != null) && (helper.pendingDialogs.size() > 0)) {
			DialogParams params = (DialogParams) helper.pendingDialogs.pop();
			helper.showSexPicker(params,true);
		}

		Log.i("sum", "dialog dismiss");
	}
}
