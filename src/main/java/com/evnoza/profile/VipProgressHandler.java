/*
 * Shows and hides VipPropFragment's loading dialog: message 1 creates it through DialogUtil and
 * keeps it in loadingDialog, and message 2 dismisses it if it is showing.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class VipProgressHandler extends Handler {
    final VipPropFragment fragment;

    VipProgressHandler(final VipPropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                fragment.loadingDialog = DialogUtil.showLoadingDialog(
                        fragment.activity, "请稍后...", false);
                break;

            case 2:
                // The guard makes extra hides harmless, since both of the fragment's reply
                // handlers send one.
                if (fragment.loadingDialog != null
                        && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                break;
        }
    }

}
