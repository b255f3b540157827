/*
 * Handles a tap on a row of the wish's comment list. When that comment has a user id, it stores
 * the comment's share URL and id on the owning WishDetailFragment, then opens the input panel for
 * that user.
 */
package com.evnoza.profile;

import android.view.View;
import android.widget.AdapterView;

import com.evnoza.model.CommentItem;

class WishDetailCommentClickListener implements AdapterView.OnItemClickListener {
	
	final WishDetailFragment owner;
	
	WishDetailCommentClickListener(final WishDetailFragment pOwner){
		owner = pOwner;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
        // List position n reads comments entry n - 1, so row 1 is the first comment; comments
        // whose user id is null do nothing.
        if (((CommentItem) owner.comments.get(position - 1)).getUserId() != null) {
            owner.shareUrl = ((CommentItem) owner.comments.get(position - 1)).getShareUrl();
            owner.sessionKey = ((CommentItem) owner.comments.get(position - 1)).getId();
            owner.toggleInputPanel(((CommentItem) owner.comments.get(position - 1)).getUserId());
        }
	}

}
