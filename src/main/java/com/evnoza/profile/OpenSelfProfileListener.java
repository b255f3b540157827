/*
 * Opens a FriendListFragment in the host's container view, above the chat, and adds it to the back
 * stack and to the sliding activity's current fragment list. It then calls onLeftViewShown if the
 * left panel is showing, or clearUnreadBadge if the right one is.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class OpenSelfProfileListener implements View.OnClickListener {
    final ChatAdapter adapter;

    OpenSelfProfileListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        Bundle arguments = new Bundle();
        // The new fragment receives the same container id under the key viewId.
        arguments.putInt("viewId", adapter.host.viewId);
        FriendListFragment fragment = new FriendListFragment();
        android.support.v4.app.FragmentTransaction transaction = this.adapter.host.getFragmentManager().beginTransaction();
        fragment.setArguments(arguments);
        transaction.add(this.adapter.host.viewId, fragment, AppConstants.typeCode8);
        transaction.addToBackStack((String) null);
        transaction.commit();
        SlidingActivity activity = (SlidingActivity) this.adapter.host.getActivity();
        // The fragment is also tracked in the activity's own list, separately from the
        // FragmentManager.
        activity.currentFragment.fragments.add(fragment);
        if (activity.isLeftViewShown()) {
            activity.onLeftViewShown();
        } else if (activity.isRightViewShown()) {
            activity.clearUnreadBadge();
        }

    }
}
