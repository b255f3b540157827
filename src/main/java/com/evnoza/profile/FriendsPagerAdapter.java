package com.evnoza.profile;

import java.util.List;

/**
 * The two pages (following, fans) of FriendsFragment; each page's key is its own view.
 */
class FriendsPagerAdapter extends ViewPagerAdapter {

	FriendsPagerAdapter(FriendsFragment fragment, List views) {
		super(views);
	}
}
