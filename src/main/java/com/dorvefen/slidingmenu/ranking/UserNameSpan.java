/*
 * Clickable "@name" span that addMessage places over a tag that split into at least two pieces;
 * userInfo[1] is the tagged user id. A click on the logged-in user's own id switches to the
 * typeCode8 fragment, and any other id switches to typeCode33 and passes it a bundle with otherUid
 * and backType 3. Both paths then call onPauseState on the new current fragment and
 * clearUnreadBadge.
 */
package com.dorvefen.slidingmenu.ranking;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class UserNameSpan extends ClickableSpan
	{
	  final BroadcastFragment owner;
	  private final String[] userInfo;

	  UserNameSpan(BroadcastFragment owner, String[] paramArrayOfString)
	  {
	    this.owner = owner;
	    this.userInfo = paramArrayOfString;
	  }

	  @Override
	  public void onClick(View paramView)
	  {
	    // Index 1 always exists here, because addMessage creates this span only when the split
	    // gave more than one piece.
	    if (owner.uid.equals(this.userInfo[1]))
	    {
	      SlidingActivity localSlidingActivity3 = (SlidingActivity)owner.getActivity();
	      localSlidingActivity3.switchFragment(AppConstants.typeCode8);
	      localSlidingActivity3.currentFragment.onPauseState();
	      localSlidingActivity3.clearUnreadBadge();
	      return;
	     }
	      Bundle localBundle = new Bundle();
	      localBundle.putString("otherUid", this.userInfo[1]);
	      localBundle.putInt("backType", 3);
	      SlidingActivity localSlidingActivity2 = (SlidingActivity)owner.getActivity();
	      localSlidingActivity2.switchFragment(AppConstants.typeCode33);
	      localSlidingActivity2.currentFragment.onRestoreState(localBundle);
	      localSlidingActivity2.currentFragment.onPauseState();
	      localSlidingActivity2.clearUnreadBadge();
	  }

	  @Override
	  public void updateDrawState(TextPaint paramTextPaint)
	  {
	    // Sets only the pink text color and skips super, so ClickableSpan's default link color and
	    // underline are not applied; the underline comes from the UnderlineSpan laid over the same
	    // range.
	    paramTextPaint.setColor(Color.argb(255, 234, 104, 162));
	  }
	}
