package com.dorvefen.slidingmenu.ranking;

import com.evnoza.uitl.AppConstants;

/**
 * The gear: opens the settings and closes the menu.
 */
class SwitchToSecondListener extends SwitchToFirstListener {

	SwitchToSecondListener(LeftMenuFragment owner) {
		super(owner, AppConstants.typeCode28);
	}
}
