/*
 * Cancel action for the delete-history dialog; perform does nothing, so cancelling leaves the
 * list, database and count untouched.
 */
package com.evnoza.profile;

import com.evnoza.shower.dialog.Callback;

class DeleteHistoryCancelCallback implements Callback {
     final DeleteClickListener listener;

    DeleteHistoryCancelCallback(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void perform() {
    }
}
