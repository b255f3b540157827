/*
 * Shows the target's online status in chat.isLineView from a code-4 result. Other codes are
 * ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.net.ResponseData;

class PersonalProfileOnlineStatusHandler extends Handler
{
    final PersonalProfileFragment chat;

    PersonalProfileOnlineStatusHandler(PersonalProfileFragment paramChatFragment)
    {
        chat = paramChatFragment;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
        case 4:
            if (((ResponseData)paramMessage.obj).isSuccess())
            {
                // Success replaces the view's text, while failure appends to whatever text is
                // already there.
                chat.isLineView.setText("在线");
                break;
            }
            chat.isLineView.append("不在线");
            break;
        default:
            break;
        }
    }
}
