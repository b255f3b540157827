/*
 * Clicking the header layout shows or hides the others'-wish panel through the fragment's
 * toggleOthersWish.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

class TogglePanelListener implements View.OnClickListener
{
	final WriteWishFragment host;

	TogglePanelListener(WriteWishFragment ho)
	{
		host=ho;
	}

	@Override
	public void onClick(View v)
	{
		host.toggleOthersWish();
	}

}
