/*
 * Sends the text currently typed. When the fragment's enabled flag is false, it then hides the
 * chat frame, restores the face button image and re-enables the sliding menu. If voiceMode is set,
 * it also toggles the soft keyboard with HIDE_NOT_ALWAYS.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class EmojiToggleClickListener
	implements android.view.View.OnClickListener
{

	EmojiToggleClickListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		chatFragment.sendTextMessage();
		if(!chatFragment.enabled)
		{
			chatFragment.chatFrame.setVisibility(View.GONE);
			chatFragment.faceButton.setBackgroundResource(R.drawable.chat_face);
			((SlidingActivity)chatFragment.getActivity()).setCrosswiseSlide(false);
			((SlidingActivity)chatFragment.getActivity()).slidingMenu.setMenuEnabled(true, true);
		}
		if(chatFragment.voiceMode)
			chatFragment.inputMethodManager.toggleSoftInput(0, 2);
	}

	final ChatMessageFragment chatFragment;
}
