/*
 * Click listener that closes the AlertDialog passed to its constructor and takes no other action
 * on click.
 */
package com.evnoza.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final MessageBoardAdapter2 fragment;

    DismissDialogListener(MessageBoardAdapter2 fragment2, AlertDialog alertDialog) {
        this.fragment = fragment2;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
