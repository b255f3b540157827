/*
 * Click listener set on the enlarged avatar image, so a tap closes the dialog showing it. The
 * owner reference is kept but never read.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class ImageDialogCloseListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final PersonalClickListener owner;

    ImageDialogCloseListener(final PersonalClickListener listener, final AlertDialog dialog) {
        this.owner = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
