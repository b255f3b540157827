/*
 * Opens a WishDetailFragment for a tapped row of the profile's wish list, but only while the
 * sliding activity's right view is not shown. The new page receives the target uid, the wish id,
 * the container id and a from value of 1. It is added over the profile on the back stack and
 * recorded in the activity's current fragment list.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.response.been.WishDetailInfo;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PersonalProfileWishItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalProfileFragment profile;

    PersonalProfileWishItemClickListener(PersonalProfileFragment personalProfileFragment) {
        this.profile = personalProfileFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        if (!((SlidingActivity) profile.getActivity()).isRightViewShown()) {
            Bundle arguments = new Bundle();
            arguments.putString("uid", profile.targetUid);
            // List positions are one ahead of wishList indexes, so position 1 reads the first wish
            // and position 3 reads index 2.
            arguments.putString("wishId", ((WishDetailInfo) profile.wishList.get(position - 1)).getWishId());
            arguments.putInt("viewId", profile.viewId);
            arguments.putInt("from", 1);
            WishDetailFragment newFragment = new WishDetailFragment();
            FragmentTransaction beginTransaction = profile.getFragmentManager().beginTransaction();
            newFragment.setArguments(arguments);
            beginTransaction.add(profile.viewId, newFragment);
            beginTransaction.addToBackStack((String) null);
            beginTransaction.commit();
            ((SlidingActivity) profile.getActivity()).currentFragment.fragments.add(newFragment);
        }
    }
}
