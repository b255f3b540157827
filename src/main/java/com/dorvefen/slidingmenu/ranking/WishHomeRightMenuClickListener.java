/*
 * Click handler that only calls clearUnreadBadge on the hosting SlidingActivity, the same action
 * as HomeClickListener. The cast assumes that activity type.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class WishHomeRightMenuClickListener implements View.OnClickListener {
   WishHomeFragment owner;

   WishHomeRightMenuClickListener(WishHomeFragment fragment)
   {
       owner = fragment;
   }

   @Override
   public void onClick(View view)
   {
       ((SlidingActivity)owner.getActivity()).clearUnreadBadge();
   }
}
