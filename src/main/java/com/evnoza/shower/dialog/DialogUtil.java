package com.evnoza.shower.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading dialog shown while a request runs.
 */
public class DialogUtil {

	/**
	 * Shows a spinner with the message and returns the dialog, for the caller to dismiss.
	 */
	public static ProgressDialog showLoadingDialog(Activity activity, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
