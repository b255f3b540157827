/*
 * The cancel button of the report-reason sheet from MessageBoardAdapter.showReportDialog; it only
 * dismisses that dialog, so no report is submitted.
 */
package com.evnoza.adapter;

import android.app.AlertDialog;
import android.view.View;

class CancelReportClickListener implements View.OnClickListener
{
    final MessageBoardAdapter adapter;
    private final AlertDialog dialog;

    CancelReportClickListener(MessageBoardAdapter adapter, AlertDialog dialog)
    {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public void onClick(View view){

			dialog.dismiss();

    }
}
