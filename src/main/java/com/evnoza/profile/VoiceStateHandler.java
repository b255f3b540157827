/*
 * Updates the voice button icon on the handler's thread. Message 1, sent when playback stops or
 * fails, shows the play icon. Any other code shows the pause icon. This lets background work and
 * player callbacks change the view safely.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.app.agreement.R;

class VoiceStateHandler extends Handler{
    
	 final PersonalFragment fragment;

	 VoiceStateHandler(PersonalFragment fragment){
			this.fragment = fragment;
		}
	   @Override
	   public void handleMessage(Message msg) {
			 switch (msg.what) {
				case 1:
					fragment.playStateIcon.setBackgroundResource(R.drawable.voice_play);
					break;
				default:
					fragment.playStateIcon.setBackgroundResource(R.drawable.voice_pause);
					break;
				}
   			}
	   
   }
