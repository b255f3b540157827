/*
 * Avatar click listener for one comment row that opens either a friend list or the author's
 * profile as a new fragment in the adapter's container view. The transaction goes on the back
 * stack, so Back returns to the comments. Both branches also add the new fragment to the hosting
 * SlidingActivity's currentFragment.fragments list, so the adapter's activity must be a
 * SlidingActivity.
 */
package com.evnoza.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.model.CommentItem;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;

class CommentAuthorClickListener implements View.OnClickListener {
    private final CommentItem comment;
    final WishCommentAdapter adapter;

    CommentAuthorClickListener(WishCommentAdapter adapter, CommentItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }
        
    @Override
    public void onClick(View v) {
        // A comment without a user id does nothing on click.
        if (comment.getUserId() != null) {
            // The id AppConstants.helpTypeCode opens the friend list instead of a profile, and no
            // uid argument is passed.
            if (comment.getUserId().equals(AppConstants.helpTypeCode)) {
            	Bundle args = new Bundle();
                args.putInt("viewId", adapter.viewId);
            	FriendListFragment fragment2 = new FriendListFragment();
            	FragmentTransaction fragmentTransaction = adapter.host.getFragmentManager().beginTransaction();
            	fragment2.setArguments(args);
            	fragmentTransaction.add(adapter.viewId, fragment2);
            	fragmentTransaction.addToBackStack((String) null);
            	fragmentTransaction.commit();
            	((SlidingActivity)adapter.activity).currentFragment.fragments.add(fragment2);
            } else{
                Bundle args = new Bundle();
                // The profile fragment reads the author as uid and its container as viewId, and it
                // is tagged AppConstants.typeCode3 so it can be looked up by tag.
                args.putString("uid", comment.getUserId());
                args.putInt("viewId", adapter.viewId);
                PersonalProfileFragment fragment2 = new PersonalProfileFragment();
                FragmentTransaction fragmentTransaction = adapter.host.getFragmentManager().beginTransaction();
                
                fragment2.setArguments(args);
                
                fragmentTransaction.add(adapter.viewId, fragment2, 
                		AppConstants.typeCode3);
                fragmentTransaction.addToBackStack((String) null);
                fragmentTransaction.commit();
		    	((SlidingActivity)adapter.activity).currentFragment.fragments.add(fragment2);
            }
        }
    }

}
