/*
 * Reloads the fragment's history and then closes its popup menu.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final BroadcastFragment fragment;
	RefreshClickListener(BroadcastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.refreshHistory();
		fragment.closePopupMenu();
	}
}
