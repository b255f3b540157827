/*
 * Uploads the fragment's verification image in the background and reports the outcome on the main
 * thread. authenticate keeps the parsed reply in a field and returns its state. showAuthResult
 * then reads that same field. onPreExecute schedules a ProgressTickRunnable 2500 ms later, which
 * publishes one progress value through reportProgress. On success the task also clears image
 * fields on the owning AuthFragment.
 */
package com.evnoza.profile;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;

import java.util.HashMap;
import java.util.Map;

class AuthTask extends AsyncTask {
	final AuthFragment fragment;

	/**
	 * Written on the worker thread by authenticate and read by showAuthResult afterwards; it stays
	 * null if the request threw before assignment.
	 */
	private RegCheckNumResponse response;

	AuthTask(AuthFragment fragment) {
		this.fragment = fragment;
	}

	protected Integer authenticate(Object... params) {
		// -2 is returned when any step throws, including getState on a null response, so callers
		// get a non-1000 state instead of an exception.
		int state = -2;
		try {
			// 验证图像
			Map param = new HashMap();
			param.put("id", AppConstants.helpTypeCode);
			response = fragment.sendAuthRequest(fragment.authImage, param, fragment.authImagePath,
					"http://www.app-server.example/app.php/User/oauth_user");
			System.out.println("rs" + response);
			state = response.getState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return state;
	}

	protected void showAuthResult(Integer state) {
		super.onPostExecute(state);

		if (state == null) {
			Toast.makeText(fragment.activity, "提交失败", 2000).show();
		} else if (1000 == state.intValue()) {
			if (response != null) {
				Toast.makeText(fragment.activity, response.getContent(),
						2000).show();
			}
			fragment.authImagePath = null;
			fragment.authImage = null;
			fragment.headImgButton.setText("重新认证");
		} else {
			if (response != null) {
				Toast.makeText(fragment.activity, response.getContent(), 2000)
						.show();
			}
		}

	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	// lets the delayed runnable publish progress from outside the task
	void reportProgress(Integer... values) {
		publishProgress(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return authenticate(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showAuthResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		// The Handler binds to the thread running onPreExecute, so the tick runs there 2500 ms
		// later whether or not the task has finished.
		Handler handler = new Handler();
		handler.postDelayed(new ProgressTickRunnable(this), 2500);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}

}
