/*
 * Sends a report about the viewed profile when its option is tapped, then closes the dialog. The
 * AppraisalData carries the owner's uid as appraisal id, AppConstants.helpTypeCode as score, user
 * id "1" and an empty chat id. Its content is "3", which is what tells this option apart from the
 * other report listeners.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.evnoza.uitl.AppConstants;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.AppraisalData;

class ReportThreeListener implements OnClickListener {
	private final AlertDialog dialog;
	final PersonalInfoFragment owner;
	ReportThreeListener(final PersonalInfoFragment fragment, final AlertDialog dialog) {
		this.owner = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		final AppraisalData appraisalData = new AppraisalData();
		appraisalData.setAppraisalId(this.owner.uid);
		appraisalData.setScore(AppConstants.helpTypeCode);
		appraisalData.setUserId("1");
		appraisalData.setChatId("");
		appraisalData.setContent("3");
		// The task gets the owner's followHandler and code 47, and is submitted to the shared
		// RequestMonitor.
		final RequestTask requestTask = new RequestTask(this.owner.activity, this.owner.followHandler,
				appraisalData, "http://www.appserver.example/app.php/System/report_system",
				47);
		RequestMonitor.getInstance().submit(requestTask, 1);
		this.dialog.dismiss();
		this.dialog.dismiss();
	}
}
