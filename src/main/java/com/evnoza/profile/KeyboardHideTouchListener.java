/*
 * On any touch, hides the soft keyboard if the input method is active, and closes the chat frame
 * if it is showing, re-enabling the sliding menu. It returns false so the touched view still
 * receives the event.
 */
package com.evnoza.profile;

import android.view.MotionEvent;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class KeyboardHideTouchListener
	implements android.view.View.OnTouchListener
{

	KeyboardHideTouchListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(chatFragment.inputMethodManager.isActive())
			chatFragment.inputMethodManager.hideSoftInputFromWindow(chatFragment.inputEditText.getWindowToken(), 0);
		if(chatFragment.chatFrame.isShown())
		{
			chatFragment.chatFrame.setVisibility(View.GONE);
			((SlidingActivity)chatFragment.getActivity()).setCrosswiseSlide(false);
			((SlidingActivity)chatFragment.getActivity()).slidingMenu.setMenuEnabled(true, true);
		}
		return false;
	}

	final ChatMessageFragment chatFragment;
}
