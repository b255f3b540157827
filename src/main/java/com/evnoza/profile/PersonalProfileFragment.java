/*
 * Shows another user's profile page inside a SlidingActivity, with a wish list below a header of
 * profile widgets. onCreate reads the target uid, backType and viewId from the arguments, and
 * onCreateView inflates the list and header and finds their views. onActivityCreated wires the
 * listeners, fills the header at once from a locally cached UserDetailResult when one exists, and
 * then submits a find_member request in both cases, so fresh data reaches userInfoHandler later.
 * It also submits an online-status request whose result goes to onlineHandler. The blacklist,
 * report and gift dialogs are built on demand, and each listener class is given this fragment
 * together with the dialog it acts on.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.adapter.EditableWishAdapter;
import com.evnoza.app.agreement.R;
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
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import hnz.wheel.widget.CircularImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PersonalProfileFragment extends BaseFragment {
	TextView remindOnlineView;
    UserInfoStore userLoader;
    UserInfo userInfo;
    UserExtra userDetail;
    EditableWishAdapter wishListAdapter;
    DisplayImageOptions imageOptions;
    LinearLayout wishesLayout;
    LinearLayout signatureLayout;
    TextView fanCountView;
    TextView presentCountView;
    TextView likeCountView;
    private ImageView trendsImage;
    private TextView trendsTimeView;
    private TextView trendsTextView;
    private TextView distanceView;
    private TextView dateView;
    private TextView commentView;
    private ImageView personalPhotoBgView;
    ImageView albumBgImage;
    TextView jxRankingView;
    TextView mxRankingView;
    TextView xyRankingView;
    TextView xxRankingView;
    TextView jxNumView;
    TextView mxNumView;
    TextView xyNumView;
    TextView xxNumView;
    LinearLayout rankingLayout;
    LinearLayout rankingLayout1;
    LinearLayout rankingLayout2;
    LinearLayout rankingLayout3;
    TextView topTitleView;
    TextView isLineView;
    private Button goButton;
    private Button backButton;
    private Button squareButton;
    private TextView broadNewsView;
    Button attentionButton;
    private LinearLayout operateLayout;
    private LinearLayout sendMessageLayout;
    private LinearLayout giveGiftsLayout;
    /**
     * These gift dialog views are static, so every instance of this fragment shares them. Each
     * showGiveGiftDialog call overwrites them, and onDestroy sets them to null.
     */
    static LinearLayout giveBeforeLayout;
    static LinearLayout chooseGiftLayout;
    private static TextView giftNameView;
    ListView wishesList;
    CircularImage avatarImage;
    LinearLayout playVoiceLayout;
    TextView voiceSecondView;
    LinearLayout rankingContainer;
    TextView favorableView;
    ImageView sexImage;
    TextView ageView;
    TextView constellationView;
    TextView signatureView;
    ImageView authImage;
    ImageView vipLevelImage;
    private LinearLayout trendsLayout;
    ProgressBar progressBar;
    String userId;
    Activity activity;

    WishDao wishDao;
    private SharedPreferences loginPrefs;
    MyFriendCacheDatabase friendCacheDb;
    private RelativeLayout personalLayout;
    private FrameLayout personalFrame;
    private SharedPreferences pushPrefs;
    private TextView hisWishView;

    String targetUid;
    int backType;
    EditText leaveMessageEdit;
    private ImageView giftImage;
    private TextView giftPriceView;
    private TextView giftRewardView;
    /**
     * Set from userInfo.getFollow() in onActivityCreated: 1 gives true, while 0 and 2 give false.
     * Any other value keeps the current value, which starts as false.
     */
    boolean isFollowed = false;
    org.jivesoftware.smack.Roster chatSession;
    String sessionKeyA;
    String sessionKeyB;
    String avatarUrl;
    /**
     * Set when a gift is chosen in showGiveGiftDialog, and written by recordGreeting as the
     * seventeenth value of the row.
     */
    String giftCode;
    String sessionKeyC;
    List wishList;
    MediaPlayer mediaPlayer;
    String voiceUrl;
    boolean isSelfFlag = false;
    boolean isPlaying = false;
    ImageView playStateImage;
    int viewId;
    AlertDialog activeDialog;
    final int modeReport = 1;
    final int modeBlock = 2;
    final int modeNone = 0;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs it.
     * Every handler field here is therefore tied to the thread that creates this fragment, and
     * that thread must have a Looper.
     */
    private Handler uiHandler = new Handler();
    /**
     * Receives the result of the find_member request submitted in onActivityCreated.
     */
    Handler userInfoHandler = new ProfileLoadHandler(this);
    Handler followHandler = new VoicePlayHandler(this);
    Handler unfollowHandler = new PersonalProfileGiftHandler(this);
    Handler giftHandler = new NoticeResultHandler(this);
    Handler wishHandler = new NetMessageHandler(this);
    AppointmentDatabase messageSender;
    /**
     * Receives the result of the online-status request submitted in onActivityCreated.
     */
    private Handler onlineHandler = new PersonalProfileOnlineStatusHandler(this);
    /**
     * A single listener shared by nine views in onActivityCreated. The attention button gets its
     * own listener instead.
     */
    View.OnClickListener clickListener = new ChatClickListener(this);
    private final int statusOnline = 1;
    private final int statusOffline = 2;
    private Handler errorHandler = new LoadingHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The avatar is released through CircularImage's own recycle call, while the album
        // background goes through recycleImage so its view drops the bitmap before the bitmap is
        // recycled.
        avatarImage.recycle();
        recycleImage(albumBgImage);
        giveBeforeLayout = null;
        chooseGiftLayout = null;
        giftNameView = null;
        // This only asks the VM to collect garbage; it does not force a collection.
        System.gc();
    }

    private void bindAttentionClick() {
        attentionButton.setOnClickListener(new PersonalProfileAttentionClickListener(this));
    }

    final void showPullBlackDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        // An AlertDialog builds its own content when it is first shown. setContentView must
        // therefore come after show(), or the custom view would be replaced.
        dlg.show();
        View view = activity.getLayoutInflater().inflate(
                R.layout.pull_black_dialog, null);
        view.findViewById(R.id.pull_the_black).setOnClickListener(
                new ActionDialogListener(this, dlg));
        view.findViewById(R.id.black_and_report).setOnClickListener(
                new PersonalProfileBlacklistConfirmListener(this, dlg));
        remindOnlineView = (TextView) view.findViewById(R.id.remind_online);
        // When neither the cache nor the network has supplied userInfo yet, the remind label keeps
        // the text from the layout. A remind value of 1 offers to cancel the online reminder; any
        // other value offers to turn it on.
        if (userInfo != null) {
            if (userInfo.getRemind() == 1) {
                remindOnlineView.setText("取消上线提醒");
            } else {
                remindOnlineView.setText("上线通知");
            }
        }
        view.findViewById(R.id.online_remind).setOnClickListener(
                new PersonalProfileNoticeToggleListener(this, dlg));
        view.findViewById(R.id.cancle_pull).setOnClickListener(
                new PersonalProfilePullBlackCancelListener(this, dlg));
        // The dialog width is set to the display width in pixels, so the sheet spans the whole
        // screen.
        Display display = activity.getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(display.getWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dlg.setContentView(view, params);
        final Window window = dlg.getWindow();
        // Bottom gravity combined with the bottom_dlg animation makes the dialog slide up from the
        // bottom edge as an action sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dlg);
    }

    // 点击举报
    final void showReportDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        View view = activity.getLayoutInflater().inflate(
                R.layout.report_dialog, null);
        // Four report reasons and a cancel button, each with its own listener class. Each listener
        // receives this fragment and the dialog instance.
        view.findViewById(R.id.harassing_messages).setOnClickListener(
                new ReportTypeOneListener(this, dlg));
        view.findViewById(R.id.pornographic_messages).setOnClickListener(
                new ReportTypeTwoListener(this, dlg));
        view.findViewById(R.id.improper_personal_data).setOnClickListener(
                new ReportTypeThreeListener(this, dlg));
        view.findViewById(R.id.data_theft).setOnClickListener(
                new ReportTypeFourListener(this, dlg));
        view.findViewById(R.id.cancle_report).setOnClickListener(
                new CloseDialogListener(this, dlg));

        // Uses the same full-width, bottom-anchored layout as showPullBlackDialog. setContentView
        // again comes after show() for the same reason.
        Display display = activity.getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(display.getWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dlg.setContentView(view, params);
        final Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dlg);
    }

    /**
     * Detaches the image from the view before recycling it, so the view never draws a recycled
     * bitmap. A null drawable is skipped entirely. A drawable that is not a BitmapDrawable only
     * has its callback cleared, which stops the drawable from holding a reference back to the
     * view.
     */
    private void recycleImage(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        imageView.setImageBitmap(null);
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            drawable.setCallback(null);
        }
    }

    /**
     * Builds an 18-value row and inserts it through AppointmentDatabase. Each value goes by
     * position, so the order must match what insert expects. The row includes the sender, the
     * receiver, avatarUrl, the current time in milliseconds as a string, and giftCode.
     */
    void recordGreeting(String greetingInfo) {
        Object[] args = new Object[] { greetingInfo,
                userId, targetUid, sessionKeyA,
                CommonUtil.currentDate(), 31, 10, 20, avatarUrl, -1, "", "",
                "", "", String.valueOf(System.currentTimeMillis()),
                sessionKeyB, giftCode, 0 };
        messageSender.insert(args);
        SharedPreferences.Editor editor = pushPrefs.edit();
        // The preference key is the two ids joined with nothing between them, so user "12" and
        // target "345" give the key "12345". commit writes synchronously before the method
        // returns.
        editor.putBoolean(userId + targetUid, true);
        editor.commit();
    }

    /**
     * Returns null when the asset cannot be opened; the IOException is printed and swallowed. It
     * also returns null when BitmapFactory cannot decode the stream.
     */
    private Bitmap loadAssetBitmap(String path) {
        AssetManager asm = getResources().getAssets();
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = asm.open(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 选取礼物
    private void showGiveGiftDialog(int giftIndex, String price) {
        // Does nothing once the fragment is detached, because getActivity() is then null.
        if (getActivity() != null) {
            final Dialog giveDlg = new Dialog(getActivity(),
                    R.style.CustomDialogStyle);
            giveDlg.show();
            View giftView = LayoutInflater.from(activity).inflate(
                    R.layout.give_gift_dialog, null);
            giftView.findFocus();
            leaveMessageEdit = (EditText) giftView.findViewById(R.id.leave_message_edit);
            giveBeforeLayout = (LinearLayout) giftView.findViewById(R.id.give_before);
            chooseGiftLayout = (LinearLayout) giftView.findViewById(R.id.choose_gift_after);
            giftImage = (ImageView) giftView.findViewById(R.id.gift_img);
            giftNameView = (TextView) giftView.findViewById(R.id.gift_name);
            giftPriceView = (TextView) giftView.findViewById(R.id.gift_price);
            giftRewardView = (TextView) giftView.findViewById(R.id.gift_reward);
            // A non-negative index switches the dialog from the pick-a-gift state to the
            // chosen-gift state. The index is used in AppConstants.itemIds, giftNames and
            // rewardAmounts, so those three arrays must line up and be long enough for any index
            // passed in.
            if (giftIndex >= 0) {
                giveBeforeLayout.setVisibility(View.GONE);
                chooseGiftLayout.setVisibility(View.VISIBLE);
                giftNameView.setText(giftIndex + "");
                // The asset path comes from the gift's id. For example, an itemIds entry of "7"
                // loads gift/gift7.png.
                giftImage.setImageBitmap(loadAssetBitmap("gift/gift"
                        + AppConstants.itemIds[giftIndex] + ".png"));
                giftNameView.setText(AppConstants.giftNames[giftIndex]);
                giftPriceView.setText(price);
                // The reward text is rewardAmounts divided by 10, followed by 颗. For an int array,
                // an entry of 150 shows as 15颗.
                giftRewardView.setText(AppConstants.rewardAmounts[giftIndex]
                        / 10 + "颗");
                giftCode = AppConstants.itemIds[giftIndex];
            }
            // GiftSendListener captures the index and price in effect when the dialog was built,
            // together with the dialog itself.
            giveBeforeLayout.setOnClickListener(new OpenSubpageListener(this,
                    giveDlg));
            giftView.findViewById(R.id.give_away).setOnClickListener(
                    new GiftSendListener(this, giftIndex, price, giveDlg));
            giftView.findViewById(R.id.dlg_cancel).setOnClickListener(
                    new PersonalProfileGiftCancelListener(this, giveDlg));
            Display display = activity.getWindowManager().getDefaultDisplay();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(display.getWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The dialog takes the full display width and is centred vertically rather than
            // anchored to the bottom.
            giveDlg.setContentView(giftView, params);
            Window window = giveDlg.getWindow();
            window.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void onPauseState() {
        ((SlidingActivity) getActivity()).setCrosswiseSlide(false);
        ((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(true, true);
        // The FindMemberTask runs on uiHandler half a second after this call, not immediately.
        uiHandler.postDelayed(new FindMemberTask(this), 500l);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root element's own layout params are
        // ignored.
        View view = inflater.inflate(R.layout.activity_personal2, null);
        // The cast requires the host activity to be a SlidingActivity; any other host throws a
        // ClassCastException here.
        activity = (SlidingActivity) getActivity();
        topTitleView = (TextView) view.findViewById(R.id.top_title1);
        topTitleView.setTextSize(16);
        isLineView = (TextView) view.findViewById(R.id.is_line);
        isLineView.setVisibility(View.VISIBLE);
        goButton = (Button) view.findViewById(R.id.go1);
        goButton.setBackgroundResource(R.drawable.friend_more_button);
        backButton = (Button) view.findViewById(R.id.back1);
        squareButton = (Button) view.findViewById(R.id.square_btn);
        broadNewsView = (TextView) view.findViewById(R.id.broad_news);

        // The profile header is inflated separately, and every header widget is looked up in it
        // rather than in the fragment's root view.
        View personalTopLayout = ((SlidingActivity) getActivity())
                .getLayoutInflater().inflate(R.layout.personal_top, null);
        attentionButton = (Button) personalTopLayout
                .findViewById(R.id.attention_img);
        attentionButton.setVisibility(View.VISIBLE);
        loginPrefs = activity
                .getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        // Holds the signed-in user's id, or an empty string when LOGIN_INFO has no "user" entry.
        // recordGreeting uses it both as the sender and in the preference key.
        userId = loginPrefs.getString("user", "");
        messageSender = new AppointmentDatabase(activity);
        operateLayout = (LinearLayout) personalTopLayout
                .findViewById(R.id.operate);
        operateLayout.setVisibility(View.VISIBLE);
        sendMessageLayout = (LinearLayout) personalTopLayout
                .findViewById(R.id.send_message);
        giveGiftsLayout = (LinearLayout) personalTopLayout
                .findViewById(R.id.give_gifts);
        wishesList = (ListView) view.findViewById(R.id.wishes_list);
        avatarImage = (CircularImage) personalTopLayout
                .findViewById(R.id.personal_img);
        playVoiceLayout = (LinearLayout) personalTopLayout
                .findViewById(R.id.play_voice);
        voiceSecondView = (TextView) personalTopLayout
                .findViewById(R.id.voice_second);
        rankingContainer = (LinearLayout) personalTopLayout
                .findViewById(R.id.ranking);
        favorableView = (TextView) personalTopLayout
                .findViewById(R.id.favorable);
        sexImage = (ImageView) personalTopLayout
                .findViewById(R.id.personal_sex);
        ageView = (TextView) personalTopLayout.findViewById(R.id.personal_age);
        constellationView = (TextView) personalTopLayout
                .findViewById(R.id.personal_constellation);
        signatureView = (TextView) personalTopLayout
                .findViewById(R.id.signature);
        trendsLayout = (LinearLayout) personalTopLayout
                .findViewById(R.id.trends);

        wishesLayout = (LinearLayout) view.findViewById(R.id.wishes);
        signatureLayout = (LinearLayout) personalTopLayout
                .findViewById(R.id.signature_linear);
        fanCountView = (TextView) personalTopLayout
                .findViewById(R.id.fan);
        presentCountView = (TextView) personalTopLayout
                .findViewById(R.id.present);
        likeCountView = (TextView) personalTopLayout
                .findViewById(R.id.like);
        trendsImage = (ImageView) personalTopLayout.findViewById(R.id.trends_img);
        trendsTimeView = (TextView) personalTopLayout.findViewById(R.id.trends_time);
        trendsTextView = (TextView) personalTopLayout.findViewById(R.id.trends_text);
        distanceView = (TextView) personalTopLayout.findViewById(R.id.distance);
        dateView = (TextView) personalTopLayout.findViewById(R.id.date);
        commentView = (TextView) personalTopLayout.findViewById(R.id.comment);
        personalPhotoBgView = (ImageView) personalTopLayout.findViewById(R.id.personal_photo_bg);
        albumBgImage = (ImageView) personalTopLayout
                .findViewById(R.id.album_bg);
        authImage = (ImageView) personalTopLayout
                .findViewById(R.id.auth_img_ltttle);

        jxRankingView = (TextView) personalTopLayout
                .findViewById(R.id.jx_ranking);
        mxRankingView = (TextView) personalTopLayout
                .findViewById(R.id.mx_ranking);
        xyRankingView = (TextView) personalTopLayout
                .findViewById(R.id.xy_ranking);
        xxRankingView = (TextView) personalTopLayout
                .findViewById(R.id.xx_ranking);

        rankingLayout = (LinearLayout) personalTopLayout.findViewById(R.id.ranking_linear);
        rankingLayout1 = (LinearLayout) personalTopLayout.findViewById(R.id.ranking_linear1);
        rankingLayout2 = (LinearLayout) personalTopLayout.findViewById(R.id.ranking_linear2);
        rankingLayout3 = (LinearLayout) personalTopLayout.findViewById(R.id.ranking_linear3);

        jxNumView = (TextView) personalTopLayout.findViewById(R.id.jx_num);
        mxNumView = (TextView) personalTopLayout.findViewById(R.id.mx_num);
        xyNumView = (TextView) personalTopLayout.findViewById(R.id.xy_num);
        xxNumView = (TextView) personalTopLayout.findViewById(R.id.xx_num);

        personalLayout = (RelativeLayout) personalTopLayout.findViewById(R.id.personal_t);
        personalFrame = (FrameLayout)personalTopLayout.findViewById(R.id.personal_f);
        hisWishView = (TextView) personalTopLayout.findViewById(R.id.his_wish);
        hisWishView.setText("Ta的愿望");

        progressBar = (ProgressBar) personalTopLayout
                .findViewById(R.id.person_progress);

        vipLevelImage = (ImageView) personalTopLayout
                .findViewById(R.id.personal_vip_level);

        playStateImage = (ImageView) personalTopLayout
                .findViewById(R.id.play_state);
        // The header is added with isSelectable false so it does not take item clicks. It is added
        // before setAdapter, which older ListView versions require.
        wishesList.addHeaderView(personalTopLayout, null, false);

        // The adapter starts with an empty list. onActivityCreated later swaps in the user's
        // wishes through setWishes.
        wishList = new ArrayList();

        wishListAdapter = new EditableWishAdapter(
                activity, wishList, imageLoader);
        wishesList.setAdapter(wishListAdapter);
        return view;
    }

    @Override
    public void onPageChanged(int newPageIndex, int pageSetId) {
        super.onPageChanged(newPageIndex, pageSetId);
        // The broadcast badge is shown only for a positive pageSetId. For example, 3 shows it,
        // while 0 or -1 hides it.
        if (pageSetId > 0) {
            broadNewsView.setVisibility(View.VISIBLE);
        } else {
            broadNewsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int pageSetId, int resultCode, Intent data) {
        super.onActivityResult(pageSetId, resultCode, data);
    }

    // 赠送礼物操作
    public void onGiftSelected(int giftIndex, String price) {
        // A negative index is ignored and no dialog opens. Only indices of 0 or more reach
        // showGiveGiftDialog from here, so this path always opens the dialog in the chosen-gift
        // state.
        if (giftIndex >= 0) {
            showGiveGiftDialog(giftIndex, price);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // backType defaults to 2 and viewId to 0 when the arguments lack them. Without any
        // arguments, targetUid stays null.
        if (getArguments() != null) {
            targetUid = getArguments().getString("uid");
            backType = getArguments().getInt("backType", 2);
            viewId = getArguments().getInt("viewId");
            // A missing or empty uid shows a toast and calls handleBack. That call does not end
            // this method, so the database and preferences below are still created.
            if (targetUid == null || targetUid.length() <= 0) {
                Toast.makeText(getActivity(), "获取数据失败，请检查网络！",
                        Toast.LENGTH_LONG).show();
                ((SlidingActivity) getActivity()).handleBack();
            }
        }
        friendCacheDb = new MyFriendCacheDatabase(getActivity());
        // recordGreeting later writes its per-pair flag into these preferences.
        pushPrefs = getActivity().getSharedPreferences("push_is_have_appointment",
                Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SlidingActivity) getActivity()).setCrosswiseSlide(false);
        // Listeners are attached here rather than in onCreateView, after the host activity exists.
        goButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        squareButton.setOnClickListener(clickListener);
        playVoiceLayout.setOnClickListener(clickListener);
        sendMessageLayout.setOnClickListener(clickListener);
        giveGiftsLayout.setOnClickListener(clickListener);
        personalPhotoBgView.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);
        trendsLayout.setOnClickListener(clickListener);
        bindAttentionClick();
        // Universal Image Loader's arguments mean loading continues while the list scrolls slowly
        // and pauses only during a fling.
        wishesList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false,
                true));
        userLoader = new UserInfoStore(activity);
        wishDao = new WishDao(activity);
        // Images are cached on disc, stretched to fill the target exactly, and decoded as RGB_565.
        // That format uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory.
        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheOnDisc(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // ScreenSize.size is a shared static, and every call here overwrites it for all of
        // its readers.
        ScreenSize.size = LocationHelper.getScreenSize(activity);
        int width= ScreenSize.size[0];
        // The header height is 60% of the screen width, truncated to an int. For example, a width
        // of 1080 gives 648 px and a width of 720 gives 432 px.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (width * 0.6));
        personalLayout.setLayoutParams(p);
        // A non-null cached result fills the header immediately. The find_member request below
        // then runs whether the cache hit or missed.
        UserDetailResult userDetailResult = userLoader.findUserInfo(targetUid, activity);
        if (userDetailResult != null) {
            userInfo = userDetailResult.getUser();
            userDetail = userDetailResult.getInfo();
            wishList = userDetailResult.getItems();
            topTitleView.setMaxEms(8);
            topTitleView.setText(userInfo.getName());// 设置用户的昵称
            if (userInfo.getSex() == 1) {
                sexImage.setBackgroundResource(R.drawable.sex_woman);
            } else {
                sexImage.setBackgroundResource(R.drawable.sex_man);
            }
            ZodiacUtil zodiacUtil = new ZodiacUtil();
            String birth = userInfo.getBirthday();
            IntHolder ih = new IntHolder();
            // The birthday is read as year-month-day separated by "-", so "1990-05-21" yields
            // 1990, 5 and 21. Any parse or index failure is swallowed and the age text stays
            // blank.
            if (birth != null) {
                try {
                    ih.setFirst(Integer.parseInt(birth.split("-")[0]));
                    ih.setSecond(Integer.parseInt(birth.split("-")[1]));
                    ih.setThird(Integer.parseInt(birth.split("-")[2]));
                    int age = zodiacUtil.getAge(activity, ih);
                    ageView.setText(age + "");
                } catch (Exception e) {
                }
            }
            // The sign is computed from the month and day alone. A missing or malformed birthday
            // throws inside this try, is printed, and leaves the constellation blank.
            try {
                String zodiac = ZodiacUtil.getZodiacSign(
                        Integer.parseInt(birth.split("-")[1]),
                        Integer.parseInt(birth.split("-")[2]));
                 constellationView.setText(zodiac);
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // A follow value of 0 hides the attention button. A value of 2 keeps it visible in the
            // not-followed state, and any other value leaves the button untouched.
            switch (userInfo.getFollow()) {
            case 0:
                attentionButton
                        .setBackgroundResource(R.drawable.no_attention_img);
                isFollowed = false;
                attentionButton.setVisibility(View.GONE);
                break;
            case 1:
                attentionButton.setBackgroundResource(R.drawable.attention_img2);
                isFollowed = true;
                break;
            case 2:
                attentionButton
                        .setBackgroundResource(R.drawable.no_attention_img);
                isFollowed = false;
                break;
            default:
                break;
            }
            // The appraisal is shown with a percent sign, so 95 becomes "95%".
            favorableView.setText(userInfo.getAppraisal() + "%");
            fanCountView.setText(userInfo.getFansNum() + "");
            presentCountView.setText(userInfo.getSendGift() + "");
            likeCountView.setText(userInfo.getSumApplaud() + "");
            View starView = CommonUtils.createStarView(userInfo.getRanking(),
                    activity);
            // createStarView may return null, in which case the ranking container is left empty.
            if (starView != null) {
                rankingContainer.addView(starView);
            }
            // Only a non-empty record file makes the voice area clickable and sets voiceUrl, which
            // is the server base joined with the file path. The length is shown with two
            // apostrophes after it, so 8 becomes 8''.
            if (!TextUtils.isEmpty(userInfo.getRecordFile())) {
                playVoiceLayout.setClickable(true);
                playVoiceLayout.setFocusable(true);
                playStateImage.setBackgroundResource(R.drawable.voice_play1);
                voiceUrl = "http://www.app-server.example/" + userInfo.getRecordFile();
                voiceSecondView.setText(userInfo.getRetime() + "''");
            } else {
                // 没有语音
                playVoiceLayout.setClickable(false);
                playVoiceLayout.setFocusable(false);
                playStateImage.setBackgroundResource(R.drawable.voice_no1);
            }
            if (userInfo.getOauth() == 1) {
                // 认证
                authImage.setBackgroundResource(R.drawable.auth_img_red);
            } else {
                authImage.setBackgroundResource(R.drawable.auth_img_gray);
            }
            // VIP levels 1 to 3 each select their own badge, and any other level hides the badge.
            switch (userInfo.getVipLevel()) {
            case 1:
                vipLevelImage.setBackgroundResource(R.drawable.rank1);
                break;
            case 2:
                vipLevelImage.setBackgroundResource(R.drawable.rank2);
                break;
            case 3:
                vipLevelImage.setBackgroundResource(R.drawable.rank3);
                break;
            default:
                vipLevelImage.setVisibility(View.GONE);
                break;
            }
            switch (userInfo.getVipLevel()) {
            case 1:
                vipLevelImage.setBackgroundResource(R.drawable.rank1);
                break;
            case 2:
                vipLevelImage.setBackgroundResource(R.drawable.rank2);
                break;
            case 3:
                vipLevelImage.setBackgroundResource(R.drawable.rank3);
                break;
            default:
                vipLevelImage.setVisibility(View.GONE);
                break;
            }

            // Each of the four ranking rows is handled independently. A top value of 1, 2 or 3
            // shows that row with the number and its title; any other value hides the row.
            switch (userInfo.getJxTop()) {
            case 1:
                rankingLayout.setVisibility(View.VISIBLE);
                jxNumView.setText("1");
                jxRankingView.setText("流星首富");
                break;
            case 2:
                rankingLayout.setVisibility(View.VISIBLE);
                jxNumView.setText("2");
                jxRankingView.setText("富有天下");
                break;
            case 3:
                rankingLayout.setVisibility(View.VISIBLE);
                jxNumView.setText("3");
                jxRankingView.setText("富甲一方");
                break;
            default:
                rankingLayout.setVisibility(View.GONE);
                break;
            }
            switch (userInfo.getMxTop()) {
            case 1:
                rankingLayout1.setVisibility(View.VISIBLE);
                mxNumView.setText("1");
                mxRankingView.setText("独领风骚");
                break;
            case 2:
                rankingLayout1.setVisibility(View.VISIBLE);
                mxNumView.setText("2");
                mxRankingView.setText("魅惑天成");
                break;
            case 3:
                rankingLayout1.setVisibility(View.VISIBLE);
                mxNumView.setText("3");
                mxRankingView.setText("国色天香");
                break;
            default:
                rankingLayout1.setVisibility(View.GONE);
                break;
            }
            switch (userInfo.getXyTop()) {
            case 1:
                rankingLayout2.setVisibility(View.VISIBLE);
                xyNumView.setText("1");
                xyRankingView.setText("天使一族");
                break;
            case 2:
                rankingLayout2.setVisibility(View.VISIBLE);
                xyNumView.setText("2");
                xyRankingView.setText("精灵一族");
                break;
            case 3:
                rankingLayout2.setVisibility(View.VISIBLE);
                xyNumView.setText("3");
                xyRankingView.setText("使者一族");
                break;
            default:
                rankingLayout2.setVisibility(View.GONE);
                break;
            }
            switch (userInfo.getXxTop()) {
            case 1:
                rankingLayout3.setVisibility(View.VISIBLE);
                xxNumView.setText("1");
                xxRankingView.setText("最佳新秀");
                break;
            case 2:
                rankingLayout3.setVisibility(View.VISIBLE);
                xxNumView.setText("2");
                xxRankingView.setText("闪亮新星");
                break;
            case 3:
                rankingLayout3.setVisibility(View.VISIBLE);
                xxNumView.setText("3");
                xxRankingView.setText("崭露头角");
                break;
            default:
                rankingLayout3.setVisibility(View.GONE);
                break;
            }
            // A signature made only of whitespace counts as empty and hides its row. The text that
            // is shown is the untrimmed signature.
            if (!TextUtils.isEmpty(userInfo.getSignature().trim())) {
                signatureLayout.setVisibility(View.VISIBLE);
                signatureView.setText(userInfo.getSignature());
            } else {
                signatureLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userInfo.getSignature().trim())) {
                signatureLayout.setVisibility(View.VISIBLE);
                signatureView.setText(userInfo.getSignature());
            } else {
                signatureLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userInfo.getHeadIco())) {
                // avatarUrl keeps the relative path, without the server prefix, and recordGreeting
                // writes it as the ninth value. It is only set when the path is non-empty.
                avatarUrl = userInfo.getHeadIco();
                imageLoader.displayImage("http://www.app-server.example/"
                        + userInfo.getHeadIco(), avatarImage, imageOptions);
            }

            
            if (!TextUtils.isEmpty(userInfo.getHeadBac())) {
                imageLoader.displayImage(
                        "http://www.app-server.example/"
                                + userInfo.getHeadBac(),
                        albumBgImage, imageOptions);
            } else {
                imageLoader.displayImage("drawable://2130837784", albumBgImage,
                        imageOptions);
            }

            // The wishes shown come from the local WishDao, not from the cached result. A null
            // result reaches the adapter as well; the only difference is that the wishes section
            // is made visible only when the result is non-null.
            wishList = wishDao.queryWishesByUser(targetUid, activity);
            if (wishList != null) {
                wishesLayout.setVisibility(View.VISIBLE);
                wishListAdapter.setWishes(wishList);
                wishListAdapter.notifyDataSetChanged();
            } else {
                wishListAdapter.setWishes(wishList);
                wishListAdapter.notifyDataSetChanged();
            }
            // The request carries AppConstants.helpTypeCode and targetUid in GiftOrderData's
            // userId and userNick fields. It is sent with tag 40, and its result is handled by
            // userInfoHandler.
            GiftOrderData  giftNoticeData = new GiftOrderData();
            giftNoticeData.setUserId(AppConstants.helpTypeCode);
            giftNoticeData.setUserNick(targetUid);
            RequestTask loadUserTask = new RequestTask(activity, userInfoHandler, giftNoticeData, "http://www.app-server.example/app.php/User/find_member", 40);
            RequestMonitor.getInstance().submit(loadUserTask, 1);
        } else { // 手机内容没有缓存
            // On a cache miss, only this request runs, so the header stays at its layout defaults
            // until userInfoHandler processes the response.
            GiftOrderData  giftNoticeData = new GiftOrderData();
            giftNoticeData.setUserId(AppConstants.helpTypeCode);
            giftNoticeData.setUserNick(targetUid);
            RequestTask loadUserTask = new RequestTask(activity, userInfoHandler, giftNoticeData, "http://www.app-server.example/app.php/User/find_member", 40);
            RequestMonitor.getInstance().submit(loadUserTask, 1);
        } // 获取用户的信息
        // One fixed uid is always shown as online without a request. Every other uid sends an
        // online-status query tagged 68, whose result goes to onlineHandler.
        if(targetUid.equals("106231")){
        	isLineView.setText("在线");
        }else{
        	RequestTask lineStatusTask = new RequestTask(activity,
    				onlineHandler, targetUid, "http://www.app-server.example:9090/plugins/islines/islines",
    				68);
    		RequestMonitor.getInstance().submit(lineStatusTask, 1);
        }
        wishesList.setOnItemClickListener(new PersonalProfileWishItemClickListener(
                this));
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "push_group_chat", Context.MODE_PRIVATE);
        // The badge count is stored in push_group_chat under AppConstants.helpTypeCode. Any
        // positive count shows the badge, and a missing key reads as 0 and hides it.
        int count = preferences.getInt(AppConstants.helpTypeCode, 0);
        if (count > 0) {
            broadNewsView.setVisibility(View.VISIBLE);
        } else {
            broadNewsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        // A saved otherUid replaces targetUid only when it is non-empty. backType falls back to 2
        // when it was not saved.
        if (savedInstanceState != null) {
            String otherUid = savedInstanceState.getString("otherUid");
            if (otherUid != null && otherUid.length() > 0) {
                targetUid = otherUid;
            }
            backType = savedInstanceState.getInt("backType", 2);
        }
    }
}
