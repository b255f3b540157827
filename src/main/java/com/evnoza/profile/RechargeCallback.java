package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evnoza.shower.dialog.Callback;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * Opens GoldCoinsFragment in the same container, adds it to the back stack and records it in the
 * activity's fragment list.
 */
class RechargeCallback implements Callback{
	final SendGiftClickListener parent;

	RechargeCallback(SendGiftClickListener parent) {
		this.parent=parent;
	}

	@Override
	public void perform() {
		Bundle data=new Bundle();
		// Uses the key "viewId", the same one ChooseGiftFragment reads.
		data.putInt("viewId", parent.fragment.containerId);
		GoldCoinsFragment recharge=new GoldCoinsFragment();
		FragmentTransaction ftx=parent.fragment.getFragmentManager().beginTransaction();
		recharge.setArguments(data);
		ftx.add(parent.fragment.containerId, recharge);
		ftx.addToBackStack((String) null);
		ftx.commit();
		((SlidingActivity) parent.fragment.getActivity()).currentFragment.fragments.add(recharge);
	}
	
}
