/*
 * Extends the image loader's pause-on-scroll listener so that, when the list comes to rest with
 * its last row visible, it starts a FansUsersTask to fetch the next batch of users. The activity's
 * fansLoading and followLoading flags stop a new fetch from starting while either load is running.
 */
package com.evnoza.shower.activity;

import android.widget.AbsListView;

/**
 * 
 * @ClassName EndlessScrollListener.java
 * @Description 粉丝列表滚动
 */
class EndlessScrollListener extends com.nostra13.universalimageloader.core.listener.PauseOnScrollListener {
	final BroadSearchActivity activity;

	public EndlessScrollListener(final BroadSearchActivity broadSearchActivity, final com.nostra13.universalimageloader.core.ImageLoader loader,
			final boolean pauseOnScroll, final boolean pauseOnFling) {
		super(loader, pauseOnScroll, pauseOnFling);
		activity=broadSearchActivity;
	}

	@Override
	public void onScrollStateChanged(final AbsListView arg0, final int arg1) {
		super.onScrollStateChanged(arg0, arg1);
		if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& arg0.getLastVisiblePosition() == arg0.getCount() - 1) {
			if (!activity.fansLoading) {
					if (!activity.followLoading) {
						// Set here, before execute, so a second idle event cannot start another
						// task; FansUsersTask clears the flag when it shows its result.
						activity.fansLoading = true;
						new FansUsersTask(activity).execute("");
					}
			}
		}
	}
}
