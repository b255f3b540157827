/*
 * Handles the payment SDK's result string on the UI thread, which PayRunnable posts as message 1.
 * The handler dismisses the progress dialog, cuts the trade status out of the text and checks the
 * signature. A failed check shows an alert. Status 9000 reports the recharge to the server through
 * a RequestTask, whose reply goes to the fragment's rechargeHandler, and any other status shows a
 * payment failure.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.EvaluateItem;
import com.evnoza.payment.DialogUtils;
import com.evnoza.payment.SignatureChecker;
import com.evnoza.uitl.AppConstants;

class GoldCoinsPayResultHandler extends Handler {
	final GoldCoinsFragment fragment;
	
	GoldCoinsPayResultHandler(GoldCoinsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			String strRet = (String) msg.obj;
			Log.i(GoldCoinsFragment.payTag, strRet);
			switch (msg.what) {
			case 1:
				fragment.dismissProgress();
				DialogUtils.logMessage(GoldCoinsFragment.payTag, strRet);
				try {
					// 获取交易状态码
					int tradeStatusIndex = strRet.indexOf("resultStatus=");
					// For example, "resultStatus={9000};memo=..." starts after the 14 characters
					// of the marker and brace and ends at "};memo=", so tradeStatus is "9000".
					String tradeStatus = strRet.substring(
							("resultStatus=" + "{").length() + tradeStatusIndex,
							strRet.indexOf("};memo="));
					// A verify() result of 1 counts as a failed signature, and any other value
					// goes on to the status check.
					int retVerify = new SignatureChecker(strRet).verify();
					if (retVerify == 1) {
						DialogUtils.showAlert(
								fragment.activity,
								"提示",
								fragment.activity.getResources().getString(R.string.check_sign_failed),
								android.R.drawable.ic_dialog_alert);
					} else {
						if(tradeStatus.equals("9000")) {
							EvaluateItem evaluateItem = new EvaluateItem();
							evaluateItem.setItemId(AppConstants.helpTypeCode);
							evaluateItem.setItemName(fragment.orderDesc);
							evaluateItem.setPrice(fragment.totalFee);
							evaluateItem.setImageUrl("1");
							RequestTask requestTask = new RequestTask(fragment.activity, fragment.rechargeHandler,
									evaluateItem, "http://www.appserver.example/app.php/Pay/add_pay_data", 13);
							RequestMonitor.getInstance().submit(requestTask, 1);
						} else {
							DialogUtils.showAlert(fragment.activity, "提示", "支付失败", R.drawable.infoicon);
						}
					}
				} catch (Exception e) {
					// If "};memo=" is absent, substring throws and the raw result string is shown
					// instead.
					e.printStackTrace();
					DialogUtils.showAlert(fragment.activity, "提示", strRet,
							R.drawable.infoicon);
				}
				break;
			}

			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
