/*
 * On a tap, hands a voice message's audio bytes, together with the play button from the same row,
 * to the host's saveAndPlayVoice.
 */
package com.evnoza.profile;

import android.view.View;
import android.widget.ImageButton;

import com.evnoza.app.GiftMessage;

class PlayVoiceListener implements View.OnClickListener {
    final ChatAdapter adapter;
    private final ImageButton button;
    /**
     * This is the message bound to the row when the listener was created; its audio is read at
     * click time.
     */
    private final GiftMessage message;

    PlayVoiceListener(ChatAdapter adapter, GiftMessage message, ImageButton button) {
        this.adapter = adapter;
        this.message = message;
        this.button = button;
    }

    public void onClick(View view) {
        adapter.host.saveAndPlayVoice(this.message.getAudio(), this.button);
    }
}
