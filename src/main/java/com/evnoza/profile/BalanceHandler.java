/*
 * Handles the reply to the balance request submitted by ChooseGiftFragment.onActivityCreated. A
 * message with what 4 carries a ResponseData whose text info, in state 1000, holds the balance in
 * its second field; the handler shows it and stores the parsed number in fragment.balance, which
 * SendGiftClickListener compares with requiredGold. Any other state toasts the server's first
 * text, what 1 and 3 toast a network error, and what 2 toasts a no-network message.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.TextInfo;

class BalanceHandler extends Handler {
    final ChooseGiftFragment fragment;
    BalanceHandler(ChooseGiftFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4:
            ResponseData rspData=(ResponseData)msg.obj;
            TextInfo textInfo=rspData.getTextInfo();
            if(textInfo!=null){
            	if(textInfo.getState()==1000){
            		if(textInfo.getSecond()!=null){
            			fragment.goldBalanceView.setText(textInfo.getSecond());
            			fragment.balance=Integer.parseInt(textInfo.getSecond());
            		}
            	}else{
            		Toast.makeText(fragment.activity, textInfo.getFirst(), 2000).show();
            	}
            }
            break;
        case 1:
            Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
            break;
        case 3:
            Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
            break;
        case 2:
        	Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
            break;
        default:
            break;
        }
    }
}
