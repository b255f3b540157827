/*
 * Loads profiles for the users in the roster group "iAttion" off the UI thread, saves each as a
 * type 1 row in owner.friendDb, and merges them into the fragment's concerned list. doInBackground
 * runs fetchConcerned, which posts at most 100 IDs in one form and queues the rest in
 * owner.extraConcernIds. onPostExecute passes its "true" or "false" string to applyConcernResult
 * on the UI thread. The task shares the concernLoadRunning and concernLoaded flags with
 * FriendsFragment, and the shared progress bar is hidden only once the fans list has also loaded.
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

class ConcernLoadTask extends AsyncTask {
	final FriendsFragment owner;
	private final List<Object[]> fetchedConcerns = new ArrayList<Object[]>();
	/**
	 * -1 means no complete reply was read, and applyConcernResult turns that into a trim count of
	 * zero.
	 */
	private int idCount = -1;

	ConcernLoadTask(FriendsFragment fragment) {
		owner = fragment;
	}

	/**
	 * Runs on the worker thread and never reads urls. It returns "false" only when a request was
	 * sent and the reply was null or empty; a missing or empty group, or a JSON error, still gives
	 * "true".
	 */
	protected String fetchConcerned(String[] urls) {
		owner.concernLoadRunning = true;
		RosterGroup flag = owner.relationGroup.getGroup("iAttion");
		List<String> ids = new ArrayList<String>();
		StringBuffer stringBuffer = new StringBuffer();
		Map<String, String> map = new HashMap<String, String>();
		if (flag != null) {
			Collection<RosterEntry> collection = flag.getEntries();
			// With more than 100 entries, all IDs are collected in roster order, the first 100 go
			// into this request and each later one is queued; for example, 130 entries send 100
			// and queue 30.
			if (collection.size() > 100) {
				for (RosterEntry entry : collection) {
					String id = entry.getUser();
					// Roster users look like "12345@host", and the part before "@" is kept as the
					// user ID.
					ids.add(id.substring(0, id.indexOf("@")));
				}
				for (int i = 0; i < 100; i++) {
					stringBuffer.append(ids.get(i));
					stringBuffer.append(",");
				}
				for (int i = 100; i < collection.size(); i++) {
					owner.extraConcernIds.add(ids.get(i));
				}
			} else {
				for (RosterEntry entry : collection) {
					String id = entry.getUser();
					String otherUserId = id.substring(0, id.indexOf("@"));
					ids.add(otherUserId);
					stringBuffer.append(otherUserId);
					stringBuffer.append(",");
				}
			}
		}
		if (stringBuffer.length() > 0) {
			// Removes the trailing comma, so "a,b," becomes "a,b".
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			map.put("user_ids", stringBuffer.toString());
			map.put("self_id", owner.userId);
			String string = CommonUtils.postForm("http://www.appserver.example/app.php/Dynamic/find_user_info", map);
			if (string != null && string.length() > 0) {
				try {
					org.json.JSONArray jsonArray = new org.json.JSONArray(string);
					for (int i = 0; i < jsonArray.length(); i++) {
						System.gc();
						org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
						JSONObject tempJSONObject = null;
						// Each array element wraps the profile in an object, and the value under
						// the last key iterated is the one used.
						Iterator iterator = jsonObject.keys();
						while (iterator.hasNext()) {
							String jsonObjectKey = (String) iterator.next();
							JSONObject subjsonObject = jsonObject.getJSONObject(jsonObjectKey);
							tempJSONObject = subjsonObject;
						}
						String headIco = tempJSONObject.getString("head_ico");
						String otherUserId = tempJSONObject.getString("id");
						// Single quotes are doubled so the IDs can sit inside SQL literals; type 1
						// marks a concerned-user row.
						List cachedFriends = owner.friendDb.queryWhereJoined(new String[] { "loginUser= '" + owner.userId.replace("'", "''") + "'", "otherUser= '" + otherUserId.replace("'", "''") + "'", "type= 1" }, true);
						int index = 0;
						Object[] user = null;
						boolean found = false;
						if (cachedFriends != null && cachedFriends.size() > 0) {
							user = (Object[]) cachedFriends.get(0);
							// A cached row keeps its column 0, which is the column passed to
							// updateByColumn, so profile fields start at slot 1. A new row starts
							// at slot 0 and fills all 12 slots.
							index = 1;
							found = true;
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
								// A birthday like "1990-05-12" gives 1990, 5 and 12. Any parse or
								// age failure leaves the age slot untouched, so a cached row keeps
								// its old age and a new row holds null.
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
						// Slots 7 and 8 are 1/0 flags for a non-empty title and a non-empty albums
						// string.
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
						// The last three slots hold the other user, the logged-in user and the row
						// type, which is 1 here.
						user[index + 9] = otherUserId;
						user[index + 10] = owner.userId;
						user[index + 11] = 1;
						if (found) {
							owner.friendDb.updateByColumn(user, 0);
						} else {
							owner.friendDb.insert(user);
						}

						// Results are collected here; applyConcernResult later overwrites the
						// in-memory list by response position, growing it when the reply is longer.
						fetchedConcerns.add(user);
					}
					// Set only when the whole reply was read; applyConcernResult then trims rows
					// beyond the ID count.
					idCount = ids.size();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				return "false";
			}
		}
		return "true";
	}

	protected void applyConcernResult(String result) {
		if ("true".equals(result)) {
			// Overwrites entries by position and appends past the end. For example, 5 results over
			// a list of 8 replace positions 0 to 4 and leave 5 to 7 for the trim below.
			for (int i = 0; i < fetchedConcerns.size(); i++) {
				Object[] user = fetchedConcerns.get(i);
				if (owner.concernedUsers != null && owner.concernedUsers.size() > i) {
					owner.concernedUsers.set(i, user);
				} else {
					owner.concernedUsers.add(user);
				}
			}
			// For example, a merged list of 8 with idCount 5 drops the last 3, while idCount -1
			// drops nothing. With more than 100 roster entries, idCount also counts the queued
			// IDs.
			int size = idCount < 0 ? 0 : owner.concernedUsers.size() - idCount;
			for (int i = 0; i < size; i++) {
				owner.concernedUsers.remove(owner.concernedUsers.size() - 1);
			}
			owner.concernedCountView.setText("关注的人(" + owner.concernedUsers.size() + ")");
			owner.concernAdapter.notifyDataSetChanged();
			owner.concernList.setVisibility(View.VISIBLE);
		} else if ("false".equals(result)) {
			Toast.makeText(owner.activity, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
		}
		// Clearing concernLoadRunning lets ConcernScrollListener start paging. concernLoaded lets
		// FansLoadTask hide the progress bar if it finishes last.
		owner.concernLoadRunning = false;
		owner.concernLoaded = true;
		// Whichever of the two tasks finishes second hides the bar.
		if (owner.progressBar.isShown() && owner.fansLoaded) {
			owner.progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Empty hook reached through onProgressUpdate.
	 */
	protected void reportProgress(Integer[] values) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The varargs array is cast to String[], so the task has to be started with String
		// arguments.
		return fetchConcerned((String[]) params);
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread, so the list and view updates in applyConcernResult happen there.
		applyConcernResult((String) result);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
};
