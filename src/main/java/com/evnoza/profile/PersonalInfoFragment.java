/*
 * Shows another user's profile inside a sliding-menu activity and offers follow, message, gift,
 * blacklist, online-notice and report actions on it. onCreate reads the viewed user's uid and the
 * host container id from the arguments and opens the preference stores. onCreateView inflates the
 * layout and stores its views in fields. onActivityCreated needs both of those steps: it attaches
 * listeners, draws any locally stored profile, then requests fresh member data and online state
 * from the server. Server replies and clicks go to the handler and listener objects built in the
 * constructor, each of which is given this fragment; onDestroy releases the avatar and album
 * images.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.adapter.WishListAdapter;
import com.evnoza.database.AppointmentDatabase;
import com.evnoza.database.MyFriendCacheDatabase;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.model.UserExtra;
import com.evnoza.model.UserInfo;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.response.been.UserDetailResult;
import com.evnoza.storage.UserInfoStore;
import com.evnoza.storage.WishDao;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ListViewUtil;
import com.evnoza.uitl.ZodiacUtil;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import hnz.wheel.widget.CircularImage;

import java.util.List;

/**
 * Many fields are package-visible, so the handler and listener classes that receive this instance
 * can read and update them directly instead of going through methods.
 */
public class PersonalInfoFragment
extends BaseFragment {
    Activity activity;
    ImageView albumBg;
    CircularImage personalImage;
    private Button backButton;
    Button attentionButton;
    private LinearLayout sendMessageLayout;
    private LinearLayout giveGiftsLayout;
    private LinearLayout pullBlackReportLayout;
    private ImageView personalPhotoBg;
    TextView favorableText;
    TextView presentCountText;
    TextView fanCountText;
    TextView likeCountText;
    TextView jxRankingText;
    TextView mxRankingText;
    TextView xyRankingText;
    TextView xxRankingText;
    TextView jxNumText;
    TextView mxNumText;
    TextView xyNumText;
    TextView xxNumText;
    private TextView commentText;
    TextView personalAgeText;
    TextView signatureText;
    TextView personalConstellationText;
    private TextView trendsTimeText;
    private TextView trendsText;
    private TextView dateText;
    private TextView distanceText;
    TextView voiceSecondText;
    ImageView personalSexImage;
    ImageView authImage;
    ImageView personalVipLevelImage;
    ImageView playStateImage;
    private ImageView trendsImage;
    private LinearLayout rankingLayout;
    LinearLayout playVoiceLayout;
    LinearLayout signatureLayout;
    LinearLayout rankingLinear;
    LinearLayout rankingLinear1;
    LinearLayout rankingLinear2;
    LinearLayout rankingLinear3;
    private LinearLayout trendsLayout;
    LinearLayout wishesLayout;
    private LinearLayout operateLayout;
    ListView wishesList;
    private Button goButton;
    private Button squareButton;
    EditText commentInput;
    TextView titleText;
    TextView isLineText;
    ScrollView personalScroll;
    ProgressBar personProgress;
    /**
     * True only when the profile's follow value is 1; it keeps its initial false for 0, 2 and any
     * other value.
     */
    boolean isAttention = false;
    boolean isFollowing = false;
    boolean isPlaying = false;
    TextView remindText;
    WishListAdapter wishesAdapter;
    DisplayImageOptions imageOptions;
    /**
     * uid is the profile being viewed and comes from the fragment arguments; userId is the
     * logged-in account, read from the "user" entry of LOGIN_INFO, and is "" when that entry is
     * absent.
     */
    String uid;
    String userId;
    UserInfo userInfo;
    UserExtra userExtra;
    String userNickname;
    String avatarUrl;
    String giftMessage;
    String giftId;
    String giftIds;
    List wishes;
    /**
     * Holds the full voice address only when the profile has a non-empty record file; otherwise it
     * stays unset and the play layout is made unclickable.
     */
    String voiceUrl;
    /**
     * Container id taken from the arguments; a missing argument reads as 0, and onCreate then
     * replaces it with friend_info_frames.
     */
    int viewId;
    private RelativeLayout personalTop;
    private FrameLayout personalFrame;
    private Handler handler = new Handler();
    boolean showLeft = false;
    /**
     * Receives the find_member reply that onActivityCreated requests for the viewed uid.
     */
    private Handler findMemberHandler = new ProfileMessageHandler(this);
    Handler reportHandler;
    Handler followHandler;
    private Handler onlineHandler;
    View.OnClickListener clickListener;
    private SharedPreferences loginPrefs;
    AppointmentDatabase reportService;
    MyFriendCacheDatabase dataService;
    org.jivesoftware.smack.Roster roster;
    UserInfoStore profileService;
    WishDao followService;
    AlertDialog reportDialog;
    final int actionOne = 1;
    final int actionTwo = 2;
    final int actionNone = 0;
    private SharedPreferences pushAppointmentPrefs;
    private SharedPreferences pushAppointmentIngPrefs;
    MediaPlayer player;
    Handler secondaryHandler = new VoiceIconHandler(this);
    private Handler stateHandler;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private Handler refreshHandler = new LoadingDialogHandler(this);

    /**
     * Fragments are re-created by the system through this public no-argument constructor, so every
     * input comes from getArguments rather than from constructor parameters. The inline field
     * initialisers above run before this body; each handler and the shared click listener built
     * here keeps a reference to this fragment.
     */
    public PersonalInfoFragment() {
        this.reportHandler = new OnlineNoticeHandler(this);
        this.followHandler = new ResultToastHandler(this);
        this.onlineHandler = new OnlineStatusHandler(this);
        this.clickListener = new PersonalClickListener(this);
        this.stateHandler = new GiftResultHandler(this);
    }

    /**
     * The attention button gets its own listener instead of the shared clickListener used by the
     * other controls.
     */
    private void bindAttentionButton() {
        this.attentionButton.setOnClickListener(new AttentionClickListener(this));
    }

    /**
     * Builds the bottom dialog with blacklist, blacklist-and-report, online-notice and cancel
     * choices, and gives each choice a listener that also receives the dialog so it can close it.
     */
    final void showRemindDialog() {
        // show() comes before setContentView, so the AlertDialog has already built its window when
        // the custom view replaces its content.
        AlertDialog report_dialog = new AlertDialog.Builder(this.activity).create();
        report_dialog.show();
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View win_export = inflater.inflate(com.evnoza.app.agreement.R.layout.pull_black_dialog, null);
        win_export.findViewById(com.evnoza.app.agreement.R.id.pull_the_black).setOnClickListener(new ProfileActionDialogListener(this, report_dialog));
        win_export.findViewById(com.evnoza.app.agreement.R.id.black_and_report).setOnClickListener(new BlacklistConfirmListener(this, report_dialog));
        // remindText is kept in a field, not a local, so it can still be reached after this method
        // returns.
        this.remindText = (TextView)win_export.findViewById(com.evnoza.app.agreement.R.id.remind_online);
        // The label depends on the profile's remind flag: 1 selects the first text and any other
        // value the second. When no profile has loaded, the label keeps whatever the layout
        // defines.
        if (this.userInfo != null) {
            if (this.userInfo.getRemind() == 1) {
                this.remindText.setText("\u53d6\u6d88\u4e0a\u7ebf\u63d0\u9192");
            } else {
                this.remindText.setText("\u4e0a\u7ebf\u901a\u77e5");
            }
        }
        win_export.findViewById(com.evnoza.app.agreement.R.id.online_remind).setOnClickListener(new NoticeToggleListener(this, report_dialog));
        win_export.findViewById(com.evnoza.app.agreement.R.id.cancle_pull).setOnClickListener(new CancelDialogListener(this, report_dialog));
        Display d = this.activity.getWindowManager().getDefaultDisplay();
        // The width is the full display width in pixels, and -2 is WRAP_CONTENT, so the sheet
        // spans the screen and is only as tall as its content.
        report_dialog.setContentView(win_export, new LinearLayout.LayoutParams(d.getWidth(), -2));
        Window dialogWindow = report_dialog.getWindow();
        // Together with bottom_dlg the dialog slides up from the bottom
        // edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(com.evnoza.app.agreement.R.style.bottom_dlg);
    }

    /**
     * Same bottom-sheet setup as showRemindDialog, but with four report categories, each with its
     * own listener, plus a cancel entry that dismisses the dialog.
     */
    final void showReportDialog() {
        AlertDialog report_dialog = new AlertDialog.Builder(this.activity).create();
        report_dialog.show();
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View win_export = inflater.inflate(com.evnoza.app.agreement.R.layout.report_dialog, null);
        win_export.findViewById(com.evnoza.app.agreement.R.id.harassing_messages).setOnClickListener(new ReportOneListener(this, report_dialog));
        win_export.findViewById(com.evnoza.app.agreement.R.id.pornographic_messages).setOnClickListener(new ReportTwoListener(this, report_dialog));
        win_export.findViewById(com.evnoza.app.agreement.R.id.improper_personal_data).setOnClickListener(new ReportThreeListener(this, report_dialog));
        win_export.findViewById(com.evnoza.app.agreement.R.id.data_theft).setOnClickListener(new ReportFourListener(this, report_dialog));
        win_export.findViewById(com.evnoza.app.agreement.R.id.cancle_report).setOnClickListener(new DismissListener(this, report_dialog));
        Display d = this.activity.getWindowManager().getDefaultDisplay();
        report_dialog.setContentView(win_export, new LinearLayout.LayoutParams(d.getWidth(), -2));
        Window dialogWindow = report_dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(com.evnoza.app.agreement.R.style.bottom_dlg);
    }

    /**
     * Adds one to a per-account counter stored under "meteor_shower" plus the logged-in userId. A
     * missing entry counts as 0, so the first call stores 1, and a stored 2 becomes 3.
     */
    private void incrementShowerCount() {
        SharedPreferences.Editor editor = this.pushAppointmentIngPrefs.edit();
        int shower = this.pushAppointmentIngPrefs.getInt("meteor_shower" + this.userId, 0);
        editor.putInt("meteor_shower" + this.userId, shower + 1);
        // commit writes synchronously and returns whether it succeeded, unlike apply, which writes
        // in the background.
        editor.commit();
    }

    /**
     * Detaches the view's image and recycles the underlying bitmap so its pixel memory can be
     * freed before garbage collection.
     */
    private void recycleImageView(ImageView view) {
        view.setImageBitmap(null);
        Drawable d = view.getDrawable();
        if (d != null) {
            if (d instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable)d).getBitmap();
                // A bitmap must not be recycled twice, so the isRecycled check guards the call.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            // Clearing the callback stops the drawable from holding a reference back to the view.
            d.setCallback(null);
        }
    }

    /**
     * Stores one report row of the given type for the viewed user, then bumps the shower counter
     * and marks the viewer/viewed pair in push_is_have_appointment. The insert comes first, so the
     * flags only change after the row has been handed to the database.
     */
    void submitReport(String type) {
        // insert takes these 18 values by position: type, viewer userId, viewed uid, nickname,
        // today's date, then fixed numbers, the avatar path, -1 and four empty strings, the
        // current time in milliseconds as text, the gift message and id, and 0. Adding or moving a
        // value shifts every column after it.
        Object[] params = new Object[]{type, this.userId, this.uid, this.userNickname, CommonUtil.currentDate(), 31, 10, 20, this.avatarUrl, -1, "", "", "", "", String.valueOf(System.currentTimeMillis()), this.giftMessage, this.giftId, 0};
        this.reportService.insert(params);
        this.incrementShowerCount();
        SharedPreferences.Editor editor = this.pushAppointmentPrefs.edit();
        // The key is the two ids joined with no separator; for example, userId "7" and uid "42"
        // give "742".
        editor.putBoolean(String.valueOf(this.userId) + this.uid, true);
        editor.commit();
    }

    /**
     * Binds every view this fragment uses into fields and sets the fixed visibility of the
     * title-bar buttons. onActivityCreated calls methods on these fields, so it depends on this
     * method having run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The layout is inflated without a parent.
        View v = inflater.inflate(com.evnoza.app.agreement.R.layout.activity_personal, null);
        // The host must be a SlidingActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (SlidingActivity)this.getActivity();
        this.titleText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.top_title1);
        this.titleText.setTextSize(16.0f);
        this.isLineText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.is_line);
        this.isLineText.setVisibility(View.VISIBLE);
        this.goButton = (Button)v.findViewById(com.evnoza.app.agreement.R.id.go1);
        this.goButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.square_btn);
        // The go and square buttons are hidden here but still get the shared click listener in
        // onActivityCreated.
        this.goButton.setVisibility(View.GONE);
        this.backButton = (Button)v.findViewById(com.evnoza.app.agreement.R.id.back1);
        this.squareButton = (Button)v.findViewById(com.evnoza.app.agreement.R.id.square_btn);
        this.squareButton.setVisibility(View.GONE);
        this.attentionButton = (Button)v.findViewById(com.evnoza.app.agreement.R.id.attention_img);
        this.attentionButton.setVisibility(View.VISIBLE);
        // The logged-in id is read here, once the activity is available, and is used later for
        // preference keys and report rows.
        this.loginPrefs = this.activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        this.userId = this.loginPrefs.getString("user", "");
        this.reportService = new AppointmentDatabase(this.activity);
        this.operateLayout = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.operate);
        this.operateLayout.setVisibility(View.VISIBLE);
        this.sendMessageLayout = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.send_message);
        this.giveGiftsLayout = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.give_gifts);
        this.pullBlackReportLayout = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.pull_black_report);
        this.wishesList = (ListView)v.findViewById(com.evnoza.app.agreement.R.id.wishes_list);
        this.personalImage = (CircularImage)v.findViewById(com.evnoza.app.agreement.R.id.personal_img);
        this.playVoiceLayout = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.play_voice);
        this.voiceSecondText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.voice_second);
        this.rankingLayout = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.ranking);
        this.favorableText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.favorable);
        this.personalSexImage = (ImageView)v.findViewById(com.evnoza.app.agreement.R.id.personal_sex);
        this.personalAgeText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.personal_age);
        this.personalConstellationText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.personal_constellation);
        this.signatureText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.signature);
        this.trendsLayout = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.trends);
        this.wishesLayout = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.wishes);
        this.signatureLayout = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.signature_linear);
        this.fanCountText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.fan);
        this.presentCountText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.present);
        this.likeCountText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.like);
        this.trendsImage = (ImageView)v.findViewById(com.evnoza.app.agreement.R.id.trends_img);
        this.trendsTimeText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.trends_time);
        this.trendsText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.trends_text);
        this.distanceText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.distance);
        this.dateText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.date);
        this.commentText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.comment);
        this.personalScroll = (ScrollView)v.findViewById(com.evnoza.app.agreement.R.id.personal_scroll);
        this.personalPhotoBg = (ImageView)v.findViewById(com.evnoza.app.agreement.R.id.personal_photo_bg);
        this.albumBg = (ImageView)v.findViewById(com.evnoza.app.agreement.R.id.album_bg);
        this.authImage = (ImageView)v.findViewById(com.evnoza.app.agreement.R.id.auth_img_ltttle);
        this.jxRankingText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.jx_ranking);
        this.mxRankingText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.mx_ranking);
        this.xyRankingText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.xy_ranking);
        this.xxRankingText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.xx_ranking);
        this.rankingLinear = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.ranking_linear);
        this.rankingLinear1 = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.ranking_linear1);
        this.rankingLinear2 = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.ranking_linear2);
        this.rankingLinear3 = (LinearLayout)v.findViewById(com.evnoza.app.agreement.R.id.ranking_linear3);
        this.jxNumText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.jx_num);
        this.mxNumText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.mx_num);
        this.xyNumText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.xy_num);
        this.xxNumText = (TextView)v.findViewById(com.evnoza.app.agreement.R.id.xx_num);
        this.personalTop = (RelativeLayout)v.findViewById(com.evnoza.app.agreement.R.id.personal_t);
        this.personalFrame = (FrameLayout)v.findViewById(com.evnoza.app.agreement.R.id.personal_f);
        this.personProgress = (ProgressBar)v.findViewById(com.evnoza.app.agreement.R.id.person_progress);
        this.personalVipLevelImage = (ImageView)v.findViewById(com.evnoza.app.agreement.R.id.personal_vip_level);
        this.playStateImage = (ImageView)v.findViewById(com.evnoza.app.agreement.R.id.play_state);
        // -1 is MATCH_PARENT. The 50 bottom margin is in raw pixels, not dp, so the gap it leaves
        // varies with screen density.
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
        scrollParams.setMargins(0, 0, 0, 50);
        this.personalScroll.setLayoutParams(scrollParams);
        // post defers the scroll until the view is attached and laid out, so the scroll to the top
        // runs once the content has a size.
        this.personalScroll.post(new ScrollToTopRunnable(this));
        return v;
    }

    /**
     * No result handling of its own: every result goes straight to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the launch arguments and opens the local stores; no views exist yet at this point.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            this.uid = this.getArguments().getString("uid");
            this.viewId = this.getArguments().getInt("viewId");
            // A null or empty uid shows a long toast and calls handleBack on the host, and the
            // rest of onCreate still runs.
            if (this.uid == null || this.uid.length() <= 0) {
                Toast.makeText(this.getActivity(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", Toast.LENGTH_LONG).show();
                ((SlidingActivity)this.getActivity()).handleBack();
            }
            // isShowLeft is read only when arguments exist, and it stays false without them.
            this.showLeft = this.getArguments().getBoolean("isShowLeft");
        }
        // Fragments launched without a viewId argument fall back to friend_info_frames.
        if (this.viewId == 0) {
            this.viewId = com.evnoza.app.agreement.R.id.friend_info_frames;
        }
        this.dataService = new MyFriendCacheDatabase(this.getActivity());
        // Both preference files are private to the app; submitReport and incrementShowerCount
        // write to them.
        this.pushAppointmentPrefs = this.getActivity().getSharedPreferences("push_is_have_appointment", Context.MODE_PRIVATE);
        this.pushAppointmentIngPrefs = this.getActivity().getSharedPreferences("push_appointment_ing", Context.MODE_PRIVATE);
    }

    /**
     * Runs after onCreate and onCreateView, so uid and every bound view are available. It draws
     * cached data first and then sends requests whose handlers update the page when the replies
     * arrive.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SlidingActivity)this.getActivity()).slidingMenu.setMenuEnabled(true, false);
        this.goButton.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
        this.squareButton.setOnClickListener(this.clickListener);
        this.playVoiceLayout.setOnClickListener(this.clickListener);
        this.sendMessageLayout.setOnClickListener(this.clickListener);
        this.giveGiftsLayout.setOnClickListener(this.clickListener);
        this.pullBlackReportLayout.setOnClickListener(this.clickListener);
        this.personalPhotoBg.setOnClickListener(this.clickListener);
        this.personalImage.setOnClickListener(this.clickListener);
        this.trendsLayout.setOnClickListener(this.clickListener);
        this.bindAttentionButton();
        // In Universal Image Loader's PauseOnScrollListener, the flags mean: keep loading during a
        // slow scroll (false), pause during a fling (true).
        this.wishesList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(this.imageLoader, false, true));
        this.profileService = new UserInfoStore(this.activity);
        this.followService = new WishDao(this.activity);
        // Images are cached in memory and on disc and stretched to the target view. RGB_565 uses 2
        // bytes per pixel instead of ARGB_8888's 4, which halves the bitmap memory but drops
        // transparency.
        this.imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
        // ScreenSize.size is a static array shared with other code, and index 0 is read as the
        // width.
        ScreenSize.size = LocationHelper.getScreenSize(this.activity);
        int width = ScreenSize.size[0];
        // The header height is 70% of the screen width; for example, a width of 1080 gives
        // (int)(1080 × 0.7) = 756 pixels.
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(-1, (int)((double)width * 0.7));
        this.personalTop.setLayoutParams(frameParams);
        // A non-null result from the local profile store is drawn immediately. Without it the page
        // waits for the find_member reply.
        UserDetailResult data = this.profileService.findUserInfo(this.uid, this.activity);
        if (data != null) {
            this.userInfo = data.getUser();
            this.userExtra = data.getInfo();
            this.wishes = data.getItems();
            this.titleText.setMaxEms(8);
            this.titleText.setText(this.userInfo.getName());
            // Sex 1 selects the woman icon, and every other value, including 0, selects the man
            // icon.
            if (this.userInfo.getSex() == 1) {
                this.personalSexImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.sex_woman);
            } else {
                this.personalSexImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.sex_man);
            }
            ZodiacUtil calendar = new ZodiacUtil();
            String birthday = this.userInfo.getBirthday();
            IntHolder day = new IntHolder();
            // The birthday is split on "-" as year-month-day; "1990-05-17" gives 1990, 5 and 17. A
            // part that is not a number, or fewer than three parts, throws, and the catch leaves
            // the age text unchanged.
            try {
                if (birthday != null) {
                    day.setFirst(Integer.parseInt(birthday.split("-")[0]));
                    day.setSecond(Integer.parseInt(birthday.split("-")[1]));
                    day.setThird(Integer.parseInt(birthday.split("-")[2]));
                    int age = calendar.getAge(this.activity, day);
                    this.personalAgeText.setText(String.valueOf(age) + "");
                }
            }
            catch (Exception e) {
                // a malformed birthday leaves the age blank
            }
            try {
                // Uses the month and day parts again. A null birthday throws NullPointerException
                // here and lands in the general catch, so the constellation text stays as the
                // layout defines it.
                String zodiac = ZodiacUtil.getZodiacSign(Integer.parseInt(birthday.split("-")[1]), Integer.parseInt(birthday.split("-")[2]));
                this.personalConstellationText.setText(zodiac);
            }
            catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
            // Follow value 0 hides the attention button entirely, 1 shows the followed icon, and 2
            // shows the unfollowed icon. Any other value leaves the button as onCreateView set it.
            switch (this.userInfo.getFollow()) {
                case 0: {
                    this.attentionButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.attention_img1);
                    this.isAttention = false;
                    this.attentionButton.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    this.attentionButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.attention_img);
                    this.isAttention = true;
                    break;
                }
                case 2: {
                    this.attentionButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.attention_img1);
                    this.isAttention = false;
                }
            }
            // The appraisal is shown as a percentage; for example, 87 becomes "87%".
            this.favorableText.setText(String.valueOf(this.userInfo.getAppraisal()) + "%");
            this.fanCountText.setText(String.valueOf(this.userInfo.getFansNum()) + "");
            this.presentCountText.setText(String.valueOf(this.userInfo.getSendGift()) + "");
            this.likeCountText.setText(String.valueOf(this.userInfo.getSumApplaud()) + "");
            this.userInfo.getRecordFile();
            // With a record file the play area is clickable and shows the play icon. Without one
            // it is made unclickable and shows the no-voice icon, so the shared click listener
            // gets no play clicks.
            if (!TextUtils.isEmpty(this.userInfo.getRecordFile())) {
                this.playVoiceLayout.setClickable(true);
                this.playVoiceLayout.setFocusable(true);
                this.playStateImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.voice_play);
                this.voiceUrl = "http://www.backend.example/" + this.userInfo.getRecordFile();
                // The duration gets two apostrophes appended; for example, 15 is shown as 15''.
                this.voiceSecondText.setText(String.valueOf(this.userInfo.getRetime()) + "''");
            } else {
                this.playVoiceLayout.setClickable(false);
                this.playVoiceLayout.setFocusable(false);
                this.playStateImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.voice_no);
            }
            // oauth 1 selects the red badge, and any other value the gray one.
            if (this.userInfo.getOauth() == 1) {
                this.authImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.auth_img_red);
            } else {
                this.authImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.auth_img_gray);
            }
            // VIP levels 1 to 3 pick a rank badge. Any other level hides the badge, and nothing in
            // this method makes it visible again.
            switch (this.userInfo.getVipLevel()) {
                case 1: {
                    this.personalVipLevelImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank1);
                    break;
                }
                case 2: {
                    this.personalVipLevelImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank2);
                    break;
                }
                case 3: {
                    this.personalVipLevelImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank3);
                    break;
                }
                default: {
                    this.personalVipLevelImage.setVisibility(View.GONE);
                }
            }
            switch (this.userInfo.getVipLevel()) {
                case 1: {
                    this.personalVipLevelImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank1);
                    break;
                }
                case 2: {
                    this.personalVipLevelImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank2);
                    break;
                }
                case 3: {
                    this.personalVipLevelImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank3);
                    break;
                }
                default: {
                    this.personalVipLevelImage.setVisibility(View.GONE);
                }
            }
            // Each of the four ranking rows works the same way: a top value of 1, 2 or 3 shows the
            // row with that digit and a fixed label for that place, and any other value hides the
            // row.
            switch (this.userInfo.getJxTop()) {
                case 1: {
                    this.rankingLinear.setVisibility(View.VISIBLE);
                    this.jxNumText.setText("1");
                    this.jxRankingText.setText("\u6d41\u661f\u9996\u5bcc");
                    break;
                }
                case 2: {
                    this.rankingLinear.setVisibility(View.VISIBLE);
                    this.jxNumText.setText("2");
                    this.jxRankingText.setText("\u5bcc\u6709\u5929\u4e0b");
                    break;
                }
                case 3: {
                    this.rankingLinear.setVisibility(View.VISIBLE);
                    this.jxNumText.setText("3");
                    this.jxRankingText.setText("\u5bcc\u7532\u4e00\u65b9");
                    break;
                }
                default: {
                    this.rankingLinear.setVisibility(View.GONE);
                }
            }
            switch (this.userInfo.getMxTop()) {
                case 1: {
                    this.rankingLinear1.setVisibility(View.VISIBLE);
                    this.mxNumText.setText("1");
                    this.mxRankingText.setText("\u72ec\u9886\u98ce\u9a9a");
                    break;
                }
                case 2: {
                    this.rankingLinear1.setVisibility(View.VISIBLE);
                    this.mxNumText.setText("2");
                    this.mxRankingText.setText("\u9b45\u60d1\u5929\u6210");
                    break;
                }
                case 3: {
                    this.rankingLinear1.setVisibility(View.VISIBLE);
                    this.mxNumText.setText("3");
                    this.mxRankingText.setText("\u56fd\u8272\u5929\u9999");
                    break;
                }
                default: {
                    this.rankingLinear1.setVisibility(View.GONE);
                }
            }
            switch (this.userInfo.getXyTop()) {
                case 1: {
                    this.rankingLinear2.setVisibility(View.VISIBLE);
                    this.xyNumText.setText("1");
                    this.xyRankingText.setText("\u5929\u4f7f\u4e00\u65cf");
                    break;
                }
                case 2: {
                    this.rankingLinear2.setVisibility(View.VISIBLE);
                    this.xyNumText.setText("2");
                    this.xyRankingText.setText("\u7cbe\u7075\u4e00\u65cf");
                    break;
                }
                case 3: {
                    this.rankingLinear2.setVisibility(View.VISIBLE);
                    this.xyNumText.setText("3");
                    this.xyRankingText.setText("\u4f7f\u8005\u4e00\u65cf");
                    break;
                }
                default: {
                    this.rankingLinear2.setVisibility(View.GONE);
                }
            }
            switch (this.userInfo.getXxTop()) {
                case 1: {
                    this.rankingLinear3.setVisibility(View.VISIBLE);
                    this.xxNumText.setText("1");
                    this.xxRankingText.setText("\u6700\u4f73\u65b0\u79c0");
                    break;
                }
                case 2: {
                    this.rankingLinear3.setVisibility(View.VISIBLE);
                    this.xxNumText.setText("2");
                    this.xxRankingText.setText("\u95ea\u4eae\u65b0\u661f");
                    break;
                }
                case 3: {
                    this.rankingLinear3.setVisibility(View.VISIBLE);
                    this.xxNumText.setText("3");
                    this.xxRankingText.setText("\u5d2d\u9732\u5934\u89d2");
                    break;
                }
                default: {
                    this.rankingLinear3.setVisibility(View.GONE);
                }
            }
            // The signature is trimmed before the emptiness check, so a signature of only spaces
            // hides the row. The untrimmed text is what gets displayed.
            if (!TextUtils.isEmpty(this.userInfo.getSignature().trim())) {
                this.signatureLayout.setVisibility(View.VISIBLE);
                this.signatureText.setText(this.userInfo.getSignature());
            } else {
                this.signatureLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.userInfo.getSignature().trim())) {
                this.signatureLayout.setVisibility(View.VISIBLE);
                this.signatureText.setText(this.userInfo.getSignature());
            } else {
                this.signatureLayout.setVisibility(View.GONE);
            }
            // avatarUrl keeps the relative path, not the full address; submitReport stores that
            // path in its row.
            if (!TextUtils.isEmpty(this.userInfo.getHeadIco())) {
                this.avatarUrl = this.userInfo.getHeadIco();
                this.imageLoader.displayImage("http://www.backend.example/" + this.userInfo.getHeadIco(), this.personalImage, this.imageOptions);
            }
            // A profile with no background image falls back to a bundled drawable, loaded through
            // the same image loader and options.
            if (!TextUtils.isEmpty(this.userInfo.getHeadBac())) {
                this.imageLoader.displayImage("http://www.backend.example/" + this.userInfo.getHeadBac(), this.albumBg, this.imageOptions);
            } else {
                // default album background from the app's drawables
                this.imageLoader.displayImage("drawable://2130837784", this.albumBg, this.imageOptions);
            }
            // Wishes are reloaded from the local wish store for this uid, replacing the items that
            // came with the cached profile. Only a null result hides the section: an empty list
            // still shows it.
            this.wishes = this.followService.queryWishesByUser(this.uid, this.activity);
            if (this.wishes != null) {
                this.wishesLayout.setVisibility(View.VISIBLE);
                this.wishesAdapter = new WishListAdapter(this.activity, this.wishes, this.imageLoader);
                this.wishesList.setAdapter(this.wishesAdapter);
                // The list height is set after the adapter is attached, so the helper works on the
                // filled list.
                ListViewUtil.setListViewHeight(this.wishesList);
            } else {
                this.wishesLayout.setVisibility(View.GONE);
            }
            // The request body reuses GiftOrderData, with helpTypeCode in the userId slot and the
            // viewed uid in the nickname slot. The reply goes to findMemberHandler.
            GiftOrderData pod = new GiftOrderData();
            pod.setUserId(AppConstants.helpTypeCode);
            pod.setUserNick(this.uid);
            RequestTask request = new RequestTask(this.activity, this.findMemberHandler, pod, "http://www.backend.example/app.php/User/find_member", 40);
            RequestMonitor.getInstance().submit(request, 1);
        } else {
            GiftOrderData pod = new GiftOrderData();
            pod.setUserId(AppConstants.helpTypeCode);
            pod.setUserNick(this.uid);
            RequestTask request = new RequestTask(this.activity, this.findMemberHandler, pod, "http://www.backend.example/app.php/User/find_member", 40);
            RequestMonitor.getInstance().submit(request, 1);
        }
        // this account is always shown as online without asking the server
        if (this.uid.equals("106231")) {
            this.isLineText.setText("\u5728\u7ebf");
        } else {
            // Online state comes from a separate service, and its reply goes to onlineHandler,
            // which is separate from the profile handler.
            RequestTask request = new RequestTask(this.activity, this.onlineHandler, this.uid, "http://www.backend.example:9090/plugins/islines/islines", 68);
            RequestMonitor.getInstance().submit(request, 1);
        }
        // Wish rows respond to taps for the whole life of the view, whether or not the wish list
        // was shown.
        this.wishesList.setOnItemClickListener(new WishItemClickListener(this));
    }

    /**
     * Frees the avatar and the album background before the fragment goes away. System.gc only asks
     * the runtime for a collection, so the memory is not guaranteed to be reclaimed at once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.personalImage.recycle();
        this.recycleImageView(this.albumBg);
        System.gc();
    }

}
