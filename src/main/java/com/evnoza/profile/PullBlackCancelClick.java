/*
 * Closes the dialog it was built with when the cancel item of the delete/report dialog is tapped.
 * No request is sent and no view changes.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class PullBlackCancelClick implements View.OnClickListener {
    private final DynamicDetailFragment fragment;
    private final AlertDialog dialog;

    PullBlackCancelClick(DynamicDetailFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
