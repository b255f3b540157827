/*
 * Touch handler for the voice recording button that tracks whether the finger is in the cancel
 * area. On ACTION_UP while pendingFlag is set, it sends the recording unless cancel mode is on. An
 * ACTION_UP during cancel mode, inside the area reported by isInRecordArea, stops the recording
 * without sending it. Any other event entering that area turns cancel mode on, and leaving it
 * turns cancel mode off, with the record button image changing to match. It returns false so other
 * handlers still see the event.
 */
package com.evnoza.profile;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.app.agreement.R;

class VoiceRecordMoveListener
	implements android.view.View.OnTouchListener
{

	VoiceRecordMoveListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if(event.getAction() == 1 && chatFragment.pendingFlag)
		{
			chatFragment.speakInputButton.setBackgroundResource(R.drawable.chat_speak_up);
			if(!chatFragment.inCancelArea)
			{
				chatFragment.sendVoiceMessage();
				chatFragment.dismissRecordPopup();
			}
			chatFragment.pendingFlag = false;
		}
		if(event.getAction() == 1 && chatFragment.inCancelArea)
		{
			if(chatFragment.isInRecordArea(event))
			{
				chatFragment.voiceRecorder.stopRecording();
				chatFragment.resetRecordTimer(false);
				chatFragment.dismissRecordPopup();
				chatFragment.recordingVoice = false;
				chatFragment.inCancelArea = false;
			}
		} else
		if(!chatFragment.inCancelArea)
		{
			if(chatFragment.isInRecordArea(event) && chatFragment.recordButton != null)
			{
				chatFragment.recordButton.setBackgroundResource(R.drawable.chat_speak_delect);
				chatFragment.inCancelArea = true;
			}
		} else
		if(chatFragment.inCancelArea && !chatFragment.isInRecordArea(event) && chatFragment.recordButton != null)
		{
			chatFragment.recordButton.setBackgroundResource(R.drawable.chat_speak_record);
			chatFragment.inCancelArea = false;
		}
		return false;
	}

	final ChatMessageFragment chatFragment;
}
