/*
 * Maps progress codes from a ProgressListener onto the chat fragment's voiceMode flag: -2 clears
 * it, -3 sets it, and every other value leaves it unchanged.
 */
package com.evnoza.profile;

import com.evnoza.uitl.ProgressListener;

class AudioFocusListener
	implements ProgressListener
{

	AudioFocusListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onProgress(int progress)
	{
		switch(progress)
		{
		default:
			return;

		case -2:
			chatFragment.voiceMode = false;
			return;

		case -3:
			chatFragment.voiceMode = true;
			return;
		}
	}

	final ChatMessageFragment chatFragment;
}
