/*
 * Click handler for the icon on each followed user's row. It opens a confirmation dialog whose
 * submit button runs UnfollowConfirmCallback with the row's user name and position, and whose
 * cancel button runs the empty UnfollowCancelCallback.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class UnfollowClickListener implements View.OnClickListener {
	final FollowListAdapter adapter;
	private final String userName;
	private final int position;

	UnfollowClickListener(FollowListAdapter followListAdapter, String userName,
			int position) {
		this.adapter = followListAdapter;
		this.userName = userName;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		// A square_btn click always opens the dialog; any other view opens it only while the
		// activity's right view is hidden. The id test short-circuits the activity cast for
		// square_btn.
		if (v.getId() == R.id.square_btn
				|| !((SlidingActivity) adapter.fragment.getActivity()).isRightViewShown()) {
			DialogParams dp = new DialogParams();
			DialogHelper helper = new DialogHelper();
			dp.activity = adapter.fragment.slidingActivity;
			dp.content = "确定删除关注的人？";
			dp.title = "提示";
			dp.subtitle = "取消";
			dp.submitText = "删除";
			dp.onCancel = new UnfollowCancelCallback(this);
			dp.onSure = new UnfollowConfirmCallback(this, userName, position);
			helper.showMessageDialog(dp);
		}

	}

}
