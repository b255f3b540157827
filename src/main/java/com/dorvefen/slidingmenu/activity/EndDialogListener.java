/*
 * Handles the positive button of the appointment-end dialog. It dismisses the dialog and, only
 * while AppState.appointmentMode is set, clears that flag, enables just the left menu and
 * navigates back.
 */
package com.dorvefen.slidingmenu.activity;

import android.content.DialogInterface;

import com.evnoza.app.AppState;

class EndDialogListener implements DialogInterface.OnClickListener {
	
	final SystemEventReceiver receiver;

	EndDialogListener(SystemEventReceiver systemEventReceiver) {
		this.receiver = systemEventReceiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (AppState.appointmentMode) {
			AppState.appointmentMode = false;
			this.receiver.activity.slidingMenu.setMenuEnabled(true, false);
			this.receiver.activity.handleBack();
		}
	}
}
