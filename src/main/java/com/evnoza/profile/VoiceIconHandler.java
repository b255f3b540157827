/*
 * Sets the owner's playStateImage background from message codes. Code 1 shows the play icon, and
 * any other code shows the pause icon. VoicePlayTask and the player callbacks send 1 when playback
 * stops or fails.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.app.agreement.R;

class VoiceIconHandler extends Handler {

	final PersonalInfoFragment owner;

	VoiceIconHandler(final PersonalInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		default: {
			this.owner.playStateImage
					.setBackgroundResource(R.drawable.voice_pause);
			break;
		}
		case 1:
			this.owner.playStateImage
					.setBackgroundResource(R.drawable.voice_play);
			break;
		}
	}
}
