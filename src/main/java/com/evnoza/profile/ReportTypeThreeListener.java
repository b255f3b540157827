/*
 * Sends a report about the profile's target with content "3" to the site's report endpoint through
 * RequestMonitor. The reply goes to the fragment's wishHandler, which must exist before a click.
 * Score helpTypeCode, user id "1" and an empty chat id are fixed and match the other report
 * listeners.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.AppraisalData;
import com.evnoza.uitl.AppConstants;

class ReportTypeThreeListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final PersonalProfileFragment profile;

    ReportTypeThreeListener(PersonalProfileFragment personalProfileFragment, AlertDialog alertDialog) {
        this.profile = personalProfileFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        AppraisalData data = new AppraisalData();
        data.setAppraisalId(this.profile.targetUid);
        data.setScore(AppConstants.helpTypeCode);
        data.setUserId("1");
        data.setChatId("");
        data.setContent("3");
        // The task takes the activity, wishHandler, the report data and the endpoint, so the
        // outcome is handled by wishHandler and not by this listener.
        RequestTask appraiseRequest = new RequestTask(this.profile.activity, this.profile.wishHandler, data, "http://www.appsite.example/app.php/System/report_system", 47);
        RequestMonitor.getInstance().submit(appraiseRequest, 1);
        this.dialog.dismiss();
        this.dialog.dismiss();
    }
}
