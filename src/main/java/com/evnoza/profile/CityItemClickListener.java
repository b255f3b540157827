/*
 * Handles a tap on a city or district row. It looks up the fragment tagged typeCode4 as an
 * AreaFragment, passes it the trimmed name at that row of regions, and then asks SlidingActivity
 * to go back.
 */
package com.evnoza.profile;

import android.view.View;
import android.widget.AdapterView;

import com.evnoza.adapter.WishMessage;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final CityFragment fragment;

	CityItemClickListener(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		AreaFragment areaFrame = (AreaFragment) fragment.getFragmentManager().findFragmentByTag(
				AppConstants.typeCode4);
		
		// sendAreaResult calls handleBack as well, so a single tap calls handleBack twice.
		areaFrame.sendAreaResult(((WishMessage)fragment.regions
				.get(arg2)).getTitle().trim());
		((SlidingActivity) fragment.getActivity()).handleBack();
	}

}
