/*
 * Deletes the last character or the last bracketed smiley code from the message input, then runs
 * the rest back through SmileyManager so the codes that remain still show as images.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.SmileyManager;

class BackspaceClickListener implements View.OnClickListener {
	final ExpressionPagerAdapter adapter;
	BackspaceClickListener(ExpressionPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String str = adapter.owner.inputEdit.getText().toString();
		if (null != str && str.length() > 0) {
			String temp = str.substring(str.length() - 1);
			// A trailing ']' marks the end of a smiley code. For "hi[smile]", lastIndexOf gives 2
			// and the text becomes "hi". With no '[' at all, only the ']' is removed.
			if ("]".equals(temp)) {
				int end = 0;
				end = str.lastIndexOf("[");
				if (end < 0) {
					end = str.length() - 1;
				}
				CharSequence cs = SmileyManager.getInstance(adapter.owner.activity)
						.replaceSmileys(str.substring(0, end));
				adapter.owner.inputEdit.setText(cs);
			} else {
				CharSequence cs = SmileyManager.getInstance(adapter.owner.activity)
						.replaceSmileys(str.substring(0, str.length() - 1));
				adapter.owner.inputEdit.setText(cs);
			}
		}
	}
}
