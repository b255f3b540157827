/*
 * Turns network results for the profile fragment into toasts. Codes 1 and 3 show R.string.net_err,
 * code 2 shows R.string.no_avilable_net, and code 4 shows the server's content text. Other codes
 * are ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

class NetMessageHandler extends Handler
{
    final PersonalProfileFragment chat;
    
    NetMessageHandler(PersonalProfileFragment paramChatFragment)
    {
        chat = paramChatFragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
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
            // For code 4, msg.obj must be a ResponseData. A null result shows nothing.
            RegCheckNumResponse localRegCheckNumResponse = ((ResponseData)msg.obj).getResult();
            if (localRegCheckNumResponse != null)
            {
                // State 1000 and every other state show the same getContent() text, so a toast
                // appears whenever the result is non-null.
                if (localRegCheckNumResponse.getState() == 1000)
                {
                	Toast.makeText(chat.activity, localRegCheckNumResponse.getContent(), 2000).show();
                    break;
                }
                Toast.makeText(chat.activity, localRegCheckNumResponse.getContent(), 2000).show();
            }
            break;
        }
        default:
            break;
        }
    }
}
