/*
 * Uploads the avatar chosen in FriendListFragment in the background and reports the outcome.
 * doInBackground sends fragment.avatarBitmap and avatarPath through CommonUtils.postImageForm,
 * with helpTypeCode as the id field. onPostExecute turns the returned state into a toast. A state
 * of 0 counts as success: it clears the pending bitmap and path and asks the sliding activity's
 * left fragment to reload member info. onPreExecute schedules a runnable that pushes a progress
 * value of 100 after 2.5 seconds.
 */
package com.evnoza.profile;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传头像
 * 
 * 
 */
class FriendListAvatarUploadTask extends AsyncTask<Object, Object, Object> {

	final FriendListFragment fragment;

	FriendListAvatarUploadTask(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	protected Integer uploadAvatar(Object... params) {
		// The value stays -2 when postImageForm throws, so a failed request ends in the failure
		// toast rather than being taken as success.
		int state = -2;
		try {
			Map<String, String> data = new HashMap<String, String>();
			data.put("id", AppConstants.helpTypeCode);
			state = CommonUtils.postImageForm(fragment.avatarBitmap, data,
					fragment.avatarPath, "http://www.appserver.example/app.php/User/head_ico_user");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return state;
	}

	protected void onUploadResult(Integer result) {
		super.onPostExecute(result);
		if (result == null) {
			Toast.makeText(fragment.hostActivity, "更新失败", 2000).show();
		} else if (result == 0) {
			Toast.makeText(fragment.hostActivity, "更新成功", 2000).show();
			fragment.avatarBitmap = null;
			fragment.avatarPath = null;
			((SlidingActivity)fragment.getActivity()).leftFragment.loadMemberInfo();
		} else {
			Toast.makeText(fragment.hostActivity, "更新失败", 2000).show();
		}
	}

	protected void onUploadProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadAvatar(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.onUploadResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		// 启用任务后，执行进度条更新线程
		(new Handler()).postDelayed(new FriendListUploadProgressRunnable(this), 2500);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		this.onUploadProgress((Integer[]) values);
	}
};
