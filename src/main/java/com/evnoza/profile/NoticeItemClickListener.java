/*
 * Opens a PersonalProfileFragment for the tapped row of VipPropFragment's notice list. The row's
 * uid and the fragment's viewId become the new fragment's arguments. The new fragment is added
 * into container viewId under a fixed tag, put on the back stack, and recorded in the host
 * SlidingActivity's currentFragment.fragments list.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.model.RemindItem;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final VipPropFragment fragment;

    NoticeItemClickListener(final VipPropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // position indexes fragment.notices, which only a state-1000 list reply sets; its entries
        // must be RemindItem.
        bundle.putString("uid", ((RemindItem) fragment.notices.get(position))
                .getUid());
        // viewId is handed on to the profile fragment as well as being used below as the container
        // id.
        bundle.putInt("viewId", fragment.viewId);
        PersonalProfileFragment chatFragment = new PersonalProfileFragment();
        FragmentTransaction transaction = fragment.getFragmentManager()
                .beginTransaction();
        chatFragment.setArguments(bundle);
        // add leaves the notice screen in the container underneath, addToBackStack lets Back pop
        // the profile off again, and commit schedules the transaction rather than running it at
        // once.
        transaction.add(fragment.viewId, chatFragment,
                AppConstants.typeCode3);
        transaction.addToBackStack((String) null);
        transaction.commit();
        ((SlidingActivity) fragment.getActivity()).currentFragment.fragments
                .add(chatFragment);

    }

}
