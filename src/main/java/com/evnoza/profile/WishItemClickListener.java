/*
 * Opens a WishDetailFragment for the tapped wish on top of the profile, in the container viewId,
 * and records it in SlidingActivity's fragment list.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.response.been.WishDetailInfo;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class WishItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalInfoFragment owner;

    WishItemClickListener(PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        android.support.v4.app.FragmentTransaction transaction = null;
        Bundle bundle = new Bundle();
        bundle.putString("uid", this.owner.uid);
        // position indexes the fragment's wishes list directly; this matches the rows because
        // ProfileMessageHandler gives the adapter that same list.
        bundle.putString("wishId", ((WishDetailInfo) this.owner.wishes.get(position)).getWishId());
        bundle.putInt("viewId", this.owner.viewId);
        bundle.putInt("from", 1);
        WishDetailFragment wishDetailFragment = new WishDetailFragment();
        transaction = this.owner.getFragmentManager().beginTransaction();
        wishDetailFragment.setArguments(bundle);
        // add, rather than replace, keeps the profile fragment underneath; addToBackStack lets
        // Back remove the detail view.
        transaction.add(this.owner.viewId, wishDetailFragment);
        transaction.addToBackStack((String) null);
        transaction.commit();
        ((SlidingActivity) this.owner.getActivity()).currentFragment.fragments.add(wishDetailFragment);

    }
}
