/*
 * The cancel button of the confirmation sheet opened by MessageBoardAdapter.showOperationDialog;
 * it only dismisses that dialog and sends no request.
 */
package com.evnoza.adapter;

import android.app.AlertDialog;
import android.view.View;

class CancelPullClickListener implements View.OnClickListener
{
    final MessageBoardAdapter adapter;
    private final AlertDialog dialog;

    CancelPullClickListener(MessageBoardAdapter adapter, AlertDialog dialog)
    {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public void onClick(View view){

			dialog.dismiss();

    }
}
