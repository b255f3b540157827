/*
 * Click handler that dismisses the AlertDialog passed to its constructor, so a button can close
 * that dialog with no other effect.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    private final AlertDialog dialog;
    final PersonalInfoFragment owner;

    CancelDialogListener(PersonalInfoFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
