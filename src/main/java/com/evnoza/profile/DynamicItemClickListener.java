package com.evnoza.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.model.UserExtra;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    final MessageBoardFragment host;

    DynamicItemClickListener(MessageBoardFragment instance) {
        this.host = instance;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {

        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", ((UserExtra) host.items.get(i - 1)).getId());
        bundle.putInt("viewId", host.viewId);
        bundle.putInt("from", 1);
        bundle.putString("userId", ((UserExtra) host.items.get(i - 1)).getUserId());
        DynamicDetailFragment fragment = new DynamicDetailFragment();
        android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.add(host.viewId, fragment, AppConstants.typeCode29);
        transaction.addToBackStack((String) null);
        transaction.commit();

        ((SlidingActivity) host.getActivity()).currentFragment.fragments.add(fragment);
    }


}
