/*
 * Opens the fragment's report dialog and then dismisses the action dialog that holds this button.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class ProfileActionDialogListener implements View.OnClickListener {

    private final AlertDialog dialog;
    final PersonalInfoFragment owner;

    ProfileActionDialogListener(PersonalInfoFragment personalInfoFragment, AlertDialog actionDialog) {
        this.owner = personalInfoFragment;
        this.dialog = actionDialog;
    }

    @Override
    public void onClick(View view) {
        // showReportDialog runs before dismiss, so the report dialog is requested while the action
        // dialog is still showing.
        this.owner.showReportDialog();
        this.dialog.dismiss();
    }

}
