/*
 * Dispatches clicks from the room panel's send button and top bar. The send button makes the
 * fragment the activity's resultFragment, clears AppState.groupChatVisible and starts
 * SendBroadActivity with request code 1; a result of 100 then reloads both lists in
 * BroadcastFragment.onActivityResult.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Intent;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.app.AppState;
import com.evnoza.shower.activity.SendBroadActivity;

class ChatClickListener
	  implements View.OnClickListener
	{
	  final BroadcastFragment owner;

	  ChatClickListener(BroadcastFragment owner)
	  {
	    this.owner = owner;
	  }

	  @Override
	  public void onClick(View paramView)
	  {
	    switch (paramView.getId())
	    {
	    default:
	      return;
	    case R.id.right_send:
	      owner.activity.resultFragment = owner;
	      AppState.groupChatVisible = false;
	      owner.startActivityForResult(new Intent(owner.getActivity(), SendBroadActivity.class), 1);
	      return;
	    // The top bar toggles the menu: a showing popup is dismissed, otherwise a new one is
	    // built.
	    case R.id.right_ll:
	      if (owner.popupWindow != null)
	      {
	        if (owner.popupWindow.isShowing())
	        {
	          owner.dismissPopupMenu();
	          return;
	        }
	        owner.showPopupMenu();
	        return;
	      }
	      owner.showPopupMenu();
	    }
	  }
	}
