/*
 * Submits the new profile from PersonalInfoActivity in the background and logs in on success.
 * onPreExecute shows a loading dialog and schedules ProgressPublisher to publish 100 after 1.5 s;
 * that dismisses the dialog on a timer, whatever the state of the request. The background step
 * returns 0 for state 1000, -1 for any other state, and 2 for a null result or an exception.
 * onRegisterResult then saves the user and logs in, or shows a toast.
 */
package com.evnoza.shower.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.evnoza.vip.model.VipOrderDetail;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.response.been.UserLoginInfo;
import com.evnoza.shower.dialog.DialogUtil;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;

class RegisterTask extends AsyncTask {
	//用于注册


	AlertDialog progressDialog;
	UserLoginInfo result;
	private RegCheckNumResponse userInfo;
	final PersonalInfoActivity activity;
	
	RegisterTask(PersonalInfoActivity activity1) {// 匿名内部类的构造方法
		super();
		this.activity = activity1;
	}

	/**
	 * The VipOrderDetail setters are used as slots whatever their names: the nickname goes in
	 * orderId, sex in orderNo, birthday in status, and so on down to the open token in source.
	 */
	protected Integer registerInBackground(Object... params) {

		VipOrderDetail detail = new VipOrderDetail();
		detail.setOrderId(activity.nickInput.getText().toString());
		detail.setOrderNo(activity.sex);
		detail.setStatus(activity.birthday);
		detail.setPayTime(activity.deviceInfo);
		detail.setRemark(activity.constellation);
		detail.setAmount(AppConstants.appVersion);
		detail.setCreateTime(activity.headImagePath);
		detail.setNote(activity.openId);
		detail.setChannel(activity.openPlatform);
		detail.setSource(activity.openToken);
		// result is a field so that onRegisterResult can read it; if submitProfile throws, the
		// empty UserLoginInfo set here stays.
		result = new UserLoginInfo();
		try {
			result = activity.submitProfile(detail,
					"https://www.api.example/app.php/User/add_opens_user",
					userInfo);
			if (result != null) {
				if (result.getState() == 1000) {
					return 0;
				} else {
					return -1;
				}
			} else {
				return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
	}

	protected void onRegisterResult(Integer statusCode) {
		super.onPostExecute(statusCode);
		if (statusCode == null) {
			Toast.makeText(activity, "注册失败", 2000).show();
		} else if (statusCode == 0) {
			CommonUtils.saveUserInfo(activity,
					result);
			activity.login(result.getUserId());
		} else {
			// When result is null the generic failure text is shown; otherwise the toast shows the
			// result's content text.
			Toast.makeText(activity, result != null ? result.getContent() : "注册失败", 2000).show();
		}
	}

	protected void onRegisterProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		if (progress != null) {
			// Only progress 100 closes the dialog.
			if (100 == progress[0]) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
	}

	// 供延迟任务发布进度
	void postProgress(Integer... values) {
		// publishProgress is protected in AsyncTask, so ProgressPublisher reaches it through this
		// package-visible wrapper.
		publishProgress(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return registerInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onRegisterResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		// 在任务开始前要预先执行的操作
		new Handler()
				.postDelayed(new ProgressPublisher(RegisterTask.this), 1500);//延迟发布消息进度
		progressDialog = DialogUtil.showLoadingDialog(activity,
				"正在注册...", false);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		onRegisterProgress((Integer[]) values);
	}
}
