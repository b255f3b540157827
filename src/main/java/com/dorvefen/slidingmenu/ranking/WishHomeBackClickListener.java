/*
 * Click handler that calls toggleMenu on the owning WishHomeFragment, the same action as
 * CloseClickListener.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

class WishHomeBackClickListener implements View.OnClickListener {
	WishHomeFragment owner;
	
	WishHomeBackClickListener(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onClick(View view) {
		
		owner.toggleMenu();
	}
}
