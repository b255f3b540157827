/*
 * Handles a button in a profile options dialog: a click asks the profile fragment to show its
 * report dialog and then dismisses the dialog that held the button.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class ActionDialogListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final PersonalProfileFragment profile;

    ActionDialogListener(PersonalProfileFragment personalProfileFragment, AlertDialog alertDialog) {
        this.profile = personalProfileFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.profile.showReportDialog();
        this.dialog.dismiss();
    }
}
