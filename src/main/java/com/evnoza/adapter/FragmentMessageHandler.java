/*
 * Main-thread handler that turns network results, keyed by msg.what, into feedback for the message
 * board. Codes 1 to 3 show error toasts. Code 4 reads a parsed server response and either
 * refreshes the board or shows the server's message. Any other code is ignored.
 */
package com.evnoza.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.evnoza.profile.MessageBoardFragment;

class FragmentMessageHandler extends Handler {
    final MessageBoardAdapter2 fragment;

    FragmentMessageHandler(MessageBoardAdapter2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(fragment.activity, R.string.net_err,
                        2000).show();
                break;
            case 2:
                Toast.makeText(fragment.activity,
                        R.string.no_avilable_net, 2000).show();
                break;
            case 3:
                Toast.makeText(fragment.activity, R.string.net_err,
                        2000).show();
                break;
            case 4:
                ResponseData rd = (ResponseData) msg.obj;
                RegCheckNumResponse resp = rd.getResult();

                // A null parsed result is dropped silently, and state 1000 counts as success.
                if (resp != null) {
                    if (resp.getState() == 1000) {
                         // The board is found by tag AppConstants.typeCode12 in the source
                         // fragment's manager and then cast, so it must have been added under that
                         // tag as a MessageBoardFragment.
                         MessageBoardFragment boardFragment = (MessageBoardFragment) fragment.source.getFragmentManager().findFragmentByTag(AppConstants.typeCode12);
                         boardFragment.refresh();
                    } else {
                        Toast.makeText(fragment.activity,
                                resp.getContent(), 2000).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
