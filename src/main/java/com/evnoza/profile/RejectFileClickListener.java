package com.evnoza.profile;

import android.content.DialogInterface;

/**
 * Calls smackConnection.reject() and closes the dialog; no polling is started.
 */
class RejectFileClickListener implements DialogInterface.OnClickListener {
	final ChatMessageHandler handler;

	RejectFileClickListener(ChatMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.handler.owner.smackConnection.reject();
		dialog.cancel();
	}
}
