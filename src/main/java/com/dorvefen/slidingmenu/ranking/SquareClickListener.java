/*
 * Clears the unread badge on the hosting SlidingActivity. The cast throws ClassCastException under
 * any other activity.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class SquareClickListener implements View.OnClickListener
{
	final WriteWishFragment host;

	SquareClickListener(WriteWishFragment ho)
	{
		host=ho;
	}

	@Override
	public void onClick(View v)
	{
		((SlidingActivity)host.getActivity()).clearUnreadBadge();
	}

}
