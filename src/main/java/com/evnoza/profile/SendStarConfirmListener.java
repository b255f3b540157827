/*
 * Runs when the gold dialog is confirmed. It builds a GiftRecord from the fragment's uid, wishId
 * and wishCount and submits it as a request whose reply goes to the fragment's followHandler.
 */
package com.evnoza.profile;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftRecord;
import com.evnoza.shower.dialog.Callback;
import com.evnoza.uitl.AppConstants;

class SendStarConfirmListener implements Callback {

    final SendStarClickListener owner;

    SendStarConfirmListener(final SendStarClickListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void perform() {
        final GiftRecord record = new GiftRecord();
        record.setUserNick(owner.owner.uid);
        record.setUserId(AppConstants.helpTypeCode);
        record.setRecordId(owner.owner.wishId);
        // wishCount is sent as gold (e.g. 50) and, divided by ten, as the star amount (5). It is
        // read at confirm time, so it must still hold the value SendStarClickListener set.
        record.setGiftName(owner.owner.wishCount + "");
        record.setAmount((owner.owner.wishCount / 10) + "");

        final RequestTask moneyTask = new RequestTask(
                owner.owner.activity,
                owner.owner.followHandler,
                record,
                "http://www.app-host.example/app.php/Wish/give_user_wish_gold",
                27);
        RequestMonitor.getInstance().submit(moneyTask, 1);
    }
}
