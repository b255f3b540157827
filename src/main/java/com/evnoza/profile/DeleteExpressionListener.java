/*
 * Acts as the backspace key of the smiley panel for the comment input. When the text ends in "]"
 * and contains "[", a click removes everything from the last "[" on; otherwise it removes the last
 * character. It then renders the rest again through SmileyManager and puts the cursor at the end.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.SmileyManager;

class DeleteExpressionListener implements View.OnClickListener {

	final WishDetailExpressionPagerAdapter adapter;

	DeleteExpressionListener(WishDetailExpressionPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String contentStr = this.adapter.activity.commentInput
				.getText().toString();
		if (contentStr != null && contentStr.length() > 0) {
			// Example: "hi[ok]" becomes "hi"; "ok]" has no "[" and becomes "ok"; empty text is
			// left alone.
			if ("]".equals(contentStr.substring(
					contentStr.length() - 1, contentStr.length()))
					&& contentStr.lastIndexOf("[") >= 0) {
				int pos = contentStr.lastIndexOf("[");
				CharSequence smiledText = SmileyManager.getInstance(
						this.adapter.activity.activity)
						.replaceSmileys(
								contentStr.substring(0, pos));

				this.adapter.activity.commentInput
						.setText(smiledText);
				this.adapter.activity.commentInput
						.setSelection(smiledText.length());
			} else {
				CharSequence smiledText = SmileyManager.getInstance(
						this.adapter.activity.activity)
						.replaceSmileys(
								contentStr.substring(
										0,
										contentStr
												.length() - 1));
				this.adapter.activity.commentInput
						.setText(smiledText);
				this.adapter.activity.commentInput
						.setSelection(smiledText.length());
			}
		}
	}
}
