/*
 * Handles a tap on a province row. It passes the province code and trimmed name to a new
 * CityFragment, stacks that fragment in the viewId container under tag typeCode24, and records the
 * name in selectedArea for the later result.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.adapter.WishMessage;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	private final AreaFragment fragment;

	AreaItemClickListener(AreaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Bundle b = new Bundle();
		b.putInt("viewId", fragment.viewId);
		// arg2 is the row position, which indexes items in the same order as the adapter's titles.
		b.putString("city", ((WishMessage)fragment.items
				.get(arg2)).getContent());
		b.putString("area", ((WishMessage)fragment.items
				.get(arg2)).getTitle().trim());
		CityFragment cityFrame = new CityFragment();
		FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
		cityFrame.setArguments(b);
		ft.add(fragment.viewId, cityFrame,
				AppConstants.typeCode24);
		// The back-stack entry lets a back action remove the CityFragment and return to the
		// province list.
		ft.addToBackStack(null);
		ft.commit();

		((SlidingActivity) fragment.getActivity()).currentFragment.fragments
				.add(cityFrame);
		fragment.selectedArea=((WishMessage)fragment.items.get(arg2)).getTitle().trim();

	}

}
