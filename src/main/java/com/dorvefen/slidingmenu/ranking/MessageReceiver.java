/*
 * Broadcast receiver that adds the intent's data extra to the notice queue on WishHomeFragment. It
 * shows the notice views for the first message and restarts the marquee if it was stopped.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MessageReceiver extends BroadcastReceiver {
	final WishHomeFragment wishPage;
	
	MessageReceiver(WishHomeFragment wishPage) {
		super();
		this.wishPage = wishPage;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent must carry extras, because getExtras() is dereferenced directly.
		CharSequence data = intent.getExtras().getCharSequence("data");
		if (!wishPage.noticeVisible) {
			wishPage.noticeVisible = true;
			wishPage.autoTextLayout.setVisibility(View.VISIBLE);
			wishPage.layoutOne.setVisibility(View.VISIBLE);
			wishPage.layoutTwo.setVisibility(View.VISIBLE);
		}
		wishPage.pendingItems.add(data);
		// The head item is set only when the marquee was stopped. While it is running,
		// MarqueeCallback reaches new items by itself.
		if (wishPage.marqueeStopped) {
			wishPage.marqueeStopped = false;
			wishPage.noticeText.bindAnimationListener();
			wishPage.noticeText
					.setText(((CharSequence) wishPage.pendingItems.get(0)));
		}
	}
}
