/*
 * Loads the people the user recently @-mentioned and shows them in the search activity's recent
 * list. A first POST to params[0] returns user ids, and a second POST fetches the profiles for
 * those ids. Each profile becomes an 11-slot Object array appended to activity.recentUsers, with a
 * matching "0" added to selectedFlags. The background step returns a status string that
 * onNearbyUsersLoaded turns into the list or a toast; loadingRecent stays true from onPreExecute
 * until that handler ends.
 */
package com.evnoza.shower.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

class NearbyUsersTask extends AsyncTask {
	
    final BroadSearchActivity activity;
	
	NearbyUsersTask(BroadSearchActivity activity1) {
		super();
		this.activity = activity1;
	}

	/**
	 * Returns "success"; "no_users" when the first reply is empty; "false" when the profile reply
	 * is null or empty; and "no_network" when the first reply is null or the profile JSON fails to
	 * parse.
	 */
	protected String loadInBackground(String... params) {
		Map<String, String> postDate = new HashMap<String, String>();
		postDate.put("userId", activity.userId);
		String response = CommonUtils.postForm(params[0], postDate);
		String result;
		if( (response != null) && (response.length() > 0) ) {
			Map<String, String> userPostDate = new HashMap<String, String>();
			userPostDate.put("user_ids", response);
			userPostDate.put("self_id", activity.userId);
			String userResponse = CommonUtils.postForm("http://www.api.example/app.php/Dynamic/find_user_info", userPostDate);
			if( (userResponse != null) && (userResponse.length() > 0) ) {
				try {
					JSONArray jsonArray = new JSONArray(userResponse);
					for(int i=0; i<jsonArray.length(); i++) {
						System.gc();
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						// Each array entry wraps a profile under a key; after this loop userObj
						// holds the value of the last key the iterator yields.
						Iterator<String> it = jsonObj.keys();
						JSONObject userObj = null;
						while(it.hasNext()) {
							userObj = jsonObj.getJSONObject(it.next());
						}
						String h_icon = userObj.getString("head_ico");
						// 0头像 | 1用户名 | 2性别 | 3年龄 | 4距离 | 5上次登录 | 6个性签名 | 7是否有个性签名 | 8是否有相簿 | 9用户ID | 10自己ID
						Object[] user = new Object[11];
						String user_id = userObj.getString("id");
						user[0] = h_icon;
						user[1] = userObj.getString("name");
						user[2] = userObj.getString("sex");
						ZodiacUtil zu = new ZodiacUtil();
						String birth = userObj.getString("birthday");
						IntHolder mIntHolder = new IntHolder();
						// The birthday is split on "-" into year, month and day, so "1990-05-12"
						// gives 1990, 5 and 12. Any parse failure leaves user[3] null.
						if(birth != null) {
							try {
								mIntHolder.setFirst(Integer.parseInt(birth.split("-")[0]));
								mIntHolder.setSecond(Integer.parseInt(birth.split("-")[1]));
								mIntHolder.setThird(Integer.parseInt(birth.split("-")[2]));
								user[3] = zu.getAge(activity, mIntHolder);
							} catch(Exception e) {
							}
						}
						user[4] = userObj.getString("distance");
						String last_login = userObj.getString("login_time");
						// An empty login time is stored as ""; any other value goes through
						// formatTimeAgo.
						if(last_login == null) {
							last_login = "";
						}
						if(last_login.length() > 0) {
							last_login = CommonUtils.formatTimeAgo(last_login);
						}
						user[5] = last_login;
						String title = userObj.getString("title");
						user[6] = title;
						// Slots 7 and 8 are 1 when the signature or album text is non-empty and 0
						// otherwise.
						if(title != null && title.length() > 0) {
							user[7] = 1;
						} else {
							user[7] = 0;
						}
						String albums = userObj.getString("albums");
						if(albums != null && albums.length() > 0) {
							user[8] = 1;
						} else {
							user[8] = 0;
						}
						user[9] = user_id;
						user[10] = activity.userId;
						// Users are appended, not replaced, and the two lists grow together so
						// that their indexes match.
						activity.recentUsers.add(user);
						activity.selectedFlags.add("0");
					}
					// An empty profile array still counts as success.
					return "success";
				} catch (JSONException e) {
					e.printStackTrace();
					result = "no_network";
				}
			} else {
				result = "false";
			}
		} else if( (response != null) && (response.length() == 0) ) {
			result = "no_users";
		} else {
			result = "no_network";
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadInBackground((String[]) params);
	}

	@Override
	protected void onCancelled() {
		
	}

	@Override
	protected void onPostExecute(Object result) {
		onNearbyUsersLoaded((String) result);
	}

	@Override
	protected void onPreExecute() {
		activity.loadingRecent = true;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}
	
	protected void updateProgress(Integer... progress) {
		
	}
	
	/**
	 * "no_users" and "false" both reach the last toast. loadingView is hidden only outside search
	 * mode, so a running search keeps its indicator.
	 */
	protected void onNearbyUsersLoaded(String result) {
		if("success".equals(result)) {
			activity.recentTitleText.setText("最近@的人(" + activity.recentUsers.size() + ")");
			activity.recentListView.setAdapter(activity.recentAdapter);
			activity.recentListView.setVisibility(View.VISIBLE);
		} else if("no_network".equals(result)) {
			Toast.makeText(activity, "获取最近@的人失败，请检查网络！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "您最近没有@的人！", Toast.LENGTH_SHORT).show();
		}
		activity.loadingRecent = false;
		if((!activity.searchMode) && (activity.loadingView.isShown())) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}
