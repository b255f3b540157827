/*
 * Uploads the image at the fragment's pendingPath in the background and reports the outcome in a
 * toast. doInBackground posts it with an "id" form field through CommonUtils.postImageForm, and
 * onPostExecute passes the cast result to handleResult, which treats zero as success. On success
 * the friend list and the sliding menu's member info are reloaded. onPreExecute also schedules a
 * ProgressPublishRunnable 2500 ms later.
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

class AvatarUploadTask extends AsyncTask {

	final PhotoGalleryFragment fragment;

	AvatarUploadTask(PhotoGalleryFragment f) {
		super();
		fragment = f;
	}

	protected Integer uploadAvatar(Object... params) {
		// Stays -2 when postImageForm throws, which handleResult reports as a failure.
		int result = -2;
		try {
			Map<String, String> ps = new HashMap<String, String>();

			ps.put("id", AppConstants.helpTypeCode);
			result = CommonUtils.postImageForm(null, ps, fragment.pendingPath,
					"http://api.example/app.php/User/head_ico_user");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleResult(Integer result) {
		super.onPostExecute(result);

		// Only zero counts as success; null and every other value, including -2, give the failure
		// toast.
		if (result == null) { // 更新失败
			Toast.makeText(fragment.activity, "更新失败", 2000).show();

		} else if (result == 0) { // 更新成功
			// Assumes a FriendListFragment is registered under AppConstants.typeCode8 and the host
			// is a SlidingActivity, otherwise the lookup or cast throws.
			Toast.makeText(fragment.activity, "更新成功", 2000).show();

			((FriendListFragment) fragment.getFragmentManager().findFragmentByTag(
					(AppConstants.typeCode8))).loadMembers();
			((SlidingActivity) fragment.getActivity()).leftFragment
					.loadMemberInfo();
		} else { // 更新失败
			Toast.makeText(fragment.activity, "更新失败", 2000).show();

		}
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return uploadAvatar(arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		new Handler().postDelayed(new ProgressPublishRunnable(this), 2500);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}
}
