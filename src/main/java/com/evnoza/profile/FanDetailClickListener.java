/*
 * Opens a PersonalProfileFragment for a fan when the row's root view is clicked. It passes the
 * row's user id and the container id as arguments and puts the fragment on the back stack.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class FanDetailClickListener implements View.OnClickListener {

	final FanListAdapter adapter;
	private final Object[] row;
	/**
	 * This is the column offset chosen by FanListAdapter (0 or 1), not the list position, so 9 +
	 * position reads the same user id column the adapter uses for deletion.
	 */
	private final int position;

	FanDetailClickListener(FanListAdapter fanListAdapter, Object[] row,
			int position) {
		this.adapter = fanListAdapter;
		this.row = row;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", (String) row[9 + position]);
		bundle.putInt("viewId", R.id.friend_frames);
		PersonalProfileFragment fragment = new PersonalProfileFragment();

		android.support.v4.app.FragmentTransaction ft = adapter.fragment.getFragmentManager().beginTransaction();
		// The arguments are set before the transaction commits, because a fragment accepts
		// arguments only before it is attached.
		fragment.setArguments(bundle);
		ft.add(R.id.friend_frames, fragment, AppConstants.typeCode3);
		// With addToBackStack, the back key removes the profile and returns to the list. The
		// fragment is also recorded in the activity's currentFragment.fragments list.
		ft.addToBackStack((String) null);
		ft.commit();
		((SlidingActivity) adapter.fragment.getActivity()).currentFragment.fragments
				.add(fragment);

	}
}
