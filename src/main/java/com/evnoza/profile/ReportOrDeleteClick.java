/*
 * Runs the action chosen in the delete/report dialog. In report mode it opens the report-reason
 * sheet; otherwise it asks the server to delete the post. In both cases it closes this dialog.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class ReportOrDeleteClick implements View.OnClickListener {
    private final DynamicDetailFragment fragment;
    private final boolean report;
    private final String dynamicId;
    private final AlertDialog dialog;

    ReportOrDeleteClick(DynamicDetailFragment fragment, boolean report, String dynamicId, AlertDialog dialog) {
        this.fragment = fragment;
        this.report = report;
        this.dynamicId = dynamicId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (report) {
            fragment.showReportDialog(dynamicId);
        } else {
            // Delete uses the fragment's own dynamicId, not the id captured by this click, and its
            // reply goes to deleteHandler.
            RequestTask task = new RequestTask(fragment.activity, fragment.deleteHandler, fragment.dynamicId, "http://www.app-server.example/app.php/Dynamic/del_dynamic", 53);
            RequestMonitor.getInstance().submit(task, 1);
        }

        // Only this dialog closes; the report sheet opened above is a separate dialog and stays
        // up.
        dialog.dismiss();

    }
}
