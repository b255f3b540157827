/*
 * Starts a voice recording on a long press unless one is already running. It shows the record
 * popup and names the file from the current date and ten random digits. The recorder receives that
 * base name before the .amr suffix is added to voiceFileName. It then starts the timer and the
 * recorder and sets pendingFlag and recordingVoice.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.CommonUtil;

class VoiceRecordStartListener
	implements android.view.View.OnLongClickListener
{

	VoiceRecordStartListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public boolean onLongClick(View view)
	{
		if(!chatFragment.recordingVoice)
		{
			chatFragment.showRecordPopup();
			chatFragment.speakInputButton.setBackgroundResource(R.drawable.chat_speak_down);
			chatFragment.voiceFileName = (new StringBuilder(String.valueOf(CommonUtil.currentDate()))).append("-").append(CommonUtil.randomDigits(10, 10)).toString();
			chatFragment.voiceRecorder.setFileName(chatFragment.voiceFileName);
			chatFragment.voiceFileName = (new StringBuilder(String.valueOf(chatFragment.voiceFileName))).append(".amr").toString();
			chatFragment.startRecordTimer();
			chatFragment.voiceRecorder.startRecording();
			chatFragment.pendingFlag = true;
			chatFragment.recordingVoice = true;
		}
		return false;
	}

	final ChatMessageFragment chatFragment;
}
