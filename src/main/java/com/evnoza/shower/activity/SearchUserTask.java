/*
 * Runs one user lookup off the UI thread for BroadSearchActivity. onPreExecute raises
 * searchLoading and searchMode. doInBackground posts the key and selfId as a form, parses the JSON
 * array into ten-slot rows and returns a status word: no_network, failed, no_users or success.
 * onPostExecute copies the rows into searchResults, closes the search dialog and shows either the
 * result list or a status message. readUser is public and static and needs only a Context besides
 * the row and the entry.
 */
package com.evnoza.shower.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks the typed key up as a user id (Dynamic/find_user_info) and shows the match in the result
 * list; rows have the slots of SearchResultAdapter.
 */
public class SearchUserTask extends AsyncTask<String, Integer, String> {
	final BroadSearchActivity activity;
	// Rows read in the background; onPostExecute puts them in activity.searchResults on the UI thread.
	private List<Object[]> foundUsers;

	SearchUserTask(BroadSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.searchLoading = true;
		activity.searchMode = true;
	}

	@Override
	protected String doInBackground(String... params) {
		Map<String, String> form = new HashMap<String, String>();
		// params[0] is the typed key, sent as user_ids.
		form.put("user_ids", params[0]);
		form.put("self_id", activity.selfId);
		String response = CommonUtils.postForm("http://www.appserver.example/app.php/Dynamic/find_user_info", form);
		// A null or empty reply returns before foundUsers is created, so onPostExecute keeps the
		// previous results.
		if (response == null || response.length() == 0) {
			return "no_network";
		}
		foundUsers = new ArrayList<Object[]>();
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				Object[] user = new Object[10];
				Integer age = readUser(user, array.getJSONObject(i), activity);
				// Slot 3 holds the age, or 0 when readUser could not compute one.
				user[3] = age != null ? age : 0;
				foundUsers.add(user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "failed";
		}
		return foundUsers.size() > 0 ? "success" : "no_users";
	}

	/**
	 * Fills slots 0-2 and 4-9 of a user row from one entry ({id: user}) of find_user_info's array;
	 * returns the age from the birthday, or null where the birthday can't be read.
	 */
	public static Integer readUser(Object[] user, JSONObject entry, Context context) throws JSONException {
		JSONObject info = null;
		// When an entry has several keys, the object under the last key iterated is used.
		Iterator<String> keys = entry.keys();
		while (keys.hasNext()) {
			info = entry.getJSONObject(keys.next());
		}
		user[0] = info.getString("head_ico");
		user[1] = info.getString("name");
		user[2] = info.getString("sex");
		String birthday = info.getString("birthday");
		Integer age = null;
		try {
			IntHolder date = new IntHolder();
			// A birthday such as "1990-05-12" gives year 1990, month 5 and day 12; any split or
			// parse error is swallowed and leaves age null.
			date.setFirst(Integer.parseInt(birthday.split("-")[0]));
			date.setSecond(Integer.parseInt(birthday.split("-")[1]));
			date.setThird(Integer.parseInt(birthday.split("-")[2]));
			age = new ZodiacUtil().getAge(context, date);
		} catch (Exception e) {
		}
		user[4] = info.getString("distance");
		String loginTime = info.getString("login_time");
		// An empty login_time gives an empty slot 5 instead of a relative time.
		user[5] = loginTime == null || loginTime.length() == 0 ? "" : CommonUtils.formatTimeAgo(loginTime);
		String title = info.getString("title");
		user[6] = title;
		// Slots 7 and 8 are 1 when title or albums is a non-empty string, else 0.
		user[7] = title != null && title.length() > 0 ? 1 : 0;
		String albums = info.getString("albums");
		user[8] = albums != null && albums.length() > 0 ? 1 : 0;
		user[9] = info.getString("id");
		return age;
	}

	@Override
	protected void onPostExecute(String result) {
		if (foundUsers != null) {
			activity.searchResults.clear();
			activity.searchResults.addAll(foundUsers);
		}
		activity.searchLoading = false;
		if (activity.searchDialog != null && activity.searchDialog.isShowing()) {
			activity.searchDialog.dismiss();
		}
		if ("success".equals(result)) {
			activity.searchStatusText.setVisibility(View.GONE);
			// Each success sets a new SearchResultAdapter, which reads the searchResults list
			// replaced above.
			activity.resultListView.setAdapter(new SearchResultAdapter(activity, activity));
			activity.resultListView.setVisibility(View.VISIBLE);
		} else if ("no_users".equals(result)) {
			activity.searchStatusText.setText("没有找到该用户");
			activity.noResultView.setVisibility(View.VISIBLE);
		} else {
			activity.searchStatusText.setText("搜索失败，请检查网络！");
		}
		// The shared progress view is hidden only when the follow list isn't loading too.
		if (!activity.followLoading && activity.progressView.isShown()) {
			activity.progressView.setVisibility(View.GONE);
		}
	}
}
