/*
 * Handles the chat screen's back button. It marks chat as inactive in the shared AppState and
 * cancels any voice recording still in progress. It then reveals the left menu when the fragment
 * is in initDataMode, or runs the activity's normal back handling otherwise.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.AppState;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ChatBackClickListener
	implements android.view.View.OnClickListener
{

	ChatBackClickListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		AppState.chatActive = false;
		if(chatFragment.voiceRecorder.isRecording())
			chatFragment.voiceRecorder.cancelRecording();
		if(chatFragment.initDataMode)
			((SlidingActivity)chatFragment.getActivity()).onLeftViewShown();
		else
			((SlidingActivity)chatFragment.getActivity()).handleBack();
	}

	final ChatMessageFragment chatFragment;
}
