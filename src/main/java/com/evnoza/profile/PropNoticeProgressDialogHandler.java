/*
 * Shows and hides PropNoticeFragment's loading dialog: message 1 creates it through DialogUtil and
 * keeps it in owner.dialog, and message 2 dismisses it.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class PropNoticeProgressDialogHandler extends Handler {
    final PropNoticeFragment owner;

    PropNoticeProgressDialogHandler(final PropNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                owner.dialog = DialogUtil.showLoadingDialog(owner.activity,
                        "请稍后...", false);
                break;

            case 2:
                // The guard makes a hide with no dialog yet, or one that is already closed, do
                // nothing.
                if (owner.dialog != null && owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                }
                break;
        }
    }

}
