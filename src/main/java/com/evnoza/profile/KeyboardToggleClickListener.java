/*
 * Toggles the chat menu and, when voiceMode is set, also toggles the soft keyboard with
 * HIDE_NOT_ALWAYS.
 */
package com.evnoza.profile;

import android.view.View;

class KeyboardToggleClickListener
	implements android.view.View.OnClickListener
{

	KeyboardToggleClickListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		chatFragment.toggleMenu();
		if(chatFragment.voiceMode)
			chatFragment.inputMethodManager.toggleSoftInput(0, 2);
	}

	final ChatMessageFragment chatFragment;
}
