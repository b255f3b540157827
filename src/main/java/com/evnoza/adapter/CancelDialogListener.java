/*
 * Click listener that dismisses the AlertDialog given at construction and does nothing else when
 * clicked.
 */
package com.evnoza.adapter;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final MessageBoardAdapter2 fragment;

    CancelDialogListener(MessageBoardAdapter2 fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
