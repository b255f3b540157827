/*
 * Routes clicks on the gold coins screen. While the sliding activity's right view is shown, every
 * click except the go button is ignored. Back and go call into the activity, and pay1 through pay6
 * start a payment for the product at index 0 to 5 of the fragment's products list.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.payment.Product;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PayClickListener implements View.OnClickListener {
	final GoldCoinsFragment fragment;
	
	PayClickListener(GoldCoinsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// The go button passes even when the right view is open; every other id needs that view
		// hidden.
		if (arg0.getId() == R.id.go || !((SlidingActivity)fragment.getActivity()).isRightViewShown()) {
			switch(arg0.getId()) {
			case R.id.back:
				((SlidingActivity)fragment.getActivity()).handleBack();
				break;
			case R.id.go:
				((SlidingActivity)fragment.getActivity()).clearUnreadBadge();
				break;
			// Each payN button maps to index N-1; for example pay3 uses products.get(2). The list
			// must hold at least as many products as the pressed button's number.
			case R.id.pay1:
				fragment.startPay((Product) fragment.products.get(0));
				break;
			case R.id.pay2:
				fragment.startPay((Product) fragment.products.get(1));
				break;
			case R.id.pay3:
				fragment.startPay((Product) fragment.products.get(2));
				break;
			case R.id.pay4:
				fragment.startPay((Product) fragment.products.get(3));
				break;
			case R.id.pay5:
				fragment.startPay((Product) fragment.products.get(4));
				break;
			case R.id.pay6:
				fragment.startPay((Product) fragment.products.get(5));
				break;
			}
		}
	}
}
