/*
 * Toggles the host's menu layout and, when the host is in voice mode, also toggles the soft
 * keyboard.
 */
package com.evnoza.profile;

import android.view.View;

class InputToggleListener implements View.OnClickListener {
    final ChatMessageFragment host;

    InputToggleListener(ChatMessageFragment host) {
        this.host = host;
    }

    public void onClick(View view) {
        this.host.toggleMenuLayout();
        if (this.host.voiceMode) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            this.host.inputMethodManager.toggleSoftInput(0, 2);
        }

    }
}
