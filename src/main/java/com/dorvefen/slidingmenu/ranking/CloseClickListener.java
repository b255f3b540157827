/*
 * Click handler that only calls toggleMenu on the owning WishHomeFragment and keeps no state of
 * its own.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	WishHomeFragment owner;

	CloseClickListener(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onClick(View view) {
		owner.toggleMenu();
	}
}
