/*
 * Appends one smiley to the wish detail comment input when its cell is tapped. SmileyManager
 * converts the smiley text at the stored index, and the result goes at the end of commentInput,
 * not at the cursor.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.SmileyManager;

/**
 * The index was checked against smileyTexts.length before this listener was attached.
 */
class WishDetailExpressionClickListener implements View.OnClickListener {

	final WishDetailExpressionPagerAdapter adapter;
	private final int index;

	WishDetailExpressionClickListener(WishDetailExpressionPagerAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		CharSequence smiledText = SmileyManager.getInstance(
				this.adapter.activity.activity).replaceSmileys(
				SmileyManager.smileyTexts[this.index]);
		this.adapter.activity.commentInput
				.append(smiledText);
	}
}
