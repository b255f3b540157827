/*
 * Fetches the remaining users of one FriendsFragment list and appends them. doInBackground picks
 * the id list by mode, posts the ids as one comma-joined form field, parses the JSON array into
 * 12-slot rows and collects them in loaded. onPostExecute, on the main thread, appends those rows
 * to the matching list and refreshes its count label and adapter. setMode must be called before
 * execute. The returned "none", "false" or "true" decides what onPostExecute does.
 */
package com.evnoza.profile;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evnoza.shower.activity.SearchUserTask;
import com.evnoza.uitl.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads the users past the first 100 of a list of FriendsFragment in one request and appends
 * them: mode 1 the followed users (extraConcernIds), mode 2 the fans (extraFanIds).
 */
class UserListTask extends AsyncTask<String, Integer, String> {
	final FriendsFragment owner;
	private int mode = 1;
	private final List loaded = new ArrayList();

	UserListTask(FriendsFragment owner) {
		this.owner = owner;
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	protected String doInBackground(String... params) {
		List ids = mode == 1 ? owner.extraConcernIds : owner.extraFanIds;
		List users = mode == 1 ? owner.concernedUsers : owner.fansUsers;
		// An empty id list sends no request and returns "none", which onPostExecute ignores, so no
		// toast is shown.
		if (ids.size() == 0) {
			return "none";
		}
		// For example, ids "7" and "9" become "7,9".
		StringBuffer idList = new StringBuffer();
		for (int i = 0; i < ids.size(); i++) {
			if (i > 0) {
				idList.append(",");
			}
			idList.append((String) ids.get(i));
		}
		Map<String, String> form = new HashMap<String, String>();
		form.put("user_ids", idList.toString());
		form.put("self_id", owner.userId);
		String response = CommonUtils.postForm("http://www.appserver.example/app.php/Dynamic/find_user_info", form);
		if (response == null || response.length() == 0) {
			return "false";
		}
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				// The slots of a new row of ConcernLoadTask and FansLoadTask.
				Object[] user = new Object[12];
				// readUser fills the row from the JSON object. A non-null age it returns is stored
				// as text in slot 3.
				Integer age = SearchUserTask.readUser(user, array.getJSONObject(i), owner.activity);
				if (age != null) {
					user[3] = age + "";
				}
				user[10] = owner.userId;
				user[11] = mode;
				loaded.add(user);
			}
			// The ids are cleared only after the whole array has parsed, so a failed parse leaves
			// them for another attempt.
			ids.clear();
		} catch (JSONException e) {
			e.printStackTrace();
			loaded.clear();
			return "false";
		}
		return "true";
	}

	@Override
	protected void onPostExecute(String result) {
		// Rows are appended only here, on the main thread, so the adapter's list never changes
		// from the background thread.
		if ("true".equals(result)) {
			if (mode == 1) {
				owner.concernedUsers.addAll(loaded);
				owner.concernedCountView.setText("关注的人(" + owner.concernedUsers.size() + ")");
				owner.concernAdapter.notifyDataSetChanged();
			} else {
				owner.fansUsers.addAll(loaded);
				owner.fansCountView.setText("我的粉丝(" + owner.fansUsers.size() + ")");
				owner.fansAdapter.notifyDataSetChanged();
			}
		} else if ("false".equals(result)) {
			Toast.makeText(owner.activity, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}
}
