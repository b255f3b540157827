/*
 * Opens the wish detail for a tapped row. It builds arguments with helpTypeCode as uid, the wish
 * id, fragment.viewId and from=1. It then adds a WishDetailFragment into viewId with a back stack
 * entry and records it in currentFragment.fragments.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * 心愿列表子项单击
 * 
 * 
 */
class FriendListWishItemClickListener implements AdapterView.OnItemClickListener {

	final FriendListFragment fragment;

	FriendListWishItemClickListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle args = new Bundle();
		args.putString("uid", AppConstants.helpTypeCode);
		// The index is offset by one: position 1 maps to wishes.get(0), so row 0 is taken as not
		// being a wish.
		args.putString("wishId", fragment.wishes.get(position - 1).getWishId());
		args.putInt("viewId", fragment.viewId);
		args.putInt("from", 1);
		WishDetailFragment fragment1 = new WishDetailFragment();
		FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
		fragment1.setArguments(args);
		ft.add(fragment.viewId, fragment1);
		ft.addToBackStack(null);
		ft.commit();
		((SlidingActivity) fragment.getActivity()).currentFragment
				.fragments.add(fragment1);
	}
};
