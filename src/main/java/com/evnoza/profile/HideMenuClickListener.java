/*
 * Click handler that only calls the chat fragment's toggleMenu, whichever view was clicked.
 */
package com.evnoza.profile;

import android.view.View;

class HideMenuClickListener
	implements android.view.View.OnClickListener
{

	HideMenuClickListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		chatFragment.toggleMenu();
	}

	final ChatMessageFragment chatFragment;
}
