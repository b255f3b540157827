/*
 * Opens a MessageEditFragment with argument from=0 on top of the current screen, in the container
 * given by viewId, puts it on the back stack and records it in the host activity's fragment list.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class OpenFragmentClickListener implements OnClickListener {
	final DynamicFragment fragment;

	OpenFragmentClickListener(DynamicFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		Bundle bundle = new Bundle();
		bundle.putInt("from", 0);
		MessageEditFragment newFragment = new MessageEditFragment();
		// 开启Fragment事务
		FragmentTransaction fragTrans = fragment.getFragmentManager().beginTransaction();

		fragTrans.add(fragment.viewId,
				newFragment);
		// Setting arguments after add is still in time, because commit schedules the transaction
		// instead of running it at once.
		newFragment.setArguments(bundle);
		// 添加到显示堆栈中
		fragTrans.addToBackStack((String) null);
		// 提交事务
		fragTrans.commit();
		((SlidingActivity) fragment.getActivity()).currentFragment.fragments.add(newFragment);

	}
}
