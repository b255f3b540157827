package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.z;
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
		z transaction = historyFragment.e().a();
		fragment.b(b);
		transaction.a(historyFragment.viewId, fragment, AppConstants.typeCode3);
		transaction.a((String) null);
		transaction.a();
		SlidingActivity activity1 = (SlidingActivity) historyFragment.c();
		activity1.currentFragment.childFragments.add(fragment);
	}

}
