/*
 * Click handler for CloakingFragment that turns cloaking on. When the stored cloak value for
 * helpTypeCode is not already 1, it stores 1, swaps the two images' visibility and calls
 * notifier.notifyChanged.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.uitl.AppConstants;

class SwitchClickListener implements android.view.View.OnClickListener {

	final CloakingFragment owner;

	SwitchClickListener(CloakingFragment cloakingfragment) {
		owner = cloakingfragment;
	}

	@Override
	public void onClick(View view) {
		// Any value other than 1 counts as off. A repeat click while the value is 1 does nothing,
		// so notifyChanged fires only on a real change.
		if (owner.prefs.getCloak(AppConstants.helpTypeCode) != 1) {
			owner.prefs.setCloak(1, AppConstants.helpTypeCode);
			owner.cloaking1Image.setVisibility(View.INVISIBLE);
			owner.cloaking2Image.setVisibility(View.VISIBLE);
			owner.notifier.notifyChanged();
		}
	}
}
