package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.view.View;

import com.evnoza.app.BroadcastUser;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * Handles avatar taps in pinned rows by opening a profile screen in SlidingActivity. Tapping your
 * own avatar opens the typeCode8 screen. Tapping another user's avatar opens the typeCode33 screen
 * with that user's uid. superSys rows ignore taps.
 */
class SuperFaceClickListener implements View.OnClickListener {
	SuperFaceClickListener(SuperMessageAdapter adapter,
			BroadcastUser message) {
		this.message = message;
		this.adapter = adapter;
	}

	final SuperMessageAdapter adapter;
	private final BroadcastUser message;

	@Override
	public void onClick(View view) {
		if (!"superSys".equals(message.getType())) {
			// A match with the fragment's uid sends only backType 3; other users also get
			// otherUid.
			if (adapter.fragment.uid.equals(message.getUid())) {
				SlidingActivity activity = (SlidingActivity) adapter.fragment.getActivity();
				Bundle bundle = new Bundle();// 把数据打包
				bundle.putInt("backType", 3);
				// switchFragment must run first, because currentFragment read afterwards is the
				// screen that was just switched to.
				activity.switchFragment(AppConstants.typeCode8);
				activity.currentFragment.onRestoreState(bundle);
				activity.currentFragment.onPauseState();
				activity.clearUnreadBadge();
			} else {
				SlidingActivity activity = (SlidingActivity) adapter.fragment.getActivity();
				Bundle bundle = new Bundle();// 把数据打包
				bundle.putString("otherUid", message.getUid());
				bundle.putInt("backType", 3);
				activity.switchFragment(AppConstants.typeCode33);
				activity.currentFragment.onRestoreState(bundle);
				activity.currentFragment.onPauseState();
				activity.clearUnreadBadge();
			}
		}
	}
}
