/*
 * Runs when the recharge prompt is confirmed. It adds a GoldCoinsFragment into the picker's
 * container under tag typeCode6 and puts it on the back stack. It then records the fragment in the
 * sliding activity's current fragment list.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PurchaseDialogCallback implements Callback
{
	final GiftItemClickListener parent;

	PurchaseDialogCallback(GiftItemClickListener giftitemclicklistener)
	{
		super();
		parent = giftitemclicklistener;
	}

	@Override
	public void perform()
	{
		Bundle bundle = new Bundle();
		// The new fragment receives the container id in its arguments under "viewId".
		bundle.putInt("viewId", parent.host.containerId);
		GoldCoinsFragment newFragment = new GoldCoinsFragment();
		FragmentTransaction fragmentTransaction = parent.host.getFragmentManager().beginTransaction();
		newFragment.setArguments(bundle);
		fragmentTransaction.add(parent.host.containerId, newFragment, AppConstants.typeCode6);
		// The fragment is added rather than replacing the picker, so Back removes the coin screen
		// and the picker is visible again.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		((SlidingActivity)parent.host.getActivity()).currentFragment.fragments.add(newFragment);
	}
}
