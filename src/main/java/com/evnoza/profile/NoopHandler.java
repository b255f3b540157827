package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

class NoopHandler extends Handler {
    private final DynamicDetailFragment fragment;

    NoopHandler(DynamicDetailFragment fragment) {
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
