/*
 * Confirm-button listener for a dialog about one message-board item. When deleteLocal is true it
 * asks the adapter to show the report dialog for the item id. Otherwise it submits the stored
 * userId to the del_dynamic endpoint with request code 53.
 */
package com.evnoza.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class ConfirmDeleteListener implements View.OnClickListener {
    private final boolean deleteLocal;
    private final String dynamicId;
    private final AlertDialog dialog;
    final MessageBoardAdapter2 fragment;
    private final String userId;

    ConfirmDeleteListener(MessageBoardAdapter2 fragment, boolean deleteLocal,
            String momentId, String userId,
            AlertDialog dialog) {
        this.fragment = fragment;
        this.deleteLocal = deleteLocal;
        this.dynamicId = momentId;
        this.userId = userId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        if (deleteLocal) {
            fragment.showReportDialog(dynamicId);

        } else {
        	
            RequestTask task = new RequestTask(fragment.activity, fragment.refreshHandler, userId,
                    "http://www.appserver.example/app.php/Dynamic/del_dynamic", 53);
            RequestMonitor.getInstance().submit(task, 1);

        }
        // Dismissal runs after both branches, so the dialog closes either way.
        dialog.dismiss();
    }
}
