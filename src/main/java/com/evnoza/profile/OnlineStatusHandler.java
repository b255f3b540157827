/*
 * Updates the owner's isLineText from a code-4 message whose obj is a ResponseData; every other
 * code is ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.net.ResponseData;

class OnlineStatusHandler extends Handler {

    final PersonalInfoFragment owner;

    OnlineStatusHandler(final PersonalInfoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 4:
                // On success the text is replaced outright. Otherwise the label is appended to
                // whatever the view already shows.
                if (((ResponseData) message.obj).isSuccess()) {
                    this.owner.isLineText.setText("在线");
                } else {
                    this.owner.isLineText.append("不在线");
                }
                break;
        }
    }
}
