/*
 * Opens a PersonalProfileFragment for a tapped row of PropNoticeFragment's list and passes the
 * row's uid and the owner's viewId as arguments. The profile is added on top of the owner inside
 * container viewId and put on the back stack. It is also recorded in the host SlidingActivity's
 * currentFragment.fragments list.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.model.RemindItem;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PropItemClickListener implements AdapterView.OnItemClickListener {
    final PropNoticeFragment owner;

    PropItemClickListener(final PropNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // position indexes owner.noticeList, whose entries must be RemindItem and must match the
        // rows the adapter shows.
        bundle.putString("uid", ((RemindItem) owner.noticeList.get(position)).getUid());
        bundle.putInt("viewId", owner.viewId);
        PersonalProfileFragment chatFragment = new PersonalProfileFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        chatFragment.setArguments(bundle);
        // Unlike NoticeItemClickListener, this add gives no tag, and it leaves the list fragment
        // in the container underneath.
        transaction.add(owner.viewId, chatFragment);
        // With the back stack entry, Back removes the profile and shows the list again.
        transaction.addToBackStack((String) null);
        transaction.commit();
        ((SlidingActivity) owner.getActivity()).currentFragment.fragments.add(chatFragment);
    }

}
