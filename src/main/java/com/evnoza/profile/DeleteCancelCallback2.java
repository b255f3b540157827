package com.evnoza.profile;

import com.evnoza.shower.dialog.Callback;

/**
 * Cancel does nothing, so dismissing the dialog leaves the entry in place.
 */
class DeleteCancelCallback2 implements Callback {
     final DeleteClickListener listener;

    DeleteCancelCallback2(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void perform() {
    }
}
