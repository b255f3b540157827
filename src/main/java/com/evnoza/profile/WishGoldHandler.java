/*
 * Applies a gold-giving result to a WishDetailFragment. On state 1000 it recomputes
 * remainingAmount, refreshes the money labels and a locked progress bar, and pushes the given star
 * count. It sends one more request once the count reaches totalAmount. Codes 1 to 3 only show
 * network toasts, and every request here replies to moneyHandler.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.net.ResponseData;
import com.evnoza.vip.model.VipUserData;
import com.evnoza.response.been.PushData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;

class WishGoldHandler extends Handler {
	
	final WishDetailFragment owner;
	
	WishGoldHandler(final WishDetailFragment pOwner){
		owner = pOwner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(owner.activity, R.string.net_err, 2000).show();
			break;

		case 2:
			Toast.makeText(owner.activity, R.string.no_avilable_net, 2000).show();
			break;

		case 3:
			Toast.makeText(owner.activity, R.string.net_err, 2000).show();
			break;
			
		case 4:
			ResponseData data = (ResponseData) msg.obj;
			RegCheckNumResponse result = data.getResult();
			if (result != null) {
				if (result.getState() == 1000) {
					android.widget.Toast.makeText(owner.activity,
							result.getContent(),
							2000).show();
					// With totalAmount 120 and a returned count of 30, remainingAmount becomes 90,
					// which caps what SendStarClickListener accepts next.
					owner.remainingAmount = owner.totalAmount - result.getCount();
					owner.moneyView.setText(result.getCount()+"");
					owner.moneySumView.setText(owner.totalAmount+"");
					
					owner.progressSeek.setMax(owner.totalAmount);
					owner.progressSeek.setProgress(result.getCount());
					owner.progressSeek.setEnabled(false);
					// The percentage is computed in doubles and truncated: a count of 1 out of 3
					// gives 33.33 and shows "33%". A count and totalAmount that are both 0 give
					// NaN, which the cast turns into 0.
					int progress = (int)(result.getCount()*1.000
							/(owner.totalAmount*1.000)*100);
					owner.seekProgressText.setText(progress+"%");
					
					PushData pushData = new PushData();
					pushData.setToUid(AppConstants.helpTypeCode);
					pushData.setUid(owner.uid);
					// The star count is wishCount/10, so this relies on wishCount still holding
					// the value set when the stars were chosen.
					pushData.setPushContent(owner.wishCount/10+"");
					pushData.setPushId(owner.wishId);
					
					RequestTask pushTask = new RequestTask(
							owner.activity,
							owner.moneyHandler,
							pushData,
							"http://www.app-host.example:9090/plugins/wishb/wishb",
							57);
					RequestMonitor.getInstance().submit(pushTask, 1);
					
					// all stars collected
					if (result.getCount() == owner.totalAmount) {
						// Exact equality is required, so a count above totalAmount does not send
						// this request.
						VipUserData userData = new VipUserData();
						userData.setUserId(owner.uid);
						userData.setNickName(owner.wishTitle);
						RequestTask uzTask = new RequestTask(
								owner.activity,
								owner.moneyHandler,
								userData,
								"http://www.app-host.example:9090/plugins/userfywmz/userfywmz",
								74);
						RequestMonitor.getInstance().submit(uzTask, 1);
					}
					
				} else {
					android.widget.Toast.makeText(owner.activity,
							result.getContent(),
							2000).show();
				}
			}
			break;

		default:
			break;
		}
	}

}
