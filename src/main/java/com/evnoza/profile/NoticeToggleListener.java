/*
 * Subscribes to or cancels notices about the profile user, depending on the fragment's isFollowing
 * flag, then closes the dialog. Both paths send the same GiftOrderData payload through
 * RequestMonitor, and the reply goes to the fragment's reportHandler.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.uitl.AppConstants;

class NoticeToggleListener implements View.OnClickListener {

    private final AlertDialog dialog;
    final PersonalInfoFragment owner;

    NoticeToggleListener(PersonalInfoFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {


        RequestTask task;
        // isFollowing is true when the profile's remind value was 1 in ProfileMessageHandler;
        // false sends to the notice_person endpoint and true to the cancel_notice one.
        if (!this.owner.isFollowing) {
            // The payload reuses GiftOrderData: userId carries AppConstants.helpTypeCode and
            // userNick carries the target uid.
            GiftOrderData giftOrderObj = new GiftOrderData();
            giftOrderObj.setUserId(AppConstants.helpTypeCode);
            giftOrderObj.setUserNick(owner.uid);
            task = new RequestTask(owner.activity, owner.reportHandler, giftOrderObj,
                    "http://www.service.example/app.php/Props/notice_person", 25);
            RequestMonitor.getInstance().submit(task, 1);
        } else {
            GiftOrderData giftOrderObj = new GiftOrderData();
            giftOrderObj.setUserId(AppConstants.helpTypeCode);
            giftOrderObj.setUserNick(owner.uid);
            task = new RequestTask(owner.activity, owner.reportHandler, giftOrderObj,
                    "http://www.service.example/app.php/Props/cancel_notice", 25);
            RequestMonitor.getInstance().submit(task, 1);
        }
        // The dialog closes as soon as the request is submitted, before any reply arrives.
        this.dialog.dismiss();
    }
}
