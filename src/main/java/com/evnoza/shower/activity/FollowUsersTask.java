/*
 * Loads the people the user follows. It reads the roster group "iAttion", posts up to 100 of its
 * user ids to the server, saves each returned profile to the local user table, and shows the rows
 * in the follow list. onPreExecute sets followLoading, doInBackground fills fetchedRows and
 * returns a status, and showFollowResult copies the rows into followUsers, attaches the follow
 * adapter and clears the flag. Ids past the first 100 go into pendingUserIds, which FansUsersTask
 * reads when the list is scrolled to its end.
 */
package com.evnoza.shower.activity;

import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName FollowUsersTask.java
 * @Description 关注的人
 */
class FollowUsersTask extends AsyncTask {
	final BroadSearchActivity activity;
	// Rows fetched in the background; copied into activity.followUsers on the UI thread.
	private final List<Object[]> fetchedRows = new ArrayList<Object[]>();
	FollowUsersTask(BroadSearchActivity broadSearchActivity) {
		super();
		activity=broadSearchActivity;
	}

	protected String fetchFollowUsers(final String... arg0) {
		// Status values: "" when the roster has no such group, "true" when the server returned a
		// non-empty body, and "false" in every other case, including a group with no entries.
		String status = "false";
		final org.jivesoftware.smack.RosterGroup iAttion = activity.roster
				.getGroup("iAttion");
		List userIds = new ArrayList();
		StringBuffer results = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		if (null != iAttion) {
			final Collection<org.jivesoftware.smack.RosterEntry> Ids = iAttion
					.getEntries();
			
			if (Ids.size() > 100) {
				for (org.jivesoftware.smack.RosterEntry entry : Ids) {
					String bobUserId = entry.getUser();
					// Keeps the part of the roster address before "@", so "123@host" becomes
					// "123".
					bobUserId = bobUserId.substring(0,
							bobUserId.indexOf("@"));
					userIds.add(bobUserId);
				}

				// With 130 entries, for example, ids 0 to 99 are sent now and ids 100 to 129 are
				// queued in pendingUserIds.
				for (int i = 0; i < 100; i++) {
					results.append((String) userIds.get(i));
					results.append(",");
				}
				// 超过100个的好友留待滚动时再加载
				for (int i = 100; i < Ids.size(); i++) {
					activity.pendingUserIds.add((String) userIds.get(i));
				}
			} else {

				for (org.jivesoftware.smack.RosterEntry entry : Ids) {
					String bobUserId = entry.getUser();
					bobUserId = bobUserId.substring(0,
							bobUserId.indexOf("@"));
					userIds.add(bobUserId);
					results.append(bobUserId);
					results.append(",");
				}
				
			}
			if (results.length() > 0) {
				// Cuts the trailing comma so that "12,34," is posted as "12,34".
				results.delete(results.length() - 1,
						results.length());
				params.put("user_ids", results.toString());
				params.put("self_id", activity.selfId);
				final String result = CommonUtils
						.postForm(
								"http://www.appserver.example/app.php/Dynamic/find_user_info",
								params);
				if (null != result && result.length() > 0) {
					status = "true";
					try {
						JSONArray arrays = new JSONArray(result);
						for (int j = 0; j < arrays.length(); j++) {
							System.gc();
							JSONObject single = arrays.getJSONObject(j);
							JSONObject info = null;
							Iterator<String> keys = single.keys();
							while (keys.hasNext()) {
								String k = keys.next();
								info = (JSONObject) single.getJSONObject(k);
							}
							String imgPath = info.getString("head_ico");
							String uid = info.getString("id");
							// 查询本地是否已有此好友信息。
							final String[] _Args = {
									"loginUser" + "= " + DatabaseUtils.sqlEscapeString(activity.selfId),
									"otherUser" + "= " + DatabaseUtils.sqlEscapeString(uid),
									"type" + "= " + 1 };
							final List topics = activity.userDao
									.queryWhereJoined(_Args, true);
							Object[] _values;
							boolean update;
							int k = 0;
							// A stored row carries one extra leading column, so k = 1 shifts every
							// write by one slot and the existing array is updated in place.
							// Otherwise a new 12-slot array is built with k = 0.
							if (null != topics && topics.size() > 0) {
								update = true;
								k = 1;
								_values = (Object[]) topics.get(0);
							} else {
								update = false;
								_values = new Object[12];
							}
							_values[0 + k] = imgPath;
							_values[1 + k] = info.getString("name");
							_values[2 + k] = info.getString("sex");
							final ZodiacUtil zodiacUtil = new ZodiacUtil();
							final String dateString = info
									.getString("birthday");
							final IntHolder outBirthday = new IntHolder();
							// A birthday like "1990-05-12" yields 1990, 5 and 12 for getAge. A
							// malformed value is swallowed and leaves the age slot unset, or at
							// its stored value for an existing row.
							if (dateString != null) {
								try {
									outBirthday.setFirst(Integer
											.parseInt(dateString.split("-")[0]));
									outBirthday
											.setSecond(Integer
													.parseInt(dateString
															.split("-")[1]));
									outBirthday
											.setThird(Integer
													.parseInt(dateString
															.split("-")[2]));
									_values[3 + k] = zodiacUtil.getAge(
											activity, outBirthday);
								} catch (Exception e) {

								}

							}
							_values[4 + k] = info.getString("distance");
							String loginTime = info.getString("login_time");
							if (loginTime == null) {
								loginTime = "";
							}
							// Only a non-empty login_time is passed to CommonUtils.formatTimeAgo;
							// a missing one becomes an empty string.
							if (loginTime.length() > 0) {
								loginTime = CommonUtils
										.formatTimeAgo(loginTime);
							}
							_values[5 + k] = loginTime;
							String title = info.getString("title");
							_values[6 + k] = title;
							if (title != null && title.length() > 0) {
								_values[7 + k] = 1;
							} else {
								_values[7 + k] = 0;
							}
							String albums = info.getString("albums");
							if (albums != null && albums.length() > 0) {
								_values[8 + k] = 1;
							} else {
								_values[8 + k] = 0;
							}
							_values[9 + k] = uid;
							_values[10 + k] = activity.selfId;
							_values[11 + k] = 1;
							// Stored rows are written back with updateByColumn on column 0 and new
							// ones are inserted; both kinds are then shown in the list.
							if (update) {

								activity.userDao.updateByColumn(_values, 0);
							} else {
								activity.userDao.insert(_values);
							}
							fetchedRows.add(_values);

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			status = "";
		}

		return status;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return fetchFollowUsers((String[]) params);
	}

	/**
	 * Each fetched row replaces followUsers at the same index or is appended, and its imageStates
	 * entry is set to "0" so the adapter loads the avatar again. The progress view is hidden only
	 * when the search load has also finished, because both loads share it.
	 */
	protected void showFollowResult(final String result) {
		if ("true".equals(result)) {
			for (int j = 0; j < fetchedRows.size(); j++) {
				if (null != activity.followUsers
						&& activity.followUsers.size() > j) {
					activity.followUsers.set(j, fetchedRows.get(j));
					activity.imageStates.set(j, "0");
				} else {
					activity.followUsers.add(fetchedRows.get(j));
					activity.imageStates.add("0");
				}
			}
			// 初始化列表Adapter
			activity.secondTabText.setText("关注的人(" + activity.followUsers.size() + ")");
			activity.followListView.setAdapter(activity.followAdapter);
			activity.followListView.setVisibility(View.VISIBLE);
		} else if ("false".equals(result)) {
			Toast.makeText(activity, "获取关注的好友失败，请检查网络！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "您没有关注的好友！", Toast.LENGTH_SHORT)
					.show();
		}
		activity.followLoading = false;
		if (!activity.searchLoading) {
			if (activity.progressView.isShown()) {
				activity.progressView.setVisibility(View.GONE);
			}
		}
	}

	protected void updateProgress(final Integer... values) {

	}

	@Override
	protected void onCancelled() {

	}

	@Override
	protected void onPostExecute(final Object result) {
		this.showFollowResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		// EndlessScrollListener reads this flag and starts no fans load while it is true.
		activity.followLoading = true;
	}

	@Override
	protected void onProgressUpdate(final Object... values) {
		this.updateProgress((Integer[]) values);
	}

}
