/*
 * Closes the report sheet it was built with when its cancel item is tapped. No report is sent and
 * nothing else changes.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class ReportCancelClick implements View.OnClickListener {
    private final DynamicDetailFragment fragment;
    private final AlertDialog dialog;

    ReportCancelClick(DynamicDetailFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
