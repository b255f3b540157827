/*
 * A tap on the floating icon shows the popup when popupShowing is false or the window is off
 * screen, and otherwise dismisses it. The flag is checked first, so popupWindow is not read before
 * showPopup creates it.
 */
package com.evnoza.app;

import android.view.View;

class FloatClickListener implements View.OnClickListener {
	final GiftEvaluatePopup popup;

	FloatClickListener(GiftEvaluatePopup giftEvaluatePopup) {
		popup = giftEvaluatePopup;
	}
	
	public void onClick(View view) {
		if (!popup.popupShowing || !popup.popupWindow.isShowing()) {
			popup.showPopup();
			popup.popupShowing = true;
		} else {
			popup.popupWindow.dismiss();
			popup.popupShowing = false;
		}
	}
}
