/*
 * Fetches fresh profile details for the users in the fragment's current appointments and writes
 * them back into the rows and the database. In the background it keys each nowData row by its
 * element 3, posts the joined ids to the URL in params[0], and patches each matching row array in
 * place from the JSON reply. Because these are the same arrays nowData holds, onPostExecute only
 * refreshes the tab count and the list, then marks nowLoaded.
 */
package com.evnoza.profile;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

class DistanceUserInfoTask extends AsyncTask<String, Integer, String> {
    final AppointmentFragment owner;

     DistanceUserInfoTask(AppointmentFragment fragment) {
        this.owner = fragment;
    }

    protected String doInBackground(String ... params) {
        HashMap nowMap= new HashMap();

        int index;
        Object[] item;
        // Rows sharing the same element 3 collapse to one map entry, with the later row winning,
        // so only that row is updated.
        for(index = 0; index < this.owner.nowData.size(); ++index) {
            item = (Object[])this.owner.nowData.get(index);
            nowMap.put((String)item[3], item);
        }

        HashMap form = new HashMap();
        StringBuffer ids = new StringBuffer();

        String text;
        // The for-update appends a comma after every id, so ids 5 and 9 build "5,9,". The trailing
        // comma is cut below to give "5,9".
        for(Iterator keys = nowMap.keySet().iterator(); keys.hasNext(); ids.append(",")) {
            text = (String)keys.next();
            ids.append(text);
        }

        // With no rows there is nothing to send, so no request is made and the task reports
        // "cache".
        if(ids.length() > 0) {
            ids.delete(ids.length() - 1, ids.length());
            form.put("user_ids", ids.toString());
            form.put("self_id", this.owner.userId);
            text = CommonUtils.postForm(params[0], form);
            if(text != null && text.length() > 0) {
                try {
                    JSONArray array = new JSONArray(text);

                    for(int i = 0; i < array.length(); ++i) {
                        JSONObject entry = array.getJSONObject(i);
                        Iterator entryKeys = entry.keys();
                        JSONObject info = null;
                        String key = null;

                        // Each reply entry is expected to wrap one info object under the user id
                        // key; with several keys only the last one is kept.
                        while(entryKeys.hasNext()) {
                            key = (String)entryKeys.next();
                            info = entry.getJSONObject(key);
                        }

                        String avatar = info.getString("head_ico");
                        item = (Object[])nowMap.get(key);
                        item[4] = info.getString("name");
                        item[8] = Integer.valueOf(21);
                        item[9] = avatar;
                        item[10] = Integer.valueOf(Integer.parseInt(info.getString("sex")));
                        ZodiacUtil zodiacUtil = new ZodiacUtil();
                        String birthday = info.getString("birthday");
                        IntHolder date = new IntHolder();
                        // The birthday is read as year-month-day split on "-". Any failure in
                        // parsing or in the age computation is swallowed and leaves element 11 as
                        // it was.
                        if(birthday != null) {
                            try {
                                date.setFirst(Integer.parseInt(birthday.split("-")[0]));
                                date.setSecond(Integer.parseInt(birthday.split("-")[1]));
                                date.setThird(Integer.parseInt(birthday.split("-")[2]));
                                int age = zodiacUtil.getAge(this.owner.activity, date);
                                item[11] = Integer.valueOf(age);
                            } catch (Exception e) {
                                ;
                            }
                        }

                        String distance = info.getString("distance");
                        // A numeric distance is treated as meters and turned into kilometers
                        // before rounding to two places, so "1234" gives 1.234 before rounding. An
                        // empty value or "--" is stored as is.
                        if(distance != null && distance.length() > 0 && !"--".equals(distance)) {
                            double kilometers = (double)(Double.parseDouble(distance) / 1000.0D);
                            item[12] = String.valueOf(CommonUtils.roundDouble(Double.valueOf(kilometers), 2));
                        } else {
                            item[12] = distance;
                        }

                        String loginTime = info.getString("login_time");
                        if(loginTime == null) {
                            loginTime = "";
                        }

                        if(loginTime.length() > 0) {
                            loginTime = CommonUtils.formatTimeAgo(loginTime);
                        }

                        item[13] = loginTime;
                        item[14] = info.getString("title");
                        this.owner.dataHelper.updateByColumn(item, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return "newData";
            }
        }

        return "cache";
    }

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Integer ... values) {
    }

    protected void onPostExecute(String result) {
        if("newData".equals(result)) {
            // The count comes from the preference key without the "histroy" suffix.
            this.owner.nowTab.setText("正在约会(" + this.owner.appointmentPrefs.getInt("meteor_shower" + this.owner.userId, 0) + ")");
            this.owner.nowAdapter.notifyDataSetChanged();
        }

        this.owner.nowLoaded = true;
        // The spinner is hidden only once both this task and UserInfoTask have finished, so
        // whichever finishes last hides it.
        if(this.owner.progressBar.isShown() && this.owner.historyLoaded) {
            this.owner.progressBar.setVisibility(View.GONE);
        }

    }

    protected void onCancelled() {
    }
}
