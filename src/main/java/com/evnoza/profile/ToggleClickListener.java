/*
 * Opens the fragment's showPullBlackDialog for the post's author, passing true when the author id
 * differs from AppConstants.helpTypeCode and false when it matches.
 */
package com.evnoza.profile;

import android.view.View;
import android.view.View.OnClickListener;

import com.evnoza.uitl.AppConstants;

class ToggleClickListener implements OnClickListener {
	final DynamicDetailFragment page;

	ToggleClickListener(DynamicDetailFragment page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(View arg0) {
		if (!page.dynamicInfo.getUserId().equals(AppConstants.helpTypeCode)) {
			page.showPullBlackDialog(
					true,
					page.dynamicInfo
							.getUserId());
		} else {
			page.showPullBlackDialog(
					false,
					page.dynamicInfo
							.getUserId());
		}
	}

}
