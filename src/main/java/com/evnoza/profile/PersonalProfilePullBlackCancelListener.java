/*
 * Handles the cancel button by dismissing its dialog; the profile fragment it stores is not
 * changed.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class PersonalProfilePullBlackCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final PersonalProfileFragment profile;

    PersonalProfilePullBlackCancelListener(PersonalProfileFragment personalProfileFragment, AlertDialog alertDialog) {
        this.profile = personalProfileFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
