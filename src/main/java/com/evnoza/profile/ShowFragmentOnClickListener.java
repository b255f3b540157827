package com.evnoza.profile;

import android.os.Bundle;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ShowFragmentOnClickListener implements View.OnClickListener {
    final MessageBoardFragment host;

    ShowFragmentOnClickListener(MessageBoardFragment instance) {
        this.host = instance;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        MessageEditFragment fragment = new MessageEditFragment();
        android.support.v4.app.FragmentTransaction transaction =host.getFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.add(host.viewId, fragment);
        transaction.addToBackStack((String) null);
        transaction.commit();

        ((SlidingActivity) host.getActivity()).currentFragment.fragments.add(fragment);
    }

}
