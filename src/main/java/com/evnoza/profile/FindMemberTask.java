/*
 * Sends a find_member request for the profile's target user: GiftOrderData carries helpTypeCode as
 * userId and targetUid as userNick. RequestMonitor delivers the reply to chat.userInfoHandler.
 */
package com.evnoza.profile;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.uitl.AppConstants;

class FindMemberTask
  implements Runnable
{

    final PersonalProfileFragment chat;
    FindMemberTask(PersonalProfileFragment paramChatFragment)
    {
        chat = paramChatFragment;
    }

    @Override
    public void run()
    {
    	GiftOrderData localGiftOrderData = new GiftOrderData();
    	localGiftOrderData.setUserId(AppConstants.helpTypeCode);
    	localGiftOrderData.setUserNick(chat.targetUid);
    	// The result goes to userInfoHandler, which is separate from the handlers used for gifts
    	// and status.
    	RequestTask localRequestTask = new RequestTask(chat.activity, chat.userInfoHandler, localGiftOrderData, "http://www.appserver.example/app.php/User/find_member", 40);
    	RequestMonitor.getInstance().submit(localRequestTask, 1);
    }
}
