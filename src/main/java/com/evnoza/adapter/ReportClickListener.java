/*
 * Click handler for one report option. It turns the reported item's id into an AppraisalData
 * request, fills in fixed user-id and content values, submits the request to RequestMonitor's
 * thread pool and closes the dialog.
 */
package com.evnoza.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.AppraisalData;
import com.evnoza.uitl.AppConstants;

class ReportClickListener implements View.OnClickListener{
	private final AlertDialog dialog;
	private final String content;
	final MessageBoardAdapter2 owner;
	/**
	 * @param dialog
	 * @param content id of the reported item
	 */
	ReportClickListener(MessageBoardAdapter2 owner, String content,AlertDialog dialog) {
		this.owner=owner;
		this.dialog = dialog;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		AppraisalData requestData = new AppraisalData();
		requestData.setAppraisalId(content);
		
		requestData.setScore(AppConstants.helpTypeCode);
		//默认为3
		requestData.setUserId("3");
		requestData.setChatId("");
		requestData.setContent("7");
		
		RequestTask task = new RequestTask(owner.activity,owner.
				netHandler, requestData,
				"http://www.appserver.example/app.php/System/report_system",
				47);
		// Type 1 sends the task straight to the pool rather than the monitored queue.
		RequestMonitor.getInstance().submit(task, 1);
		dialog.dismiss();
	}

}
