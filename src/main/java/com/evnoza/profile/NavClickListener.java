/*
 * Handles the title bar buttons of PersonalPhotoFragment by view id: back runs the sliding
 * activity's back handling, go clears its unread badge, and other ids do nothing.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class NavClickListener implements View.OnClickListener{
	final PersonalPhotoFragment owner;

	NavClickListener(PersonalPhotoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			((SlidingActivity)owner.getActivity()).handleBack();
			break;
		case R.id.go:
			((SlidingActivity)owner.getActivity()).clearUnreadBadge();
			break;
		default:
			break;
		}
	}

}
