/*
 * Click listener that closes the AlertDialog it was built with. The owning fragment is stored in
 * owner, but onClick never reads it.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissListener implements OnClickListener {
    private final AlertDialog dialog;
    final PersonalInfoFragment owner;

    DismissListener(final PersonalInfoFragment fragment, final AlertDialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
