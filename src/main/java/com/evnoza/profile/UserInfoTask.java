/*
 * Refreshes profile details for every user in the fragment's history appointments and stores them
 * back into the same row arrays and the database. It keys historyData rows by element 3, posts the
 * comma-joined ids with the user's own id to a fixed endpoint, and patches the matching rows in
 * place from the JSON reply. onPostExecute then refreshes the history tab count and the list and
 * marks historyLoaded. It hides the spinner once DistanceUserInfoTask has also set nowLoaded.
 */
package com.evnoza.profile;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

class UserInfoTask extends AsyncTask<String, Integer, String> {
    final AppointmentFragment owner;

     UserInfoTask(AppointmentFragment fragment) {
        owner = fragment;
    }

   

    @Override
    protected String doInBackground(String... params) {
        Object[] item;

        // 把数据转化为map：key：id，value：历史约会数据
        HashMap<String, Object[]> map = new HashMap<String, Object[]>();
        // Duplicate ids collapse to one entry, so only the last row with a given id gets patched.
        for (int i = 0; i < owner.historyData.size(); i++) {
            item = (Object[]) owner.historyData.get(i);
            map.put((String) item[3], item);
        }

        Map<String, String> param = new HashMap<String, String>();
        StringBuffer unIds = new StringBuffer();
        for (String unId : map.keySet()) {
            // Ids 5 and 9 build "5,9,", and the trailing comma is removed below to give "5,9".
            unIds.append(unId).append(",");
        }
        if (unIds.length()>0) {
            unIds.delete(unIds.length()-1, unIds.length());
        }else {
            return "cache";
        }
        param.put("user_ids", unIds.toString());
        param.put("self_id", owner.userId);
        
        String result = CommonUtils.postForm(
                "http://www.server.example/app.php/Dynamic/find_user_info", param);
        if (result != null && result.length() > 0) {
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsObject = array.getJSONObject(i);
                    Iterator<?> iterator = jsObject.keys();
                    String key = null;
                    JSONObject sub = null;
                    // Each entry wraps one info object under the user id; if there are several
                    // keys, the last one wins.
                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        sub = jsObject.getJSONObject(key);
                    }
                    
                    String avatar = sub.getString("head_ico");
                    item = map.get(key);
                    item[4] = sub.getString("name");
                    item[8] = 21;
                    item[9] = avatar;
                    item[10] = Integer.parseInt(sub.getString("sex"));
                    ZodiacUtil zodiacUtil = new ZodiacUtil();
                    String birthday = sub.getString("birthday");
                    IntHolder holder = new IntHolder();
                    // Year, month and day come from splitting on "-". A malformed birthday is
                    // swallowed and leaves element 11 unchanged.
                    if (birthday !=null) {
                        try {
                            holder.setFirst(Integer.parseInt(birthday
                                    .split("-")[0]));
                            holder.setSecond(Integer.parseInt(birthday
                                    .split("-")[1]));
                            holder.setThird(Integer.parseInt(birthday
                                    .split("-")[2]));
                            int age = zodiacUtil.getAge(owner.activity, holder);
                            item[11] = age;
                        } catch (Exception e) {
                            
                        }
                    }
                    // Unlike the current-appointment task, this stores the distance raw, without
                    // conversion to kilometers.
                    item[12] = sub.getString("distance");
                    
                    String lastLoginTime = sub.getString("login_time");
                    if (lastLoginTime == null) {
                        lastLoginTime = "";
                    }
                    if (lastLoginTime.length() > 0) {
                        lastLoginTime = CommonUtils
                                .formatTimeAgo(lastLoginTime);
                    }
                    item[13] = lastLoginTime;
                    item[14] = sub.getString("title");
                    // Writes the patched row back through the data helper with column index 0.
                    owner.dataHelper.updateByColumn(item, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "newData";
        }

        return "cache";
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(String result) {
        if ("newData".equals(result)) {
            // The tab count is read from the same "histroy" preference key that
            // DeleteHistoryConfirmCallback writes.
            owner.historyTab.setText("历史约会("
                    + owner.appointmentPrefs.getInt("meteor_shower" + owner.userId + "histroy", 0) + ")");
            owner.historyAdapter.notifyDataSetChanged();
        }
        owner.historyLoaded = true;
        if (owner.progressBar.isShown() && owner.nowLoaded) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCancelled() {

    }

}
