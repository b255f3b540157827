package com.evnoza.profile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a comment (of a post or of a wish) within the owner's limit of characters.
 */
class CommentTextWatcher implements TextWatcher {
	private final int maxLength;

	CommentTextWatcher(DynamicDetailFragment fragment) {
		maxLength = fragment.pageSize;
	}

	CommentTextWatcher(WishDetailFragment fragment) {
		maxLength = fragment.maxCommentLength;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
