package com.dorvefen.slidingmenu.ranking;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * Makes a user reference inside message text clickable. A tap opens either your own screen or the
 * other user's screen in SlidingActivity, and the link is drawn in a fixed colour.
 */
class UserLinkSpan extends ClickableSpan {
	private final String[] uids;

	UserLinkSpan(BroadcastFragment fragment, String[] uids) {
		this.fragment = fragment;
		this.uids = uids;
	}

	final BroadcastFragment fragment;

	@Override
	public void onClick(View view) {
		// uids[1] is the target uid, so the array must have at least two entries. A match with the
		// fragment's uid opens typeCode8 with no bundle.
		if (fragment.uid.equals(uids[1])) {
			SlidingActivity activity = (SlidingActivity) fragment.getActivity();
			activity.switchFragment(AppConstants.typeCode8);
			activity.currentFragment.onPauseState();
			activity.clearUnreadBadge();
		} else {
			Bundle bundle = new Bundle();// 把数据打包
			bundle.putString("otherUid", uids[1]);
			bundle.putInt("backType", 3);
			SlidingActivity activity = (SlidingActivity) fragment.getActivity();
			// The screen is switched before currentFragment is read, so the bundle reaches the new
			// screen.
			activity.switchFragment(AppConstants.typeCode33);
			activity.currentFragment.onRestoreState(bundle);
			activity.currentFragment.onPauseState();
			activity.clearUnreadBadge();
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super is not called, so ClickableSpan's default link colour and underline are not
		// applied; only this colour is set.
		ds.setColor(Color.argb(255, 234, 104, 162));
	}
}
