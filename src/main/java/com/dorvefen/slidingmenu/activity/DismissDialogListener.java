/*
 * Dialog button listener whose only effect is to dismiss the dialog that was clicked.
 */
package com.dorvefen.slidingmenu.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	final SlidingActivity activity;
	DismissDialogListener(SlidingActivity SlidingActivity) {
		activity = SlidingActivity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
