/*
 * Dismisses the AlertDialog passed in alongside a PhotoGalleryFragment when its view is clicked;
 * it does nothing else.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    private final AlertDialog dialog;
    final PhotoGalleryFragment owner;

    DismissDialogListener(PhotoGalleryFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
