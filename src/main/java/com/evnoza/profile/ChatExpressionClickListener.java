/*
 * Appends one smiley, converted to its image span, to the end of the host's input field.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.SmileyManager;

class ChatExpressionClickListener implements View.OnClickListener {
    final ChatExpressionPagerAdapter adapter;
    /**
     * Index into SmileyManager.smileyTexts, computed for this cell by the pager adapter.
     */
    private final int position;

    ChatExpressionClickListener(ChatExpressionPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        CharSequence smiley = SmileyManager.getInstance(this.adapter.host.getActivity()).replaceSmileys(SmileyManager.smileyTexts[this.position]);
        adapter.host.inputEditText.append(smiley);
    }
}
