/*
 * When the comment panel is open, restores the chat_text icon on inputSwitch, hides emojiFrame,
 * re-enables the sliding menu and clears isInputShown. A click while the panel is closed does
 * nothing.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * Hides the comment input panel.
 */
class WishPanelToggleListener implements View.OnClickListener {
	
	final WishDetailFragment owner;
	
	WishPanelToggleListener(final WishDetailFragment pOwner){
		owner = pOwner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.isInputShown) {
			owner.inputSwitch.setBackgroundResource(R.drawable.chat_text);
			// The host activity must be a SlidingActivity, since getActivity() is cast without a
			// check.
			owner.emojiFrame.setVisibility(View.GONE);
			((SlidingActivity) owner.getActivity()).setCrosswiseSlide(false);
			((SlidingActivity) owner.getActivity()).slidingMenu.setMenuEnabled(true, true);
			owner.isInputShown = false;
		}
		
	}

}
