/*
 * Opens a profile-style screen when a broadcast entry is clicked. Entries of type superSys do
 * nothing. The current user's own entry switches the SlidingActivity to the typeCode8 fragment.
 * Any other user's entry switches to typeCode33 and also passes that user's uid.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.view.View;

import com.evnoza.app.BroadcastUser;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class BroadcastUserClickListener implements View.OnClickListener
{
	private final BroadcastUser item;
	final NormalMessageAdapter fragment;

	BroadcastUserClickListener(NormalMessageAdapter holder, BroadcastUser item)
	{
		this.fragment = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		String type = item.getType();
		if(!"superSys".equals(type))
		{
			if(this.fragment.fragment.uid.equals(item.getUid()))
			{
				Bundle bundle2 = new Bundle();
				bundle2.putInt("backType", 3);
				SlidingActivity preActivity1 = (SlidingActivity) this.fragment.fragment.getActivity();
				preActivity1
						.switchFragment(AppConstants.typeCode8);
				// The bundle reaches currentFragment only after switchFragment has run, so it goes
				// to whichever fragment that call leaves current. Both branches pass backType 3,
				// then call onPauseState and clear the unread badge.
				preActivity1.currentFragment.onRestoreState(bundle2);
				preActivity1.currentFragment.onPauseState();
				preActivity1.clearUnreadBadge();
			}
			else
			{
				Bundle bundle2 = new Bundle();
				bundle2.putString("otherUid", item.getUid());
				bundle2.putInt("backType", 3);
				SlidingActivity preActivity1 = (SlidingActivity) this.fragment.fragment.getActivity();
				preActivity1.switchFragment(AppConstants.typeCode33);
				preActivity1.currentFragment.onRestoreState(bundle2);
				preActivity1.currentFragment.onPauseState();
				preActivity1.clearUnreadBadge();
			}
		}
	}
}
