/*
 * On confirmation, opens ChooseGiftFragment inside the wish fragment's container with index 1,
 * viewId and uid as arguments. It adds the fragment to the back stack and records it in the
 * sliding activity's current fragment list.
 */
package com.evnoza.profile;

import android.os.Bundle;

import com.evnoza.shower.dialog.Callback;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

// 确认送愿望回调函数
class ShowFragmentCallback implements Callback {
	final WishClickListener holder;

	ShowFragmentCallback(WishClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void perform() {
		Bundle bundle = new Bundle();
		bundle.putInt("index", 1);
		bundle.putInt("viewId", holder.owner.viewId);
		bundle.putString("uid", holder.owner.uid);
		ChooseGiftFragment fragment = new ChooseGiftFragment();
		android.support.v4.app.FragmentTransaction transaction = holder.owner.getFragmentManager()
				.beginTransaction();
		// Arguments are attached before the transaction adds the fragment.
		fragment.setArguments(bundle);
		transaction.add(holder.owner.viewId, fragment);
		transaction.addToBackStack((String) null);
		transaction.commit();
		((SlidingActivity) holder.owner.getActivity()).currentFragment.fragments.add(fragment);
	}
}
