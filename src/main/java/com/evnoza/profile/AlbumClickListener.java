/*
 * Routes clicks on the album page's title-bar buttons. Back is guarded against repeated clicks; it
 * drops any queued message 4 on the fragment's network handler and then asks the sliding activity
 * to go back. The go button clears the unread badge.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.ClickGuard;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class AlbumClickListener implements View.OnClickListener {
	final AlbumFragment fragment;
	
	AlbumClickListener(AlbumFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.back:
				// 添加单击屏障
				boolean repeat = ClickGuard.isRepeatedClick();
				if (!repeat) {
					// Removing the pending message 4 keeps a queued album result from being
					// handled by AlbumNetHandler after the page has been left.
					if(fragment.netHandler.hasMessages(4)==true){
						fragment.netHandler.removeMessages(4);
					}
					
					((SlidingActivity)fragment.getActivity()).handleBack();
				}
				break;
			case R.id.go:
				((SlidingActivity)fragment.getActivity()).clearUnreadBadge();
				break;
		}
	}
}
