/*
 * Loads profiles for the users in the roster group "iFans" on a worker thread, saves each as a
 * type 2 row in owner.friendDb, and merges them into the fragment's fans list. fetchFans sends the
 * first 100 IDs in one form post and queues the rest in owner.extraFanIds; applyFansResult then
 * updates the list and views on the UI thread. The fansLoadRunning and fansLoaded flags are shared
 * with FriendsFragment, and the progress bar hides only after the concern list is also done.
 */
package com.evnoza.profile;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

class FansLoadTask extends AsyncTask {
	final FriendsFragment owner;
	private final List<Object[]> fetchedFans = new ArrayList<Object[]>();

	FansLoadTask(FriendsFragment fragment) {
		owner = fragment;
	}

	/**
	 * Returns "false" only when a request was sent and the reply was null or empty. A missing or
	 * empty group, or a JSON error, still returns "true" with whatever rows were already parsed.
	 */
	protected String fetchFans(String[] urls) {
		owner.fansLoadRunning = true;
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer stringBuffer = new StringBuffer();
		RosterGroup flag = owner.relationGroup.getGroup("iFans");
		List<String> ids = new ArrayList<String>();
		if (flag != null) {
			Collection<RosterEntry> fanscCllection = flag.getEntries();
			// Above 100 entries, IDs 0 to 99 are sent and the rest go to owner.extraFanIds; for
			// example, 250 fans send 100 and queue 150.
			if (fanscCllection.size() > 100) {
				for (RosterEntry entry : fanscCllection) {
					String id = entry.getUser();
					// Keeps the text before "@", so "12345@host" gives "12345".
					ids.add(id.substring(0, id.indexOf("@")));
				}
				for (int i = 0; i < 100; i++) {
					stringBuffer.append(ids.get(i));
					stringBuffer.append(",");
				}
				for (int i = 100; i < fanscCllection.size(); i++) {
					owner.extraFanIds.add(ids.get(i));
				}
			} else {
				for (RosterEntry entry : fanscCllection) {
					String id = entry.getUser();
					String otherUserId = id.substring(0, id.indexOf("@"));
					ids.add(otherUserId);
					stringBuffer.append(otherUserId);
					stringBuffer.append(",");
				}
			}
		}
		if (stringBuffer.length() > 0) {
			// Removes the final comma from the joined ID list.
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			map.put("user_ids", stringBuffer.toString());
			map.put("self_id", owner.userId);
			String string = CommonUtils.postForm("http://www.appserver.example/app.php/Dynamic/find_user_info", map);
			if (string != null && string.length() > 0) {
				try {
					org.json.JSONArray jsonArray = new org.json.JSONArray(string);
					for (int i = 0; i < jsonArray.length(); i++) {
						org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
						JSONObject tempJSONObject = null;
						// The profile is the value under the last key of each element.
						Iterator iterator = jsonObject.keys();
						while (iterator.hasNext()) {
							String jsonObjectKey = (String) iterator.next();
							JSONObject subjsonObject = jsonObject.getJSONObject(jsonObjectKey);
							tempJSONObject = subjsonObject;
						}
						String headIco = tempJSONObject.getString("head_ico");
						String otherUserId = tempJSONObject.getString("id");
						// Doubling single quotes keeps the IDs inside the SQL literals; type 2
						// selects fan rows.
						List cachedFriends = owner.friendDb.queryWhereJoined(new String[] { "loginUser= '" + owner.userId.replace("'", "''") + "'", "otherUser= '" + otherUserId.replace("'", "''") + "'", "type= 2" }, true);
						int index = 0;
						Object[] user = null;
						boolean exists = false;
						if (cachedFriends != null && cachedFriends.size() > 0) {
							user = (Object[]) cachedFriends.get(0);
							// Cached rows keep column 0 for updateByColumn, so fields shift up by
							// one slot. New rows use slots 0 to 11.
							index = 1;
							exists = true;
						} else {
							user = new Object[12];
						}
						user[index + 0] = headIco;
						user[index + 1] = tempJSONObject.getString("name");
						user[index + 2] = tempJSONObject.getString("sex");
						ZodiacUtil zodiacUtil = new ZodiacUtil();
						String birthday = tempJSONObject.getString("birthday");
						IntHolder intHolder = new IntHolder();
						if (birthday != null) {
							try {
								// "1990-05-12" splits into 1990, 5 and 12. A failure anywhere
								// leaves the age slot as it was.
								intHolder.setFirst(Integer.parseInt(birthday.split("-")[0]));
								intHolder.setSecond(Integer.parseInt(birthday.split("-")[1]));
								intHolder.setThird(Integer.parseInt(birthday.split("-")[2]));
								Integer age = zodiacUtil.getAge(owner.activity, intHolder);
								user[index + 3] = age;
							} catch (Exception e) {
							}
						}
						user[index + 4] = tempJSONObject.getString("distance");
						String loginTime = tempJSONObject.getString("login_time");
						if (loginTime == null)
							loginTime = "";
						if (loginTime.length() > 0) {
							loginTime = CommonUtils.formatTimeAgo(loginTime);
						}
						user[index + 5] = loginTime;
						String weiboTitle = tempJSONObject.getString("title");
						user[index + 6] = weiboTitle;
						if (weiboTitle != null && weiboTitle.length() > 0) {
							user[index + 7] = 1;
						} else {
							user[index + 7] = 0;
						}
						String photoString = tempJSONObject.getString("albums");
						if (photoString != null && photoString.length() > 0) {
							user[index + 8] = 1;
						} else {
							user[index + 8] = 0;
						}
						user[index + 9] = otherUserId;
						user[index + 10] = owner.userId;
						// Type 2 marks the row as a fan.
						user[index + 11] = 2;
						if (exists) {
							owner.friendDb.updateByColumn(user, 0);
						} else {
							owner.friendDb.insert(user);
						}
						// Results are collected here; applyFansResult later overwrites the in-memory
						// list by response position, growing it when the reply is longer.
						fetchedFans.add(user);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				return "false";
			}
		}
		return "true";
	}

	protected void applyFansResult(String result) {
		if ("true".equals(result)) {
			// Replaces entries by position and appends any extra ones; 3 results over 5 fans
			// replace positions 0 to 2.
			for (int i = 0; i < fetchedFans.size(); i++) {
				Object[] user = fetchedFans.get(i);
				if (owner.fansUsers != null && owner.fansUsers.size() > i) {
					owner.fansUsers.set(i, user);
				} else {
					owner.fansUsers.add(user);
				}
			}
			// No trim follows, so entries past the reply length stay in the list and in the count
			// shown.
			owner.fansCountView.setText("我的粉丝(" + owner.fansUsers.size() + ")");
			owner.fansAdapter.notifyDataSetChanged();
			owner.fansList.setVisibility(View.VISIBLE);
		} else if ("false".equals(result)) {
			Toast.makeText(owner.activity, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
		}
		// Clearing fansLoadRunning lets FansScrollListener start paging.
		owner.fansLoadRunning = false;
		owner.fansLoaded = true;
		// Hides the bar only when ConcernLoadTask has already finished.
		if (owner.progressBar.isShown() && owner.concernLoaded) {
			owner.progressBar.setVisibility(View.GONE);
		}
	}

	protected void reportProgress(Integer[] values) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchFans((String[]) params);
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(Object result) {
		applyFansResult((String) result);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
}
