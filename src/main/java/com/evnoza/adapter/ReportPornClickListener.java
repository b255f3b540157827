/*
 * Bound in showReportDialog to the pornographic-messages button. It fills an AppraisalData with
 * the post id as appraisal id, AppConstants.helpTypeCode as score, user id "3", an empty chat id
 * and content "5". It then submits the report through RequestMonitor and dismisses the sheet. It
 * differs from the other three reason listeners only in that content code.
 */
package com.evnoza.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.AppraisalData;
import com.evnoza.uitl.AppConstants;

class ReportPornClickListener implements View.OnClickListener{
	final MessageBoardAdapter adapter;
	 private final String scoreId;
	 private final AlertDialog dialog;
	 
	  ReportPornClickListener(MessageBoardAdapter adapter,String id,AlertDialog dialog)
	    {
	        this.adapter = adapter;
	        scoreId = id;
	        this.dialog = dialog;
	    }
	  
	   public void onClick(View view)
	    {
		   
		   AppraisalData rep = new AppraisalData();
		   rep.setAppraisalId(scoreId);
		   //评论类型为色情举报
		   rep.setScore(AppConstants.helpTypeCode);
		   rep.setUserId("3");
			rep.setChatId("");
			rep.setContent("5");
			// The task is built with the adapter's reportHandler, so the server's answer is
			// toasted by ReportResultHandler.
			RequestTask task = new RequestTask(
					adapter.activity, adapter.reportHandler, rep,
					"http://www.appserver.example/app.php/System/report_system",
					47);
			RequestMonitor.getInstance().submit(task,
					1);
			dialog.dismiss();
			
	    }
}
