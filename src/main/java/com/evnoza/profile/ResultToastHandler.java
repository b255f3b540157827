/*
 * Turns request results into toasts on this handler's thread without changing any other state.
 * Codes 1 and 3 show the network-error string, and code 2 shows the no-network string. Code 4
 * reads the RegCheckNumResponse from the ResponseData in message.obj and shows its content text.
 * Unknown codes are ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

class ResultToastHandler extends Handler {

    final PersonalInfoFragment owner;

    ResultToastHandler(final PersonalInfoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            default:
                break;
            case 1:
                Toast.makeText(this.owner.activity, R.string.net_err, 2000).show();
                break;

            case 2:
                Toast.makeText(this.owner.activity, R.string.no_avilable_net, 2000).show();
                break;

            case 3:
                Toast.makeText(this.owner.activity, R.string.net_err, 2000).show();
                break;

            case 4:
                final RegCheckNumResponse regCheckNumResponse = ((ResponseData) message.obj).getResult();
                // A null result shows nothing. Otherwise the server's content text is shown
                // whatever the state, so state 1000 and other states look the same to the user.
                if (regCheckNumResponse != null) {
                    if (regCheckNumResponse.getState() != 1000) {
                        Toast.makeText(this.owner.activity, regCheckNumResponse.getContent(), 2000).show();
                    } else {
                        Toast.makeText(this.owner.activity, regCheckNumResponse.getContent(), 2000).show();
                    }
                }
                break;
        }
    }
}
