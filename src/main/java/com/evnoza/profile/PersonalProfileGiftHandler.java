/*
 * Handles a request result on this handler's thread. Codes 1 to 3 show network-error toasts. Code
 * 4 with state 1000 stores the typed message and the returned data on the fragment, posts a gift
 * record to a second server endpoint on a worker thread, and then opens a chat fragment carrying
 * the gift. Any other state shows the server's content text.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;
import java.util.Map;

class PersonalProfileGiftHandler extends Handler
{

    final PersonalProfileFragment chat;

    PersonalProfileGiftHandler(PersonalProfileFragment paramChatFragment)
    {
        chat = paramChatFragment;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
            case 1:
                Toast.makeText(chat.activity, R.string.net_err, 2000).show();
                break;
            case 2:
                Toast.makeText(chat.activity, R.string.no_avilable_net, 2000).show();
                break;
            case 3:
                Toast.makeText(chat.activity, R.string.net_err, 2000).show();
                break;
            case 4:
            {
                // Declared final so the posted runnable can read getData() from the same response
                // later.
                final RegCheckNumResponse localRegCheckNumResponse = ((ResponseData)paramMessage.obj).getResult();
                if (localRegCheckNumResponse != null)
                {
                    if (localRegCheckNumResponse.getState() == 1000)
                    {
                        // The message is read from the edit box when the reply arrives, not when
                        // the gift was sent.
                        chat.sessionKeyB = chat.leaveMessageEdit.getText().toString();
                        // The returned data string is stored in sessionKeyC and sent as "Ids", and
                        // it later becomes the chat's appointmentID.
                        chat.sessionKeyC = localRegCheckNumResponse.getData();
                        final Map localMap = new HashMap();
                        localMap.put("toUserId", chat.targetUid);
                        localMap.put("fromUserId", chat.userId);
                        localMap.put("pId", chat.giftCode);
                        localMap.put("content", chat.sessionKeyB);
                        localMap.put("Ids", chat.sessionKeyC);
                        // Posted on a background thread, and the reply is handled back on this
                        // handler's thread. A null reply stops there with a toast, and no chat opens
                        // even though the gift request already succeeded.
                        new Thread()
                        {
                            public void run()
                            {
                                // This blocking post runs off the handler thread; its reply is
                                // read only for null.
                                final String reply = CommonUtils.postForm("http://www.appserver.example:9090/plugins/giftb/giftb", localMap);
                                PersonalProfileGiftHandler.this.post(new Runnable()
                                {
                                    public void run()
                                    {
                                        if (reply == null)
                                        {
                                            Toast.makeText(chat.activity, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Bundle localBundle = new Bundle();
                                        localBundle.putString("XmppUser", chat.targetUid);
                                        localBundle.putString("XmppName", chat.sessionKeyA);
                                        localBundle.putString("facePath", chat.avatarUrl);
                                        // These values are passed to the chat alongside
                                        // giftMessage and giftID. They are set only in this path.
                                        localBundle.putInt("chatType", 10);
                                        localBundle.putString("giftMessage", chat.sessionKeyB);
                                        localBundle.putString("giftID", chat.giftCode);
                                        String str1 = localRegCheckNumResponse.getData();
                                        localBundle.putString("appointmentID", str1);
                                        localBundle.putInt("viewId", chat.viewId);
                                        localBundle.putBoolean("isAbleClickCancelGift", false);
                                        // The greeting is recorded under the appointment id before
                                        // the chat fragment is built, the same order
                                        // ChatClickListener uses for a new chat.
                                        chat.recordGreeting(str1);
                                        ChatMessageFragment localChatMessageFragment = new ChatMessageFragment();
                                        ((SlidingActivity)chat.getActivity()).resultFragment = localChatMessageFragment;
                                        android.support.v4.app.FragmentTransaction localZ = chat.getFragmentManager().beginTransaction();
                                        localChatMessageFragment.setArguments(localBundle);
                                        // Added on top of the profile in viewId and put on the
                                        // back stack, so Back returns to the profile.
                                        localZ.add(chat.viewId, localChatMessageFragment, AppConstants.typeCode32);
                                        localZ.addToBackStack(null);
                                        localZ.commit();
                                        ((SlidingActivity)chat.getActivity()).currentFragment.fragments.add(localChatMessageFragment);
                                    }
                                });
                            }
                        }.start();
                        break;
                    }
                    // For any state other than 1000, the server's content text is shown and
                    // nothing is stored.
                    Toast.makeText(chat.activity, localRegCheckNumResponse.getContent(), 2000).show();
                }
                break;
            }
            default:
                break;
        }
    }
}
