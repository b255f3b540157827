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
        android.support.v4.app.FragmentTransaction transaction =host.e().a();
        fragment.b(bundle);
        transaction.a(host.viewId, fragment);
        transaction.a((String) null);
        transaction.a();

        ((SlidingActivity) host.c()).currentFragment.fragmentStack.add(fragment);
    }

}
