/*
 * Handles the give button of the gift dialog. When the balance is below requiredGold it shows a
 * recharge prompt whose confirm runs RechargeCallback; otherwise it submits the send request,
 * whose reply goes to SendGiftHandler. The gift dialog is dismissed in both cases.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.response.been.ContactInfo;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;
import com.evnoza.uitl.AppConstants;

class SendGiftClickListener implements View.OnClickListener{
	final ChooseGiftFragment fragment;
	private final int index;
	private final AlertDialog dialog;
	SendGiftClickListener(ChooseGiftFragment fragment,int index,AlertDialog dialog) {
		this.fragment=fragment;
		this.index=index;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		if (fragment.balance<fragment.requiredGold) {
			DialogParams params=new DialogParams();
			DialogHelper dialogHelper=new DialogHelper();
			params.activity=fragment.activity;
			// The shortfall is requiredGold minus balance, so with 300 coins and 510 required the
			// prompt asks for 210 more.
			params.content="亲，当前余额"+fragment.balance+"金币，还差"+(fragment.requiredGold-fragment.balance)+"金币即可送出礼物，是否充值？";
			params.title="提示";
			params.subtitle="取消";
			params.submitText="确定";
			params.onSure=new RechargeCallback(this);
			dialogHelper.showMessageDialog(params);
		}else{
			// ContactInfo fields carry the send parameters: name holds AppConstants.helpTypeCode,
			// phone the receiver id, email the gift number counted from 1, address the coins to
			// charge, and remark the list price.
			ContactInfo contactInfo=new ContactInfo();
			contactInfo.setName(AppConstants.helpTypeCode);
			contactInfo.setPhone(fragment.userId);
			contactInfo.setEmail(new StringBuilder().append((index + 1)).toString());
			contactInfo.setAddress(new StringBuilder().append(fragment.requiredGold).toString());
			contactInfo.setRemark(new StringBuilder().append(AppConstants.rewardAmounts[index]).toString());
			RequestTask sendGiftRequestTask=new RequestTask(fragment.activity,
					fragment.sendGiftHandler,contactInfo, "http://www.appserver.example/app.php/Gift/normal_send_gift", 52);
			RequestMonitor.getInstance().submit(sendGiftRequestTask, 1);
		}
		dialog.dismiss();
	}
}
