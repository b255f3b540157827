/*
 * Finishes a press on the speak button when the finger lifts (ACTION_UP) while recording is set.
 * Outside cancel mode, it sends the voice message if no recording is pending; otherwise it stops a
 * running recording and resets its timer. Inside cancel mode it still sends. Each path clears
 * recording and then dismisses the popup.
 */
package com.evnoza.profile;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.app.agreement.R;

class VoiceRecordReleaseListener
	implements android.view.View.OnTouchListener
{

	VoiceRecordReleaseListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if(event.getAction() == 1 && chatFragment.recording)
		{
			if(!chatFragment.inCancelArea)
			{
				if(!chatFragment.pendingFlag)
				{
					chatFragment.speakInputButton.setBackgroundResource(R.drawable.chat_speak_up);
					chatFragment.sendVoiceMessage();
					chatFragment.recording = false;
				} else
				{
					if(chatFragment.recordingVoice)
					{
						chatFragment.voiceRecorder.stopRecording();
						chatFragment.resetRecordTimer(false);
						chatFragment.recordingVoice = false;
					}
					chatFragment.recording = false;
				}
			} else
			{
				chatFragment.sendVoiceMessage();
				chatFragment.recording = false;
			}
			chatFragment.dismissRecordPopup();
		}
		return false;
	}

	final ChatMessageFragment chatFragment;
}
