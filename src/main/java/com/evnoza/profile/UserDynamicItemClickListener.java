/*
 * Handles taps on a DynamicFragment's list by adding a DynamicDetailFragment, carrying the tapped
 * entry's dynamicId and userId, to the container fragment.viewId. The transaction goes on the back
 * stack, and the new fragment is also recorded in the SlidingActivity's currentFragment.fragments.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * Opens a DynamicDetailFragment for the tapped row of the owning DynamicFragment's dataList.
 */
class UserDynamicItemClickListener implements AdapterView.OnItemClickListener {
	UserDynamicItemClickListener(final DynamicFragment trendsFragment) {
	    fragment = trendsFragment;
	}

	@Override
	public void onItemClick(final AdapterView adapterView, final View view, final int listIndex, final long listItemId) {
		final Bundle fragmentForwardBundle = new Bundle();
		// List positions are one ahead of dataList: tapping position 3 reads element 2.
		fragmentForwardBundle.putString("dynamicId", ((com.evnoza.model.UserExtra) fragment.dataList.get(listIndex - 1)).getId());
		fragmentForwardBundle.putInt("viewId", fragment.viewId);
		fragmentForwardBundle.putString("userId", ((com.evnoza.model.UserExtra) fragment.dataList.get(listIndex - 1)).getUserId());
		final DynamicDetailFragment currentFragment = new DynamicDetailFragment();
		final android.support.v4.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		currentFragment.setArguments(fragmentForwardBundle);
		// add, unlike replace, leaves the list fragment underneath in the container.
		transaction.add(fragment.viewId, currentFragment, com.evnoza.uitl.AppConstants.typeCode29);
		transaction.addToBackStack((String) null);
		transaction.commit();
		((SlidingActivity) fragment.getActivity()).currentFragment.fragments.add(currentFragment);
	}

	final DynamicFragment fragment;
}
