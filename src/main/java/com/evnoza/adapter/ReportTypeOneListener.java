/*
 * Dialog-button listener that reports reportedId with type "1". It fills an AppraisalData with
 * reportedId as the appraisal id, AppConstants.helpTypeCode as the score, fixed user and chat ids,
 * and content "1". It sends this to report_system via RequestMonitor as request code 47, with
 * replies going to the adapter's netHandler, and then dismisses the dialog.
 */
package com.evnoza.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.AppraisalData;
import com.evnoza.uitl.AppConstants;

class ReportTypeOneListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final String reportedId;
    final MessageBoardAdapter2 fragment;

    ReportTypeOneListener(MessageBoardAdapter2 fragment, String reportedId, AlertDialog dialog) {
        this.fragment = fragment;
        this.reportedId = reportedId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        AppraisalData appraisalData = new AppraisalData();
        appraisalData.setAppraisalId(reportedId);
        appraisalData.setScore(AppConstants.helpTypeCode);

        appraisalData.setUserId("3"); // 写死
        appraisalData.setChatId(""); // 写死
        appraisalData.setContent("1");
        RequestTask task = new RequestTask(fragment.activity, fragment.netHandler, appraisalData,
                "http://www.appserver.example/app.php/System/report_system",
                47);
        RequestMonitor.getInstance().submit(task, 1);
        dialog.dismiss();
    }
}
