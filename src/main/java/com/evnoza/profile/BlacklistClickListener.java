/*
 * Handles the close button of a blacklist row by showing a confirmation dialog through
 * DialogHelper, hosted by the fragment's slidingActivity. The user id and position captured when
 * the row was bound pass to BlacklistRemoveCallback, which runs on confirm; cancel runs an empty
 * callback.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;

class BlacklistClickListener implements View.OnClickListener {
    final AppointmentNowAdapter adapter;
    private final String otherUserId;
    private final int position;
    BlacklistClickListener(AppointmentNowAdapter adapter, String otherUserId, int position) {
        this.adapter = adapter;
        this.otherUserId = otherUserId;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        DialogParams params = new DialogParams();
        DialogHelper dialog = new DialogHelper();
        params.activity = adapter.fragment.slidingActivity;
        params.content = "是否解除黑名单？";
        params.title = "提示";
        params.subtitle = "取消";
        params.submitText = "解除";
        params.onCancel = new BlacklistCancelCallback(this);
        params.onSure = new BlacklistRemoveCallback(this, otherUserId, position);
        dialog.showMessageDialog(params);
    }
}
