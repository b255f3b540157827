package com.evnoza.profile;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the users past the first 100 of a list of FriendsFragment in one request and appends
 * them: mode 1 the followed users (extraConcernIds), mode 2 the fans (extraFanIds).
 */
class UserListTask extends AsyncTask<String, Integer, String> {
	final FriendsFragment owner;
	private int mode = 1;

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
		if (ids.size() == 0) {
			return "none";
		}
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
				JSONObject entry = array.getJSONObject(i);
				JSONObject info = null;
				Iterator keys = entry.keys();
				while (keys.hasNext()) {
					info = entry.getJSONObject((String) keys.next());
				}
				// The slots of a new row of ConcernLoadTask and FansLoadTask.
				Object[] user = new Object[12];
				user[0] = info.getString("head_ico");
				user[1] = info.getString("name");
				user[2] = info.getString("sex");
				String birthday = info.getString("birthday");
				try {
					IntHolder date = new IntHolder();
					date.setFirst(Integer.parseInt(birthday.split("-")[0]));
					date.setSecond(Integer.parseInt(birthday.split("-")[1]));
					date.setThird(Integer.parseInt(birthday.split("-")[2]));
					user[3] = new ZodiacUtil().getAge(owner.activity, date) + "";
				} catch (Exception e) {
				}
				user[4] = info.getString("distance");
				String loginTime = info.getString("login_time");
				user[5] = loginTime == null || loginTime.length() == 0 ? "" : CommonUtils.formatTimeAgo(loginTime);
				String title = info.getString("title");
				user[6] = title;
				user[7] = title != null && title.length() > 0 ? 1 : 0;
				String albums = info.getString("albums");
				user[8] = albums != null && albums.length() > 0 ? 1 : 0;
				user[9] = info.getString("id");
				user[10] = owner.userId;
				user[11] = mode;
				users.add(user);
			}
			ids.clear();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "true";
	}

	@Override
	protected void onPostExecute(String result) {
		if ("true".equals(result)) {
			if (mode == 1) {
				owner.concernedCountView.setText("关注的人(" + owner.concernedUsers.size() + ")");
				owner.concernAdapter.notifyDataSetChanged();
			} else {
				owner.fansCountView.setText("我的粉丝(" + owner.fansUsers.size() + ")");
				owner.fansAdapter.notifyDataSetChanged();
			}
		} else if ("false".equals(result)) {
			Toast.makeText(owner.activity, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}
}
