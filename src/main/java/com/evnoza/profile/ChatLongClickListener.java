/*
 * Sets the chat fragment's recording flag on a long press; returning false leaves the long click
 * unconsumed.
 */
package com.evnoza.profile;

import android.view.View;

class ChatLongClickListener
	implements android.view.View.OnLongClickListener
{

	ChatLongClickListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public boolean onLongClick(View view)
	{
		if(!chatFragment.recording)
			chatFragment.recording = true;
		return false;
	}

	final ChatMessageFragment chatFragment;
}
