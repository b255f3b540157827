/*
 * Dismiss handler of the gold dialog. It pops the newest queued DialogParams, if any, and shows
 * them with showGoldDialog, whichever method queued them.
 */
package com.evnoza.shower.dialog;

import android.content.DialogInterface;
import android.util.Log;

class GoldDismissListener  implements DialogInterface.OnDismissListener  {

	final DialogHelper helper;
	
	GoldDismissListener(DialogHelper helper){
		this.helper = helper;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if ((helper.pendingDialogs != null) && (helper.pendingDialogs.size() > 0)) {
			DialogParams params = (DialogParams) helper.pendingDialogs.pop();
			helper.showGoldDialog(params);
		}

		Log.i("sum", "dialog dismiss");
	}
}
