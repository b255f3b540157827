/*
 * Action for the cancel button of the unblock prompt; perform is empty, so cancelling leaves the
 * row, the roster and the database unchanged.
 */
package com.evnoza.profile;

class BlacklistCancelCallback implements com.evnoza.shower.dialog.Callback {
    final BlacklistClickListener parent;
    BlacklistCancelCallback(BlacklistClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void perform() {
    }
}
