/*
 * Uploads locally stored gift appraisals in the background. submitAppraisals reads every row from
 * GiftEvaluateDatabase, posts each row as a form to the server, and deletes the row once the reply
 * reports success. The result is always an empty string. onPostExecute and onProgressUpdate
 * forward to the empty showResult and onProgress hooks, which subclasses can override.
 */
package com.dorvefen.slidingmenu.activity;

import android.os.AsyncTask;

import com.evnoza.database.GiftEvaluateDatabase;
import com.evnoza.uitl.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class AppraisalTask extends AsyncTask<String, Integer, String> {
	final SlidingActivity activity;

	AppraisalTask(SlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return this.submitAppraisals(params);
	}
	
	// 提交评论
	protected String submitAppraisals(String... params) {
		GiftEvaluateDatabase database = new GiftEvaluateDatabase(this.activity);
		// Each row is read as an Integer id at index 0 and Strings at indexes 1, 2 and 4; any
		// other types throw ClassCastException.
		List<Object[]> list = database.queryAll();
		if (null == list) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			Object[] objs = list.get(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put("aid", (String) objs[1]);
			map.put("uid", (String) objs[2]);
			map.put("type", "1");
			map.put("chat_id", (String) objs[4]);
			String resp = CommonUtils.postForm(
					"http://www.service.example/app.php/Gift/user_appraisal",
					map);
			if (resp != null && resp.length() > 0) {
				try {
					JSONArray json = new JSONArray(resp);
					// Success means a JSON array whose first element is the string 1000. Rows that
					// fail or get any other reply stay stored for a later run.
					if ("1000".equals(json.getString(0))) {
						int id = (Integer) objs[0];
						database.deleteWhereString(String.valueOf(id), 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected void showResult(String result) {
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}

	protected void onProgress(Integer... values) {
	}
}
