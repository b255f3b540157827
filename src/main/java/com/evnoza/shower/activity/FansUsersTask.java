/*
 * Fetches profile data for the user ids queued in the activity's pendingUserIds, turns each
 * returned record into an 11-slot row, and merges those rows into the activity's followUsers list
 * for the follow adapter. doInBackground runs the HTTP post and the parsing off the UI thread and
 * fills fetchedRows. onPostExecute passes the status string to showFansResult, which updates the
 * list, the tab title and the adapter, then clears fansLoading. The caller must set fansLoading
 * before execute, as EndlessScrollListener does.
 */
package com.evnoza.shower.activity;

import android.os.AsyncTask;
import android.widget.Toast;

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
 * 
 * @ClassName FansUsersTask.java
 * @Description 获取我的粉丝
 */
class FansUsersTask extends AsyncTask {
	final BroadSearchActivity activity;
	// Rows fetched in the background; copied into activity.followUsers on the UI thread.
	private final List<Object[]> fetchedRows = new ArrayList<Object[]>();
	FansUsersTask(BroadSearchActivity broadSearchActivity) {
		super();
		activity=broadSearchActivity;
	}

	/**
	 * Returns "false" only when ids were queued but the server answered with null or an empty
	 * body; with no queued ids, or after parsing, it returns "true". Ids are joined with commas,
	 * so ["12","34"] becomes "12,34" once the trailing comma is cut.
	 */
	protected String fetchFansUsers(final String... arg0) {
		String status = "true";
		StringBuffer results = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		if (null != activity.pendingUserIds) {
			for (int i = 0; i < activity.pendingUserIds.size(); i++) {
				results.append((String) activity.pendingUserIds.get(i));
				results.append(",");
			}
		}
		if (results.length() > 0) {
			results.delete(results.length() - 1,
					results.length());
			params.put("user_ids", results.toString());
			params.put("self_id", activity.selfId);
			final String result = CommonUtils.postForm(
					"http://www.appserver.example/app.php/Dynamic/find_user_info",
					params);
			if (null != result && result.length() > 0) {
				try {
					JSONArray arrays = new JSONArray(result);
					for (int i = 0; i < arrays.length(); i++) {
						System.gc();
						JSONObject single = arrays.getJSONObject(i);
						JSONObject info = null;
						// info ends as the value under the last key the iterator yields; a record
						// with a single key gives that key's object.
						Iterator<String> keys = single.keys();
						while (keys.hasNext()) {
							String k = keys.next();
							info = single.getJSONObject(k);
						}
						String imgPath = info.getString("head_ico");
						// Slot layout read by the adapters: 0 avatar path, 1 name, 2 sex code, 3
						// age, 4 distance, 5 last-login text, 6 title, 7 title flag, 8 album flag,
						// 9 user id, 10 own id.
						final Object[] _values = new Object[11];
						_values[0] = imgPath;
						_values[1] = info.getString("name");
						_values[2] = info.getString("sex");
						final ZodiacUtil zodiacUtil = new ZodiacUtil();
						final String dateString = info.getString("birthday");
						final IntHolder outBirthday = new IntHolder();
						// A birthday such as "1990-05-12" splits into 1990, 5 and 12 for getAge;
						// any parse or index failure is swallowed and leaves slot 3 null.
						if (dateString != null) {
							try {
								outBirthday.setFirst(Integer.parseInt(dateString
										.split("-")[0]));
								outBirthday.setSecond(Integer
										.parseInt(dateString.split("-")[1]));
								outBirthday.setThird(Integer
										.parseInt(dateString.split("-")[2]));
								_values[3] = zodiacUtil.getAge(
										activity, outBirthday);
							} catch (Exception e) {

							}

						}
						_values[4] = (String) info
								.getString("distance");
						// login_time is in seconds, as FollowUsersTask reads it; it is turned into
						// milliseconds and subtracted from System.currentTimeMillis().
						long t = Long.parseLong(info
								.getString("login_time")) * 1000;
						long nowTime = System.currentTimeMillis();
						long detT = nowTime - t;
						// The elapsed time is split into whole hours and remaining minutes; it
						// shows hours when the hour count is above zero, otherwise minutes.
						final int hour = (int) (detT / 3600000L);
						final int minute = (int) (detT / 60000L % 60);
						String loginTime = "";
						if (hour > 0) {
							loginTime = hour + "小时前";
						} else {
							loginTime = minute + "分钟前";
						}
						_values[5] = loginTime;
						String title = info.getString("title");
						_values[6] = title;
						// Each flag is 1 for a non-empty value and 0 otherwise; the adapter shows
						// the matching icon only for 1.
						if (title != null && title.length() > 0) {
							_values[7] = 1;
						} else {
							_values[7] = 0;
						}
						String albums = info.getString("albums");
						if (albums != null && albums.length() > 0) {
							_values[8] = 1;
						} else {
							_values[8] = 0;
						}
						_values[9] = info.getString("id");
						_values[10] = activity.selfId;
						fetchedRows.add(_values);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				status = "false";
			}
		}

		return status;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return fetchFansUsers();
	}

	/**
	 * Row i overwrites followUsers at index i when that index exists and is appended otherwise, so
	 * three fetched rows merged into a list of five replace entries 0 to 2 and the size stays
	 * five. fansLoading is cleared whatever the status, so the next scroll to the end can fetch
	 * again.
	 */
	protected void showFansResult(final String result) {
		if ("true".equals(result)) {
			for (int i = 0; i < fetchedRows.size(); i++) {
				if (null != activity.followUsers && activity.followUsers.size() > i) {
					activity.followUsers.set(i, fetchedRows.get(i));
				} else {
					activity.followUsers.add(fetchedRows.get(i));
				}
			}
			activity.secondTabText.setText("我的粉丝(" + activity.followUsers.size() + ")");
			activity.followAdapter.notifyDataSetChanged();
		} else if ("false".equals(result)) {
			Toast.makeText(activity, "网络连接失败，请检查网络！",
					Toast.LENGTH_SHORT).show();
		}
		activity.fansLoading = false;
	}

	protected void updateFansProgress(final Integer... values) {

	}

	@Override
	protected void onCancelled() {

	}

	@Override
	protected void onPostExecute(final Object result) {
		this.showFansResult((String) result);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(final Object... values) {
		this.updateFansProgress((Integer[]) values);
	}

}
