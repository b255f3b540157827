/*
 * Appends one smiley from SmileyManager.smileyTexts to the comment box, rendered through
 * replaceSmileys, when its cell is tapped.
 */
package com.evnoza.profile;

import android.view.View;
import android.view.View.OnClickListener;

import com.evnoza.app.SmileyManager;

class DynamicDetailExpressionClickListener implements OnClickListener {

	/**
	 * Index into SmileyManager.smileyTexts worked out by the pager adapter; it must be inside the
	 * array.
	 */
	private final int position;

	final DynamicDetailExpressionPagerAdapter adapter;

	DynamicDetailExpressionClickListener(DynamicDetailExpressionPagerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		CharSequence span = SmileyManager.getInstance(adapter.page.activity)
				.replaceSmileys(SmileyManager.smileyTexts[position]);
		adapter.page.commentInput.append(span);
	}
}
