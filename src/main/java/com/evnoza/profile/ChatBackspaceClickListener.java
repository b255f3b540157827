/*
 * Deletes the last character, or a whole trailing bracketed smiley code, from the host's input
 * field. It then rebuilds the smiley spans for the remaining text and places the cursor at the
 * end.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.SmileyManager;

class ChatBackspaceClickListener implements View.OnClickListener {
    final ChatExpressionPagerAdapter adapter;

    ChatBackspaceClickListener(ChatExpressionPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        String text = adapter.host.inputEditText.getText().toString();
        if (text != null && text.length() > 0) {
            // a trailing "[...]" smiley code is removed as a whole
            if ("]".equals(text.substring(text.length() - 1)) && text.lastIndexOf("[") >= 0) {
                // For example, "hi[x]" is cut at the last "[" to leave "hi". Text such as "a]"
                // with no "[" loses only its last character.
                int bracketStart = text.lastIndexOf("[");
                CharSequence shortened = SmileyManager.getInstance(this.adapter.host.getActivity()).replaceSmileys(text.substring(0, bracketStart));
                // Setting plain text drops the old spans, which is why replaceSmileys runs on the
                // shortened text first.
                this.adapter.host.inputEditText.setText(shortened);
                this.adapter.host.inputEditText.setSelection(shortened.length());
            } else {
                CharSequence shortened = SmileyManager.getInstance(this.adapter.host.getActivity()).replaceSmileys(text.substring(0, text.length() - 1));
                this.adapter.host.inputEditText.setText(shortened);
                this.adapter.host.inputEditText.setSelection(shortened.length());
            }

        }
    }
}
