package com.evnoza.profile;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a photo of the album that is not on the server yet (pendingPath) as the profile
 * background; the twin of AvatarUploadTask. It goes to User/setb_albums, the action that sets
 * the background, with the photo itself as "img" in place of its server path.
 */
class HeadBackgroundTask extends AsyncTask<Object, Integer, Integer> {
	final PhotoGalleryFragment fragment;

	HeadBackgroundTask(PhotoGalleryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		new Handler().postDelayed(new HeadBackgroundProgressRunnable(this), 2500);
	}

	@Override
	protected Integer doInBackground(Object... params) {
		int result = -2;
		try {
			Map<String, String> form = new HashMap<String, String>();
			form.put("id", AppConstants.helpTypeCode);
			result = CommonUtils.postImageForm(null, form, fragment.pendingPath,
					"http://www.appserver.example/app.php/User/setb_albums");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		Toast.makeText(fragment.activity, result != null && result == 0 ? "更新成功" : "更新失败", Toast.LENGTH_SHORT).show();
	}

	/** Lets HeadBackgroundProgressRunnable, a separate class, publish progress. */
	void publishProgress(int value) {
		super.publishProgress(value);
	}
}
