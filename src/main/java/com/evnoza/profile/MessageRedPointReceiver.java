/*
 * On any broadcast it receives, reads the unread count stored under AppConstants.helpTypeCode in
 * the push_group_chat preferences. It shows broadNewsView only when the count is above zero, and a
 * missing key counts as 0.
 */
package com.evnoza.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

/**
 * message_red_point: shows the square's badge of PhotoGalleryFragment while it has unread posts.
 */
class MessageRedPointReceiver extends BroadcastReceiver {
	final PhotoGalleryFragment fragment;

	MessageRedPointReceiver(PhotoGalleryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int unread = context.getSharedPreferences("push_group_chat", Context.MODE_PRIVATE).getInt(AppConstants.helpTypeCode, 0);
		fragment.broadNewsView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
	}
}
