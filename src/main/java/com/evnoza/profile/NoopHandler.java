/*
 * Swallows every message: handleMessage matches only the default case and does nothing. Any reply
 * routed here, such as the push reply, is dropped.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.dorvefen.slidingmenu.ranking.BaseFragment;

class NoopHandler extends Handler {
    private final BaseFragment fragment;

    NoopHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {


        switch (msg.what) {
            default: {
                break;
            }

        }
    }
}
