/*
 * The confirm button of the sheet from showOperationDialog. When type is true, it opens the
 * report-reason sheet for appraisalId. When type is false, it submits a delete request for id
 * through RequestMonitor, and the reply goes to the adapter's deleteHandler. The confirmation
 * dialog is dismissed in both cases, after the follow-up step has started.
 */
package com.evnoza.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

/*举报或删除确认listener*/
 class ConfirmActionClickListener implements View.OnClickListener
{
    final MessageBoardAdapter adapter;
    private final AlertDialog dialog;
    private final boolean type;
    private final String appraisalId;
    private final String id;

    ConfirmActionClickListener(MessageBoardAdapter adapter,boolean type,String appraisalId, String id, AlertDialog dialog)
    {
        this.adapter = adapter;
        this.type = type;
        this.appraisalId = appraisalId;
        this.id = id;
        this.dialog = dialog;
    }

    public void onClick(View view){
    	if(type){
    		adapter.showReportDialog(appraisalId);
    	}else{
    		 RequestTask task = new RequestTask(adapter.activity,
    				 adapter.deleteHandler, id, "http://www.appserver.example/app.php/Dynamic/del_dynamic",
    					53);
    					RequestMonitor.getInstance().submit(task,
    							1);
    	}
        dialog.dismiss();
    }

}
