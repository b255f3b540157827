/*
 * Dismiss handler that showMessageDialog attaches. When the shared dialog closes, it pops the most
 * recently queued DialogParams, if any, and shows them as a message dialog, whichever show method
 * queued them.
 */
package com.evnoza.shower.dialog;

import android.content.DialogInterface;
import android.util.Log;

class DatePickerCloseListener  implements DialogInterface.OnDismissListener  {

	final DialogHelper helper;
	
	DatePickerCloseListener(DialogHelper helper){
		this.helper = helper;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if ((helper.pendingDialogs != null) && (helper.pendingDialogs.size() > 0)) {
			DialogParams params = (DialogParams) helper.pendingDialogs.pop();
			helper.showMessageDialog(params);
		}

		Log.i("sum", "dialog dismiss");
	}
}
