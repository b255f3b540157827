/*
 * Click handler for a gift dialog's send button. It checks that the gift layout is visible and
 * that a message has been typed, then submits a chat_send_gift request and closes the dialog.
 * giftIndex picks the matching entries from AppConstants.itemIds and rewardAmounts, and the reply
 * is delivered to chat.unfollowHandler.
 */
package com.evnoza.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.response.been.ContactInfo;
import com.evnoza.uitl.AppConstants;

class GiftSendListener implements View.OnClickListener
{

    final PersonalProfileFragment chat;
	/**
	 * Must be a valid index into both AppConstants.itemIds and AppConstants.rewardAmounts, because
	 * onClick reads both arrays with it.
	 */
	private final int giftIndex;
	private final String giftName;
	private final Dialog dialog;

	GiftSendListener(PersonalProfileFragment paramChatFragment, int giftIndex, String giftName, Dialog dialog)
    {
        chat = paramChatFragment;
        this.giftIndex = giftIndex;
        this.giftName = giftName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView)
    {
        // chooseGiftLayout is static on PersonalProfileFragment, so this check reads shared state, not this
        // fragment instance.
        if (PersonalProfileFragment.chooseGiftLayout.isShown())
        {
            String str = chat.leaveMessageEdit.getText().toString();
            // An empty message shows a toast, and the dialog stays open so the user can type one.
            if ((str != null) && (str.length() > 0))
            {
                ContactInfo localContactInfo = new ContactInfo();
                localContactInfo.setName(AppConstants.helpTypeCode);
                localContactInfo.setPhone(chat.targetUid);
                localContactInfo.setEmail(AppConstants.itemIds[giftIndex]);
                // Concatenating with "" turns a null name into the text "null" instead of failing.
                localContactInfo.setAddress(giftName + "");
                localContactInfo.setRemark(AppConstants.rewardAmounts[giftIndex] + "");
                RequestTask localRequestTask = new RequestTask(chat.activity, chat.unfollowHandler, localContactInfo, "http://www.appserver.example/app.php/Gift/chat_send_gift", 52);
                RequestMonitor.getInstance().submit(localRequestTask, 1);
                // The dialog closes only after a request is submitted; both toast branches leave
                // it open.
                dialog.dismiss();
            }
            else
            {
                Toast.makeText(chat.activity, "您还未输入留言", 2000).show();
            }
        }
        else
        {
            Toast.makeText(chat.activity, "您还未选择礼物", 2000).show();
        }
    }
}
