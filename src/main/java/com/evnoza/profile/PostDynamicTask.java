/*
 * Uploads a new post in the background, made of the input text, an optional photo and the stored
 * location, then handles the outcome on the main thread. doInBackground runs postDynamic, which
 * calls MessageEditFragment.uploadMessage. onPostExecute runs handleResult, which on success
 * shares to Weibo or QQ as the owner's flags say, refreshes the screen the editor came from and
 * goes back. The response field is written on the worker thread and read afterwards in
 * handleResult. onPreExecute schedules one progress update of 100 after 2.5 seconds.
 */
package com.evnoza.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.ShareHelper;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import share.auth.token.store.AuthStorage;

class PostDynamicTask extends AsyncTask {
	private RegCheckNumResponse response;
	final MessageEditFragment owner;
	
	PostDynamicTask(MessageEditFragment owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Returns the server state. It returns -2 when no response came back or any exception was
	 * thrown, so the result is never null.
	 */
	protected Integer postDynamic(Object... params) {
		// Code 1 goes to owner.uiHandler before the upload starts, and handleResult sends code 2
		// when it ends.
		owner.uiHandler.sendEmptyMessage(1);
		int code = -2;
		try {
			Map<String, String> textContent = new HashMap<String, String>();
			textContent.put("id", AppConstants.helpTypeCode);
			textContent.put("content", owner.inputEdit.getText().toString());
			
			//获取位置信息
			SharedPreferences location_sp = owner.activity.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
			// Missing location keys become empty strings, so the request is still sent without a
			// position.
			String lat = location_sp.getString("lat", "");
			String lon = location_sp.getString("lon", "");
			String area = location_sp.getString("city", "");
			
			textContent.put("longitude", lon);
			textContent.put("latitude", lat);
			textContent.put("area", area);
			response = MessageEditFragment.uploadMessage(owner.photoBitmap, textContent, 
					owner.photoPath,
					"http://www.appserver.example/app.php/Dynamic/add_dynamic");
			if (null != response) {
				code = response.getState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * Runs on the main thread. Only 1000 means success; any other code, including -2, shows the
	 * failure toast.
	 */
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		owner.uiHandler.sendEmptyMessage(2);
		if (null == result) {
			Toast.makeText(owner.activity, "上传失败", 2000).show();
		} else if (1000 == result) {
			// 上传成功后按选择分享
			if (owner.sinaShared) {
				String shareContent = "";
				// The Weibo text is cut at 80 characters of the trimmed input. A 100-character
				// post becomes its first 80 characters plus "..." before the trailing credit.
				if (owner.inputEdit.getText().toString().trim().length() > 80) {
					shareContent = "#示例应用#"
							+ " "
							+ owner.inputEdit.getText().toString().trim()
									.substring(0, 80)
							+ "..."
							+ "（来自@示例应用官微 下载地址>>>http://www.appsite.example\u00a0" + ")";
				} else {
					shareContent = "#示例应用#"
							+ " "
							+ owner.inputEdit.getText().toString().trim()
							+ "（来自@示例应用官微 下载地址>>>http://www.appsite.example\u00a0" + ")";
				}
				ShareHelper helper = new ShareHelper(owner.activity);
				helper.shareToWeibo(AuthStorage.getSinaAuthInfo(owner.activity), owner.activity, shareContent, owner.photoPath);
			}
			// QQ sharing reads the token, expiry and open id that QqAuthListener saved, and the
			// shared link is built from response.getData().
			if (owner.qqShared) {
				String shareContent = "#示例应用#"
						+ " "
						+ owner.inputEdit.getText().toString().trim()
						+ "（来自@示例应用官微 下载地址>>>http://www.appsite.example\u00a0" + ")";
				Oauth2AccessToken qqAuth = AuthStorage.get(owner.getActivity()).getAccessToken();
				
				Tencent mTencent = Tencent.createInstance(AppConstants.qqAppId, owner.activity.getApplicationContext());
				mTencent.setAccessToken(qqAuth.getToken(), AuthStorage
						.get(owner.getActivity()).getExpiresIn());
				mTencent.setOpenId(AuthStorage
						.get(owner.getActivity()).getOpenId());
				
				ShareHelper helper = new ShareHelper(owner.activity);
				helper.shareToQq(owner.activity, mTencent, "", shareContent, "http://www.appserver.example/" + response.getData());
			}
			Toast.makeText(owner.activity, "上传成功", 2000).show();
			
			// When fromSource is 1, the MessageBoardFragment tagged typeCode12 is refreshed. Any
			// other value reloads the DynamicFragment tagged typeCode22. Both paths then go back.
			if (owner.fromSource == 1) {
				((MessageBoardFragment) owner.getFragmentManager().findFragmentByTag(AppConstants.typeCode12)).refresh();
				((SlidingActivity) owner.getActivity()).handleBack();
			} else {
				((DynamicFragment) owner.getFragmentManager().findFragmentByTag(AppConstants.typeCode22)).reload();
				((SlidingActivity) owner.getActivity()).handleBack();
			}
		} else {
			Toast.makeText(owner.activity, "上传失败", 2000)
					.show();
		}
	}

	protected void handleProgress(Integer... progress) {
		// Forwards to AsyncTask's default, which has no visible effect.
		super.onProgressUpdate(progress);
	}

	/**
	 * Package-level wrapper so DelayedPublishRunnable can reach the protected publishProgress.
	 */
	void showProgress(Integer... values) {
		publishProgress(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return postDynamic(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		// 延时2.5秒后发布进度
		new Handler().postDelayed(new DelayedPublishRunnable(this), 2500L);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// The cast holds because values only come from showProgress, which passes Integer arrays.
		handleProgress((Integer[]) values);
	}
}
