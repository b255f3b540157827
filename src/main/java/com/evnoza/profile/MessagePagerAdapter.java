package com.evnoza.profile;

import java.util.List;

/**
 * The two pages (personal and system notices) of MessageCenterFragment; each page's key is its own view.
 */
class MessagePagerAdapter extends ViewPagerAdapter {

	MessagePagerAdapter(MessageCenterFragment fragment, List views) {
		super(views);
	}
}
