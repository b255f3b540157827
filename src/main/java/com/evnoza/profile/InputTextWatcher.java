/*
 * Switches the chat input bar between its two layouts as text appears or disappears. sendingFlag
 * records which layout is current, so the views change only on a transition. The first non-empty
 * text hides the speak button, shows the send button and narrows the input to inputWidthWithSend.
 * Clearing the text reverses this and restores inputWidth.
 */
package com.evnoza.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher
	implements TextWatcher
{

	InputTextWatcher(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if(s == null || s.length() <= 0)
		{
			if(chatFragment.sendingFlag)
			{
				chatFragment.sendingFlag = false;
				chatFragment.speakButton.setVisibility(View.VISIBLE);
				chatFragment.sendButton.setVisibility(View.GONE);
				android.view.ViewGroup.LayoutParams layoutParams = chatFragment.inputEditText.getLayoutParams();
				layoutParams.width = chatFragment.inputWidth;
				chatFragment.inputEditText.setLayoutParams(layoutParams);
			}
		} else
		if(!chatFragment.sendingFlag)
		{
			chatFragment.sendingFlag = true;
			chatFragment.speakButton.setVisibility(View.GONE);
			chatFragment.sendButton.setVisibility(View.VISIBLE);
			android.view.ViewGroup.LayoutParams layoutParams = chatFragment.inputEditText.getLayoutParams();
			layoutParams.width = chatFragment.inputWidthWithSend;
			chatFragment.inputEditText.setLayoutParams(layoutParams);
		}
	}

	final ChatMessageFragment chatFragment;
}
