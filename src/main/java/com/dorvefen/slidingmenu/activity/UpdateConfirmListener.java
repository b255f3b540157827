/*
 * Positive-button listener for the update dialog. It starts a background download of the update
 * package from a fixed server path and passes the dialog along.
 */
package com.dorvefen.slidingmenu.activity;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener{
	final SlidingActivity activity;
	UpdateConfirmListener(SlidingActivity SlidingActivity) {
		activity = SlidingActivity;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadApk("https://www.appserver.example/Public/update.apk", dialog);
	}
}
