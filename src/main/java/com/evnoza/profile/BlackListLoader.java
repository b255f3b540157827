/*
 * Refreshes the black list in the background. It reads the entries of the XMPP roster group iBlack
 * and asks the server for their profiles. Each avatar is cached to a file, and one row per user is
 * upserted into the fragment's BlackListDatabase and collected. loadBlackUsers returns "no" for a
 * missing or empty group, "false" for a null or empty reply, and "true" otherwise. showLoadResult
 * then writes the collected rows into blackUsers by position, refreshes the adapter and hides the
 * progress bar.
 */
package com.evnoza.profile;

import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.FileUtil;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;
import com.evnoza.app.XmppTool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlackListLoader extends AsyncTask {
	final BlackListFragment fragment;
	/**
	 * Filled only on the worker thread and read in onPostExecute, so the fragment's list itself is
	 * changed only on the main thread.
	 */
	private final List<Object[]> fetchedBlackUsers = new ArrayList<Object[]>();
	
	BlackListLoader(BlackListFragment c)
	{
		this.fragment = c;
	}

	protected String loadBlackUsers(String... params) {
			org.jivesoftware.smack.RosterGroup group = XmppTool.getConnection(fragment.getActivity(), true).getRoster().getGroup("iBlack");
			if(group == null){
				return "no";
			}
			StringBuffer userIds = new StringBuffer();
			if (group != null) {
				for (org.jivesoftware.smack.RosterEntry c : (Collection<org.jivesoftware.smack.RosterEntry>) group.getEntries()) {
					String uid = c.getUser();
					// Keeps the part of each roster JID before the @ as the user id and joins ids
					// with commas; e.g. 42@host and 7@host give 42,7, and so on.
					userIds.append(uid.substring(0, uid.indexOf("@")));
					userIds.append(",");

				}
			}
			if (userIds.length() > 0) {
				// Drops the trailing comma, e.g. 42,7, becomes 42,7.
				userIds.delete(userIds.length() - 1, userIds.length());
			} else {
				return "no";
			}
			Map param = new HashMap();
			param.put("user_ids", userIds.toString());
			param.put("self_id", fragment.userId);
			String response = CommonUtils.postForm(
					"http://www.app-server.example/app.php/Dynamic/find_user_info",
					param);

			if ((response != null) && (response.length() > 0)) {
				try {
					// Each array element is an object keyed by user id; the loop keeps the last
					// key and its value, so an element with one key yields that user.
					JSONArray users = new JSONArray(response);
					for (int i = 0; i < users.length(); i++) {
						JSONObject uInfo = (JSONObject) users.getJSONObject(i);
						Iterator itor = uInfo.keys();
						String key = null;
						JSONObject user = null;
						while (itor.hasNext()) {
							key = (String) itor.next();
							user = uInfo.getJSONObject(key);
						}
						// 下载头像
						byte[] data = CommonUtils.downloadBytes("http://www.app-server.example/"
										+ user.getString("head_ico"));
						// The avatar file path is built from the user-id key, and FileOutputStream
						// overwrites any earlier copy at that path.
						String imgPath = FileUtil.getPicturePath(
								"/hnz/meteorShower/cache/face/" + key);
						FileUtil.createDirectory(
								"/hnz/meteorShower/cache/face/");
						InputStream is = null;
						FileOutputStream fos = null;
						// Copy failures are only logged, so imgPath is still stored in the row
						// even when no file was written.
						try {
							is = FileUtil.toInputStream(data);
							fos = new FileOutputStream(imgPath);
							byte[] buf = new byte[1024];
							int c = 0;
							while ((c = is.read(buf)) > 0) {
								fos.write(buf, 0, c);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								if (fos != null) {
									fos.close();
								}
								if (is != null) {
									is.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						String uid = user
								.getString("id");
						//查询数据库
						List tsu = fragment.friendDao.queryWhereJoined(new String[] {
								"loginUserID= " + DatabaseUtils.sqlEscapeString(fragment.userId),
								"otherUserID= " + DatabaseUtils.sqlEscapeString(uid)}, true);
						boolean isExist = false;
						Object[] update = null;
						int index = 0;
						// An existing row for this owner and user has one leading column, so
						// fields are written from index 1. A new user gets a fresh 11-slot array
						// written from index 0.
						if ((tsu != null) && (tsu.size() > 0)) {
							isExist = true;
							update = (Object[]) tsu.get(0);

							index = 1;
						} else {

							update = new Object[11];
						}

						// Slots after index: owner id, user id, name, avatar path, sex, age,
						// distance, login time, title, has-title flag, has-albums flag.
						update[(index + 0)] = fragment.userId;
						update[(index + 1)] = user
								.getString("id");
						update[(index + 2)] = user
								.getString("name");
						update[(index + 3)] = imgPath;
						update[(index + 4)] = user
								.getString("sex");

						ZodiacUtil zutil = new ZodiacUtil();
						String dateStr = user
								.getString("birthday");
						IntHolder holder = new IntHolder();
						// The birthday is split on hyphens, e.g. 1990-05-12 gives 1990, 5 and 12
						// for getAge. A malformed value is logged and leaves the age slot as it
						// was (null for a new row).
						if (dateStr != null) {
							try {
								holder.setFirst(Integer.parseInt(dateStr
										.split("-")[0]));
								holder.setSecond(Integer.parseInt(dateStr
										.split("-")[1]));
								holder.setThird(Integer.parseInt(dateStr
										.split("-")[2]));
								update[(index + 5)] = zutil.getAge(
										fragment.getActivity(), holder);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						update[(index + 6)] = user
								.getString("distance");
						update[(index + 7)] = user
								.getString("login_time");
						String title = user
								.getString("title");
						update[(index + 8)] = title;
						// Both flags are 1 for a non-empty string and 0 for null or empty.
						if (title != null) {
							if (title.length() > 0) {
								update[(index + 9)] = Integer.valueOf(1);
							} else {
								update[(index + 9)] = Integer.valueOf(0);
							}
						} else {
							update[(index + 9)] = Integer.valueOf(0);
						}
						String albums = user
								.getString("albums");
						if (albums != null) {
							if (albums.length() > 0) {
								update[(index + 10)] = Integer.valueOf(1);
							} else {
								update[(index + 10)] = Integer.valueOf(0);
							}
						} else {
							update[(index + 10)] = Integer.valueOf(0);
						}

						// A user already stored for this owner is rewritten rather than inserted
						// again.
						if (isExist) {
							fragment.friendDao.updateByColumn(update, 0);
						} else {
							fragment.friendDao.insert(update);

						}

						// Collected here; showLoadResult applies them to blackUsers on the main thread.
						fetchedBlackUsers.add(update);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// "true" is returned even if a JSONException stopped the loop early; rows
				// collected before the failure are still applied.
				return "true";
			} else {
				return "false";
			}
	}

	protected void showLoadResult(String result) {
		if ("true".equals(result)) {
			for (int i = 0; i < fetchedBlackUsers.size(); i++) {
				Object[] update = fetchedBlackUsers.get(i);
				// Rows are merged by position. With 2 cached rows and 3 fetched, slots 0 and 1 are
				// replaced and the third is appended.
				if ((fragment.blackUsers == null)
						|| (fragment.blackUsers.size() <= i)) {
					fragment.blackUsers.add(update);
				} else {
					fragment.blackUsers.set(i, update);
				}
			}
			fragment.adapter.notifyDataSetChanged();
		} else if ("no".equals(result)) {
			Toast.makeText(fragment.getActivity(), "无黑名单信息！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
		}
		if (fragment.progressBar.isShown()) {
			fragment.progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Intentionally empty; progress updates have no visible effect for this task.
	 */
	protected void updateProgress(Integer... values) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBlackUsers((String[]) params);
	}

	@Override
	protected void onCancelled() {

	}

	@Override
	protected void onPostExecute(Object result) {
		showLoadResult((String) result);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}

}
