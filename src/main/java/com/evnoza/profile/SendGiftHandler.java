/*
 * Handles the reply to a send-gift request. For what 4 in state 1000 it toasts, copies the reply
 * count into the balance label and fragment.balance, and submits a push naming the gift to the
 * receiver. Gifts listed at 5000 coins or more also trigger a second push carrying both users' ids
 * and nicknames and the price. Both pushes reply to emptyHandler. Any other state toasts the reply
 * content, and what 1, 2 and 3 toast network messages.
 */
package com.evnoza.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.net.ResponseData;
import com.evnoza.vip.model.VipGiftPushData;
import com.evnoza.response.been.PushData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;

class SendGiftHandler extends Handler {
    final ChooseGiftFragment fragment;
    SendGiftHandler(ChooseGiftFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4:
            ResponseData rspData=(ResponseData)msg.obj;
            RegCheckNumResponse regCheckNumResponse = rspData.getResult();
            if(regCheckNumResponse!=null){
            	if(regCheckNumResponse.getState()==1000){
            		String tip = "礼物已派送，Ta正在签收…";
            		Toast.makeText(fragment.activity, tip, 2000).show();
            		fragment.goldBalanceView.setText(regCheckNumResponse.getCount()+"");
            		// The server's count replaces the local balance, so the next send check in
            		// SendGiftClickListener uses that figure.
            		fragment.balance=regCheckNumResponse.getCount();
            		PushData pushData=new PushData();
            		pushData.setUid(AppConstants.helpTypeCode);
            		pushData.setToUid(fragment.userId);
            		pushData.setPushId(fragment.selectedGiftName);
            		RequestTask rt=new RequestTask(fragment.activity, fragment.emptyHandler, pushData, "http://www.appserver.example:9090/plugins/gifta/gifta", 59);
					RequestMonitor.getInstance().submit(rt, 1);
					// giftPrice is the list price from showGiftDialog, not the amount charged, so
					// a 5000 gift at VIP3 still qualifies although (int)(4500 + 0.5) = 4500 was
					// charged.
					if (fragment.giftPrice >= 5000) {
						VipGiftPushData vipGiftPushData = new VipGiftPushData();
						vipGiftPushData.setUserId(AppConstants.helpTypeCode);
						// The sender nickname comes from the LOGIN_INFO preferences and is null
						// when no name was stored there.
						vipGiftPushData.setUserNick(fragment.getActivity().getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("name", null));
						vipGiftPushData.setUseredId(fragment.userId);
						vipGiftPushData.setUseredNick(fragment.userName);
						vipGiftPushData.setGiftName(fragment.selectedGiftName);
						vipGiftPushData.setCoins(fragment.giftPrice + "");
			    		RequestTask vipPushTask=new RequestTask(fragment.activity, 
			    				fragment.emptyHandler, vipGiftPushData, "http://www.appserver.example:9090/plugins/giftpushs/giftpushs", 73);
						RequestMonitor.getInstance().submit(vipPushTask, 1);
					}
            	}else{
            		Toast.makeText(fragment.activity, regCheckNumResponse.getContent(), 2000).show();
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
