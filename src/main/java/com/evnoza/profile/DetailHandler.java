/*
 * Receives the reply to the post-detail request and fills the fragment's views from it. Every
 * message first tells loadingHandler to end loading. Messages 1 to 3 only toast a network error;
 * message 4 carries a ResponseData whose state 1000 means success. On success it stores the post
 * in the fragment's dynamicInfo and fills name, age, sign, sex, text, time, distance, images and
 * comments. SendCommentHandler later reads dynamicInfo. Any other state toasts the server's
 * message.
 */
package com.evnoza.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evnoza.adapter.CommentAdapter;
import com.evnoza.app.SmileyManager;
import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ModelListResult;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ListViewUtil;
import com.evnoza.uitl.ZodiacUtil;

import java.util.List;

class DetailHandler extends Handler {
    private final DynamicDetailFragment fragment;

    DetailHandler(DynamicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // Message 2 matches the fragment's doneMessage, so loading ends for every reply, even a
        // what value that matches no case.
        fragment.loadingHandler.sendEmptyMessage(2);

        switch (msg.what) {
            // 网络错误
            case 1: {
                Toast.makeText(fragment.activity, R.string.net_err, 2000).show();

                break;
            }

            // 网络异常
            case 2: {
                Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
                break;
            }

            // 网络错误
            case 3: {
                Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
                break;
            }

            // 表示请求成功并且数据解析成功
            case 4: {
                ResponseData responseData = (ResponseData) msg.obj;

                ModelListResult result = responseData.getModelListResult();

                // A null result shows nothing: no toast and no view change.
                if (result != null) {
                    if (result.getState() == 1000) {
                        // Kept on the fragment so SendCommentHandler can read the author's id when
                        // it sends the push.
                        fragment.dynamicInfo = result.getInfo();

                        fragment.nicknameView.setText(fragment.dynamicInfo.getName());

                        ZodiacUtil util = new ZodiacUtil();

                        String birthday = fragment.dynamicInfo.getBirthday();
                        IntHolder ih = new IntHolder();
                        // The birthday is split on "-" as year, month, day. For example,
                        // "1995-03-21" gives 1995, 3 and 21, which feed getAge and the zodiac
                        // lookup.
                        if (!TextUtils.isEmpty(birthday)) {

                            int year = 0;
                            int month = 0;
                            int day = 0;

                            // A missing part or a non-number throws and is swallowed. Age and sign
                            // then keep their old text while the rest of the view still fills in.
                            try {
                                year = Integer.parseInt(birthday.split("-")[0]);
                                month = Integer.parseInt(birthday.split("-")[1]);
                                day = Integer.parseInt(birthday.split("-")[2]);
                                ih.setFirst(year);
                                ih.setSecond(month);
                                ih.setThird(day);

                                int age = util.getAge(fragment.activity, ih);
                                fragment.ageView.setText(age + "");

                                String sign = ZodiacUtil.getZodiacSign(month, day);
                                fragment.constellationView.setText(sign);
                            } catch (Exception e) {

                            }

                        }

                        // Only sex 2 picks the woman icon; every other value shows the man icon.
                        if (fragment.dynamicInfo.getSex() == 2) {
                            fragment.sexImage.setBackgroundResource(R.drawable.sex_woman);
                        } else {
                            fragment.sexImage.setBackgroundResource(R.drawable.sex_man);
                        }

                        SmileyManager manager = SmileyManager.getInstance(fragment.activity);
                        // Smiley codes in the post text are replaced first, so the view gets
                        // styled text rather than the raw string.
                        CharSequence charseq = manager.replaceSmileys(fragment.dynamicInfo.getContent());

                        fragment.contentView.setText(charseq);

                        fragment.commentCountView.setText(fragment.dynamicInfo.getNumber());// 回复数

                        // An empty time leaves the time view unchanged.
                        if (!TextUtils.isEmpty(fragment.dynamicInfo.getTime())) {
                            String timeAgo = CommonUtils.formatTimeAgo(fragment.dynamicInfo.getTime());

                            fragment.timeView.setText(timeAgo);
                        }

                        // The viewer's position comes from saved preferences. If either of those
                        // or either post coordinate is empty, the distance view is left as it was.
                        SharedPreferences locationPre = fragment.activity.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
                        String lat = locationPre.getString("lat", "");
                        String lon = locationPre.getString("lon", "");
                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(fragment.dynamicInfo.getLatitude())
                                && !TextUtils.isEmpty(fragment.dynamicInfo.getLongitude())) {
                            // These strings are parsed with no catch here, so once non-empty each
                            // must hold a number.
                            double distanceNum = CommonUtils.getDistance(Double.parseDouble(lat),
                                    Double.parseDouble(lon), Double.parseDouble(fragment.dynamicInfo.getLatitude()), Double.parseDouble(fragment.dynamicInfo.getLongitude()));
                            // Multiplying by 100, truncating to int and dividing by 100.0 cuts to
                            // two decimals without rounding. For example, 3.14159 becomes 314,
                            // then 3.14, shown as "3.14km".
                            fragment.distanceView.setText((int) (distanceNum * 100) / 100.0 + "km");
                        }

                        if (!TextUtils.isEmpty(fragment.dynamicInfo.getHeadIco())) {
                            // Server paths are relative, so the base address is prefixed. An empty
                            // path falls back to the built-in face image.
                            fragment.imageLoader.displayImage("http://www.app-server.example/" + fragment.dynamicInfo.getHeadIco(), fragment.headImage);
                        } else {
                            fragment.headImage.setImageResource(R.drawable.face);
                        }
                        // The post picture loads only when present; otherwise the view keeps what
                        // it had.
                        if (!TextUtils.isEmpty(fragment.dynamicInfo.getPicture())) {
                            fragment.imageLoader.displayImage("http://www.app-server.example/" + fragment.dynamicInfo.getPicture(), fragment.messageImage);
                        }


                        List infoList = result.getItems();
                        // A new adapter replaces the list on every successful load, including the
                        // reload after a comment is sent.
                        if (infoList != null) {
                            CommentAdapter adapter = new CommentAdapter(fragment.activity, infoList, fragment, fragment.viewId);
                            fragment.commentList.setAdapter(adapter);

                            // Called after setAdapter so it works from the new rows.
                            ListViewUtil.setListViewHeight(fragment.commentList);
                        }
                    } else {
                        Toast.makeText(fragment.activity, result.getContent(), 2000).show();
                    }
                }

                break;
            }

        }
    }
}
