/*
 * Sends one report against a post when its reason is tapped in the report sheet. It fills an
 * AppraisalData with the post id and a fixed reason code, then submits it through RequestMonitor
 * so the reply reaches the fragment's reportHandler. The sheet closes at once, without waiting for
 * that reply.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.AppraisalData;
import com.evnoza.uitl.AppConstants;

class DataTheftReportClick implements View.OnClickListener {
    private final DynamicDetailFragment fragment;
    private final String content;
    private final AlertDialog dialog;

    DataTheftReportClick(DynamicDetailFragment fragment, String content, AlertDialog dialog) {
        this.fragment = fragment;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppraisalData data = new AppraisalData();
        // content is the id handed to showReportDialog, i.e. the item being reported.
        data.setAppraisalId(content);
        data.setScore(AppConstants.helpTypeCode);
        data.setUserId("3");
        data.setChatId("");
        data.setContent("7");// 盗用头像

        RequestTask task = new RequestTask(fragment.activity, fragment.reportHandler, data, "http://www.app-server.example/app.php/System/report_system", 47);
        RequestMonitor.getInstance().submit(task, 1);

        // Dismissed right after submitting, so a failed report only surfaces through
        // reportHandler.
        dialog.dismiss();
    }
}
