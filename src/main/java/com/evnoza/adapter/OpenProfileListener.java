/*
 * Click listener for a message-board row that opens either a friend list or the row user's
 * profile. The fragment is added through the source fragment's manager into the adapter's category
 * container and goes on the back stack. Unlike CommentAuthorClickListener, it does not register
 * the new fragment with the activity.
 */
package com.evnoza.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.model.UserExtra;
import com.evnoza.uitl.AppConstants;
import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;

class OpenProfileListener implements View.OnClickListener {
    final MessageBoardAdapter2 fragment;
    private final int position;

    OpenProfileListener(MessageBoardAdapter2 fragment, int position) {
    	this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is read from items at the position fixed when the listener was created, so that
        // index must still point at the same user when clicked.
        if (((UserExtra) fragment.items.get(position)).getUserId().equals(AppConstants.helpTypeCode)) {
	    	Bundle args = new Bundle();
            args.putInt("viewId", fragment.category);
	    	FriendListFragment fragment2 = new FriendListFragment();
	    	FragmentTransaction fragmentTransaction = fragment.source.getFragmentManager().beginTransaction();
	    	fragment2.setArguments(args);
	    	fragmentTransaction.add(fragment.category, fragment2);
	    	fragmentTransaction.addToBackStack((String) null);
	    	fragmentTransaction.commit();
        } else {
            Bundle args = new Bundle();
            args.putString("uid", ((UserExtra) fragment.items.get(position)).getUserId());
            args.putInt("viewId", fragment.category);
            PersonalProfileFragment fragment2 = new PersonalProfileFragment();
            FragmentTransaction fragmentTransaction = fragment.source.getFragmentManager().beginTransaction();
            fragment2.setArguments(args);                                    
            // The profile fragment gets the user id as uid and the container id as viewId, and it
            // is tagged AppConstants.typeCode3.
            fragmentTransaction.add(fragment.category, fragment2, AppConstants.typeCode3);
            fragmentTransaction.addToBackStack((String) null);
            fragmentTransaction.commit();
        }
    }
}
