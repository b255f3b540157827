/*
 * Detail screen for a VIP prop. onCreate reads propId, overTime and viewId from the arguments, and
 * onCreateView binds the views. onActivityCreated fills the views from AppConstants tables by
 * propId, formats overTime as a date, shows the loading dialog and submits two requests, built
 * with VipNoticeListHandler and VipNoticeCountHandler. Those handlers fill remindList and
 * remindCountText and close the dialog through progressHandler. NoticeItemClickListener opens a
 * profile for a tapped row using notices and viewId. broadNewsText is shown or hidden both from a
 * stored unread count and on page changes.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VipPropFragment extends BaseFragment {
    private TextView titleText;
    private Button goButton;
    private Button backButton;
    private TextView broadNewsText;
    private ImageView propImage;
    private TextView vipNameText;
    private TextView vipName2Text;
    private TextView overTimeText;
    private TextView privilegeText;
    private ImageView remindImage;
    private TextView remindNameText;
    ListView remindList;
    Activity activity;
    /**
     * Null until VipNoticeListHandler stores a state-1000 list; rows are only clickable once an
     * adapter built from it is set.
     */
    List notices;
    private int propId;
    /**
     * Seconds since the epoch as a decimal string from the arguments; it is formatted below and
     * also passed to OnlineRemindAdapter.
     */
    String overTime;
    /**
     * Id of the container view that tapped rows add profile fragments into; it is 0 when the
     * fragment has no arguments.
     */
    int viewId;
    TextView remindCountText;
    /**
     * All three handlers are created with the fragment and bind to the Looper of the thread that
     * constructs it.
     */
    private Handler noticeListHandler = new VipNoticeListHandler(this);

    private Handler noticeCountHandler = new VipNoticeCountHandler(this);
    AlertDialog loadingDialog;
    private final int msgShowProgress = 1;
    private final int msgHideProgress = 2;
    Handler progressHandler = new VipProgressHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vip_prop_layout, null);
        activity = getActivity();
        titleText = (TextView) view.findViewById(R.id.top_title);
        goButton = (Button) view.findViewById(R.id.go);
        goButton.setBackgroundResource(R.drawable.square_btn);
        backButton = (Button) view.findViewById(R.id.back);
        broadNewsText = (TextView) view.findViewById(R.id.broad_news_1);
        propImage = (ImageView) view.findViewById(R.id.vip_prop_img);
        vipNameText = (TextView) view.findViewById(R.id.vip_name);
        vipName2Text = (TextView) view.findViewById(R.id.vip_name2);
        overTimeText = (TextView) view.findViewById(R.id.vip_over_time);
        privilegeText = (TextView) view.findViewById(R.id.vip_privilege);
        remindImage = (ImageView) view.findViewById(R.id.vip_remind_img);
        remindNameText = (TextView) view.findViewById(R.id.vip_remind_name);
        remindList = (ListView) view.findViewById(R.id.vip_remind_list);
        remindCountText = (TextView) view.findViewById(R.id.vip_remind_take_count);


        return view;
    }

    @Override
    public void onPageChanged(int currentPaged, int newPageid) {
        super.onPageChanged(currentPaged, newPageid);
        // Shows the banner for any page id above 0 and hides it for 0 or a negative id.
        // broadNewsText must already be bound by onCreateView, and this result overrides the
        // unread-count check made in onActivityCreated.
        if (newPageid > 0) {
            broadNewsText.setVisibility(View.VISIBLE);
        } else {
            broadNewsText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults, propId 0, viewId 0 and overTime null,
        // and parseLong on the null overTime in onActivityCreated then throws
        // NumberFormatException.
        if (bundle != null) {
            propId = bundle.getInt("propId");
            overTime = bundle.getString("overTime");
            viewId = bundle.getInt("viewId");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // propId indexes each of these AppConstants arrays and must be a valid index in all of them.
        titleText.setText(AppConstants.vipLevelNames[propId]);
        propImage.setBackgroundResource(AppConstants.shopVipIcons[propId]);
        vipNameText.setText(AppConstants.vipLevelNames[propId]);
        vipName2Text.setText(AppConstants.vipLevelNames[propId]);
        privilegeText.setText(AppConstants.PROP_PRIVILEGES[propId]);
        // For example, overTime "90" becomes 90 * 1000 = 90000 ms after the epoch; a non-numeric
        // string throws NumberFormatException.
        Long long1 = Long.parseLong(overTime);
        Long long0 = long1 * 1000l;

        Date date = new Date(long0);
        // The date is formatted in the device's default time zone, so the day shown can change
        // with the zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        overTimeText.setText(f.format(date));
        remindNameText.setText("上线提醒");
        ((SlidingActivity) getActivity()).setCrosswiseSlide(false);
        // Shown once before both requests; each reply handler sends the hide, so the first reply
        // to arrive closes the dialog.
        progressHandler.sendEmptyMessage(msgShowProgress);
        RequestTask task = new RequestTask(activity, noticeListHandler,
                AppConstants.helpTypeCode, "http://www.app-server.example/app.php/Props/vip_notice_list",
                19);
        RequestMonitor.getInstance().submit(task, 1);

        // Submitted straight after the first request without waiting for it, so the two replies
        // can arrive in either order.
        RequestTask task2 = new RequestTask(activity, noticeCountHandler,
                AppConstants.helpTypeCode, "http://www.app-server.example/app.php/Props/count_vip_notice_info",
                23);
        RequestMonitor.getInstance().submit(task2, 1);
        goButton.setOnClickListener(new VipGoClickListener(this));
        backButton.setOnClickListener(new VipBackClickListener(this));

        // Rows open profiles from notices, which stays null until the list reply arrives;
        // remindList has no adapter until then.
        remindList.setOnItemClickListener(new NoticeItemClickListener(this));
        //校验未读消息
        SharedPreferences preferences = getActivity()
                .getSharedPreferences(
                        "push_group_chat", Context.MODE_PRIVATE);
        // A missing key counts as 0 and hides the banner, while any positive count shows it; a
        // later onPageChanged call can override this.
        int unreadMsgCount = preferences.getInt(AppConstants.helpTypeCode,
                0);
        if (unreadMsgCount > 0) {
            broadNewsText.setVisibility(View.VISIBLE);
        } else {
            broadNewsText.setVisibility(View.GONE);
        }
    }

}
