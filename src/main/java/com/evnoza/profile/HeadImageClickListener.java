/*
 * Closes the enlarged head-image dialog that ChatClickListener builds when the image inside it is
 * tapped.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class HeadImageClickListener implements View.OnClickListener {
	final ChatClickListener owner;
	private final AlertDialog dialog;

	HeadImageClickListener(ChatClickListener chatClickListener,
			AlertDialog dialog) {
		this.owner = chatClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		this.dialog.dismiss();
	}
}
