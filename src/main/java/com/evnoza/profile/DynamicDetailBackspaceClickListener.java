/*
 * Deletes from the end of the comment box, removing a whole bracketed smiley token in one press,
 * then redraws the remaining text with smiley images.
 */
package com.evnoza.profile;

import android.view.View;
import android.view.View.OnClickListener;

import com.evnoza.app.SmileyManager;

class DynamicDetailBackspaceClickListener implements OnClickListener {

	final DynamicDetailExpressionPagerAdapter adapter;

	DynamicDetailBackspaceClickListener(DynamicDetailExpressionPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String oldText = adapter.page.commentInput.getText().toString();
		// An empty box is left as it is.
		if (oldText != null && oldText.length() > 0) {
			// Text ending in "]" is cut back to the last "[", so "hi[ab]" keeps "hi"; with no "["
			// only the "]" is removed.
			if ("]".equals(oldText.substring(oldText.length() - 1))) {
				int start = oldText.lastIndexOf("[");
				CharSequence span = SmileyManager.getInstance(
						adapter.page.activity).replaceSmileys(
						oldText.substring(0, start < 0 ? oldText.length() - 1 : start));
				adapter.page.commentInput.setText(span);
			} else { // 删除一个字符即可
				CharSequence span = SmileyManager.getInstance(
						adapter.page.activity).replaceSmileys(
						oldText.substring(0, oldText.length() - 1));
				adapter.page.commentInput.setText(span);
			}
		}
	}
}
