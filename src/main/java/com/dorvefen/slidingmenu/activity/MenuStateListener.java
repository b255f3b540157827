/*
 * Reacts to the sliding menu's left, center and right states by setting two flags in AppConstants.
 * Left sets enableFlagTwo and clears enableFlagSix, center clears both, and right sets both.
 * Opening the left menu also shows the left help overlay. Opening the right one resets the unread
 * state.
 */
package com.dorvefen.slidingmenu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.view.OnShowLeftViewListener;

class MenuStateListener implements OnShowLeftViewListener{
	final SlidingActivity activity;
	MenuStateListener(SlidingActivity SlidingActivity) {
		activity = SlidingActivity;
	}
	@Override
	public void onShowLeft() {
		activity.showLeftHelp();
		AppConstants.enableFlagTwo = true;
		AppConstants.enableFlagSix = false;
	}
	
	@Override
	public void onShowCenter() {
		AppConstants.enableFlagTwo = false;
		AppConstants.enableFlagSix = false;
	}
	
	@Override
	public void onShowRight() {
		AppConstants.enableFlagSix = true;
		AppConstants.enableFlagTwo = true;
		
		// Same reset as SlidingActivity.clearUnreadBadge, without the menu toggle: the counter
		// keyed by helpTypeCode is written as 0, slideOffsetY returns to 0, and the red-point
		// broadcast goes out with update=0.
		final SharedPreferences prefs = activity.getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(AppConstants.helpTypeCode, 0);
		editor.commit();
		
		activity.slideOffsetY = 0;
		Intent intent = new Intent();
		intent.putExtra("update", 0);
		intent.setAction("com.yueba.message_red_point");
		activity.sendBroadcast(intent);
	}

}
