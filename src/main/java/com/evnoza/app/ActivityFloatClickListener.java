/*
 * Toggles the gift evaluation popup on a float view click.
 */
package com.evnoza.app;

import android.view.View;

class ActivityFloatClickListener implements View.OnClickListener {
	final GiftEvaluatePopup popup;

	ActivityFloatClickListener(GiftEvaluatePopup giftEvaluatePopup) {
		popup = giftEvaluatePopup;
	}
	
	/**
	 * Same toggle as FloatClickListener, used for the activity-backed float view.
	 */
	public void onClick(View view) {
		// Shows the popup when either the flag or the window reports it hidden, so a window
		// dismissed elsewhere reopens on the next click.
		if (!popup.popupShowing || !popup.popupWindow.isShowing()) {
			popup.showPopup();
			popup.popupShowing = true;
		} else {
			popup.popupWindow.dismiss();
			popup.popupShowing = false;
		}
	}
}
