/*
 * Click listener for one smiley cell: it renders the code text at its fixed index and appends it
 * to the end of the message input, not at the cursor.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.SmileyManager;

class ExpressionClickListener implements View.OnClickListener {
	final ExpressionPagerAdapter adapter;
	/**
	 * Index into SmileyManager.smileyTexts, computed by the pager adapter.
	 */
	private final int index;

	ExpressionClickListener(ExpressionPagerAdapter adapter, int index) {
		super();
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		CharSequence cs = SmileyManager.getInstance(adapter.owner.activity).replaceSmileys(
				SmileyManager.smileyTexts[index]);
		adapter.owner.inputEdit.append(cs);
	}
}
