/*
 * Both branches build the same GiftOrderData, with AppConstants.helpTypeCode as the user id and
 * the profile's targetUid as the nick. Each wraps it in a RequestTask bound to profile.giftHandler
 * and submits it to the RequestMonitor singleton. The branch chooses only the endpoint URL. The
 * action dialog is dismissed after either submit.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.uitl.AppConstants;

/**
 * Requests notice_person when isSelfFlag is false and cancel_notice when it is true. The result
 * goes to giftHandler, and isSelfFlag is not changed here.
 */
class PersonalProfileNoticeToggleListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final PersonalProfileFragment profile;

    PersonalProfileNoticeToggleListener(PersonalProfileFragment personalProfileFragment, AlertDialog alertDialog) {
        this.profile = personalProfileFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (!this.profile.isSelfFlag) {
            GiftOrderData giftOrderData = new GiftOrderData();
            giftOrderData.setUserId(AppConstants.helpTypeCode);
            giftOrderData.setUserNick(this.profile.targetUid);
            // The arguments 25 and 1 are the same in both branches, so the two requests differ
            // only in URL.
            RequestTask giftRequest = new RequestTask(this.profile.activity, this.profile.giftHandler, giftOrderData, "http://www.appsite.example/app.php/Props/notice_person", 25);
            RequestMonitor.getInstance().submit(giftRequest, 1);
        } else {
            GiftOrderData giftOrderData = new GiftOrderData();
            giftOrderData.setUserId(AppConstants.helpTypeCode);
            giftOrderData.setUserNick(this.profile.targetUid);
            RequestTask cancelNoticeRequest = new RequestTask(this.profile.activity, this.profile.giftHandler, giftOrderData, "http://www.appsite.example/app.php/Props/cancel_notice", 25);
            RequestMonitor.getInstance().submit(cancelNoticeRequest, 1);
        }
        // Dismissal runs right after submit returns. It does not wait for the reply, which goes to
        // giftHandler.
        this.dialog.dismiss();
    }
}
