/*
 * On click, opens PersonalProfileFragment for the history fragment's xmppUser, passing uid and
 * viewId as arguments. The new fragment is added over container viewId with tag typeCode3 and put
 * on the back stack, so back returns to the history screen.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * 跳转到个人资料界面
 * @Package com.evnoza.profile
 */
class OpenFragmentListener implements View.OnClickListener {

	final AppointmentHistoryFragment historyFragment;

	OpenFragmentListener(AppointmentHistoryFragment historyFragment) {
		this.historyFragment = historyFragment;
	}

	@Override
	public void onClick(View v) {
		Bundle b=new Bundle();
		b.putString("uid", historyFragment.xmppUser);
		b.putInt("viewId", historyFragment.viewId);
		PersonalProfileFragment fragment=new PersonalProfileFragment();
		FragmentTransaction transaction = historyFragment.getFragmentManager().beginTransaction();
		fragment.setArguments(b);
		transaction.add(historyFragment.viewId, fragment, AppConstants.typeCode3);
		transaction.addToBackStack((String) null);
		transaction.commit();
		SlidingActivity activity1 = (SlidingActivity) historyFragment.getActivity();
		// Records the opened fragment in the activity's currentFragment list alongside the
		// transaction.
		activity1.currentFragment.fragments.add(fragment);
	}

}
