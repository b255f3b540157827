package com.evnoza.profile;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.List;

/**
 * The system notices of MessageCenterFragment, shown like the personal ones.
 */
class SystemMessageAdapter extends MessageListAdapter {

	SystemMessageAdapter(MessageCenterFragment fragment, SlidingActivity activity) {
		super(fragment, activity);
	}

	@Override
	List rows() {
		return fragment.systemMessages;
	}
}
