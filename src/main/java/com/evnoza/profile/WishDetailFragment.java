/*
 * Shows one wish with its comment list and lets the user comment, give stars and share. onCreate
 * reads the launch arguments and preferences. onCreateView inflates the page, adds a separately
 * inflated wish header to the comment ListView, and builds the comment adapter. onActivityCreated
 * sizes the header image, wires one shared click listener to the buttons, starts the load task and
 * attaches the list listeners. Handlers and listeners built in the constructor hold a reference
 * back to this fragment and write into its package-visible fields. toggleInputPanel swaps between
 * the emoji panel and the soft keyboard and locks the sliding menu while the panel is open.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.adapter.WishCommentAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.database.AppointmentDatabase;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.response.been.WishDetailInfo;
import com.evnoza.storage.WishCommentDao;
import com.evnoza.storage.WishDao;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.ViewUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class WishDetailFragment extends BaseFragment
{

    /**
     * Every handler and listener is created here with a back reference to this fragment, so all of
     * them exist before onActivityCreated attaches them to views.
     */
    public WishDetailFragment()
    {
        maxCommentLength = 45;
        isLoading = false;
        isInputShown = false;
        isTextPending = false;
        likeStatus = 1;
        emptyPosition = -1;
        emptyIndex = -1;
        pendingList = new ArrayList();
        uiHandler = new Handler();
        mainHandler = new Handler();
        wechatAppId = "YOUR_WECHAT_APP_ID";
        detailHandler = new WishDetailHandler(this);
        praiseHandler = new WishListHandler(this);
        followHandler = new WishGoldHandler(this);
        priceHandler = new WishAcceptedHandler(this);
        commentSendHandler = new CountTextHandler(this);
        inputHandler = new WishCommentHandler(this);
        moneyHandler = new NoopHandler(this);
        yuehuiHandler = new WishDetailOnlineStatusHandler(this);
        clickListener = new WishClickListener(this);
        // These are the message codes WishDetailLoadingHandler handles: 1 shows the loading dialog and 2
        // dismisses it.
        msgShowLoading = 1;
        msgHideLoading = 2;
        loadingHandler = new WishDetailLoadingHandler(this);
        scrollListener = new CommentScrollListener(this);
    }

    /**
     * Reads the counter stored under "meteor_shower" plus the current user id, treating a missing
     * key as 0, and writes it back one higher. For user "42" the key is "meteor_shower42".
     * commit() writes synchronously.
     */
    private void incrementMeteorShower()
    {
        android.content.SharedPreferences.Editor editor = appointingPrefs.edit();
        int i = appointingPrefs.getInt((new StringBuilder("meteor_shower")).append(userId).toString(), 0);
        editor.putInt((new StringBuilder("meteor_shower")).append(userId).toString(), i + 1);
        editor.commit();
    }

    /**
     * Inserts one 18-slot row for this gift into the appointment database, then bumps the user's
     * counter and flags the user–owner pair. Slots 0–4 are the given value, the current user id,
     * the wish owner's uid, the wish title and the current time. Slot 14 holds the epoch
     * milliseconds as text. wishTitle and wishSubtitle are filled by WishDetailHandler from the
     * loaded detail.
     */
    void recordGift(String s)
    {
        Object aobj[] = new Object[18];
        aobj[0] = s;
        aobj[1] = userId;
        aobj[2] = uid;
        aobj[3] = wishTitle;
        aobj[4] = CommonUtil.currentTime();
        aobj[5] = Integer.valueOf(31);
        aobj[6] = Integer.valueOf(10);
        aobj[7] = Integer.valueOf(20);
        aobj[8] = wishSubtitle;
        aobj[9] = Integer.valueOf(-1);
        aobj[10] = "";
        aobj[11] = "";
        aobj[12] = "";
        aobj[13] = "";
        aobj[14] = String.valueOf(System.currentTimeMillis());
        aobj[15] = "";
        aobj[16] = "";
        aobj[17] = Integer.valueOf(0);
        requestSender.insert(aobj);
        incrementMeteorShower();
        // remember that an appointment with this wish owner exists
        android.content.SharedPreferences.Editor editor = appointmentPrefs.edit();
        // The key is the current user id followed directly by the owner's uid; for example, "12"
        // and "34" give "1234".
        editor.putBoolean((new StringBuilder(String.valueOf(userId))).append(uid).toString(), true);
        editor.commit();
    }

    /**
     * A transaction id for a WeChat request: the type followed by the current time.
     */
    String buildTransaction(String type)
    {
        // A null type yields the millisecond timestamp on its own.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Both arguments are ignored. The method only posts a DismissProgressRunnable to mainHandler,
     * so the runnable executes on the looper of the thread that built the fragment.
     */
    void reloadDetail(String s, String s1)
    {
        mainHandler.post(new DismissProgressRunnable(this));
    }

    /**
     * Gives the same result as buildTransaction: the string followed by the current milliseconds,
     * or the milliseconds alone when it is null.
     */
    private String appendTimestamp(String s)
    {
        if(s == null)
            s = String.valueOf(System.currentTimeMillis());
        else
            s = (new StringBuilder(String.valueOf(s))).append(System.currentTimeMillis()).toString();
        return s;
    }

    /**
     * Undoes what toggleInputPanel does when it opens the emoji panel: crosswise sliding goes off
     * and the sliding menu is re-enabled.
     */
    @Override
    public void onPauseState()
    {
        ((SlidingActivity)getActivity()).setCrosswiseSlide(false);
        ((SlidingActivity)getActivity()).slidingMenu.setMenuEnabled(true, true);
        System.out.println("================\u5237\u65B0WishDetailFragment===================");
    }

    /**
     * Reads views found in onCreateView, so it depends on that having run first.
     */
    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Caches the screen size globally in ScreenSize.size. Index 0 is used as the width and
        // index 1 as the height.
        ScreenSize.size = LocationHelper.getScreenSize(activity);
        screenWidth = ScreenSize.size[0];
        int height = ScreenSize.size[1];
        // Integer division gives one eightieth of the width; a 720 px screen gives 9.
        screenUnit = screenWidth / 80;
        if(fromSource == 1)
        {
            // Source 1 hides the go button and the top rule.
            goButton.setVisibility(View.GONE);
            topRule.setVisibility(View.GONE);
        }
        softKeyboard = (InputMethodManager)commentInput.getContext().getSystemService("input_method");
        // The wish image is full width (-1 is MATCH_PARENT) and 60% of the screen width tall; a
        // 720 px screen gives 432 px.
        int i = (int)((double)screenWidth * 0.59999999999999998D);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, i);
        layoutparams.leftMargin = 15;
        layoutparams.rightMargin = 20;
        layoutparams.topMargin = 15;
        layoutparams.bottomMargin = 20;
        wishImage.setLayoutParams(layoutparams);
        ((SlidingActivity)getActivity()).setCrosswiseSlide(false);
        // Images are cached in memory and on disc, decoded as RGB_565 (two bytes per pixel, no
        // alpha) and stretched to the exact target view size.
        imageOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
        // All these views share the one clickListener built in the constructor.
        goButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        squareButton.setOnClickListener(clickListener);
        praiseImage.setOnClickListener(clickListener);
        priceButton.setOnClickListener(clickListener);
        ViewUtils.applyClickEffect(priceButton);
        inputSwitch.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        wishDetailLayout.setOnClickListener(clickListener);
        wishActLayout.setOnClickListener(clickListener);
        ViewUtils.applyClickEffect(sendButton);
        yuehuiButton.setOnClickListener(clickListener);
        ViewUtils.applyClickEffect(yuehuiButton);
        wishImage.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        (new WishLoadTask(this)).execute();
        commentList.setOnScrollListener(scrollListener);
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only while the list
        // flings.
        commentList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true));
        commentInput.setOnClickListener(new WishPanelToggleListener(this));
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        commentList.setOnItemClickListener(new WishDetailCommentClickListener(this));
        // The count stored under AppConstants.helpTypeCode in "push_group_chat" controls the
        // broadcast badge. Any value above 0 shows it; 0 or a missing key hides it.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
        int j = sharedpreferences.getInt(AppConstants.helpTypeCode, 0);
        if(j > 0)
            broadcastNews.setVisibility(View.VISIBLE);
        else
            broadcastNews.setVisibility(View.GONE);
        // The same count is handed to the activity's slide listener together with its current
        // horizontal slide offset.
        int k = ((SlidingActivity)getActivity()).slideOffsetX;
        ((SlidingActivity)getActivity()).slideListener.onRangeChanged(k, j);
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Each handler is null until it is assigned, hence the checks. When both are set, both
        // receive the same result.
        if(shareResultHandler != null)
            shareResultHandler.authorizeCallBack(i, j, intent);
        if(tencentAuthHandler != null)
            tencentAuthHandler.onActivityResult(i, j, intent);
    }

    /**
     * Reads uid, wishId, viewId and the "from" source from the arguments. An empty or missing uid
     * shows a long toast and calls handleBack, and the rest of onCreate still runs.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if(getArguments() != null)
        {
            uid = getArguments().getString("uid");
            wishId = getArguments().getString("wishId");
            viewId = getArguments().getInt("viewId");
            fromSource = getArguments().getInt("from");
            if(uid == null || uid.length() <= 0)
            {
                Toast.makeText(activity, "\u83B7\u53D6\u6570\u636E\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\uFF01", Toast.LENGTH_LONG).show();
                ((SlidingActivity)getActivity()).handleBack();
            }
        }
        requestSender = new AppointmentDatabase(getActivity());
        loginPrefs = getActivity().getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        // userId comes from the "user" entry of LOGIN_INFO and prefixes the keys that recordGift
        // and incrementMeteorShower build.
        userId = loginPrefs.getString("user", "");
        appointmentPrefs = getActivity().getSharedPreferences("push_is_have_appointment", Context.MODE_PRIVATE);
        appointingPrefs = getActivity().getSharedPreferences("push_appointment_ing", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.activity_wish_detail2, null);
        activity = getActivity();
        titleView = (TextView)view.findViewById(R.id.top_title1);
        topLine = (TextView)view.findViewById(R.id.is_line);
        topLine.setVisibility(View.VISIBLE);
        goButton = (Button)view.findViewById(R.id.go1);
        goButton.setVisibility(View.VISIBLE);
        topRule = view.findViewById(R.id.top_rule);
        goButton.setBackgroundResource(R.drawable.person_button);
        backButton = (Button)view.findViewById(R.id.back1);
        backButton.setBackgroundResource(R.drawable.back_button_bg);
        backButton.setVisibility(View.VISIBLE);
        squareButton = (Button)view.findViewById(R.id.square_btn);
        broadcastNews = (TextView)view.findViewById(R.id.broad_news);
        progressBar = (ProgressBar)view.findViewById(R.id.progress1);
        commentList = (ListView)view.findViewById(R.id.wish_comment_list);
        commentInput = (EditText)view.findViewById(R.id.input_comment);
        inputSwitch = (Button)view.findViewById(R.id.input_switch);
        sendButton = (Button)view.findViewById(R.id.comment_send);
        wishDetailLayout = (RelativeLayout)view.findViewById(R.id.wish_detail_act);
        emojiFrame = (FrameLayout)view.findViewById(R.id.wish_frame);
        pagerContainer = (ViewGroup)view.findViewById(R.id.wish_viewGroup);
        guidePager = (ViewPager)view.findViewById(R.id.wish_guidePages);
        // The wish header is inflated separately because it becomes the first row of the comment
        // list rather than part of the page layout.
        View view1 = ((SlidingActivity)getActivity()).getLayoutInflater().inflate(R.layout.wish_detail_top, null);
        wishImage = (ImageView)view1.findViewById(R.id.wish_dettail_img);
        typeButton = (Button)view1.findViewById(R.id.wish_detail_types);
        contentView = (TextView)view1.findViewById(R.id.wish_content);
        attentionCount = (TextView)view1.findViewById(R.id.attention_count);
        commentCount = (TextView)view1.findViewById(R.id.wish_detail_comment_count);
        seekProgressText = (TextView)view1.findViewById(R.id.seek_progress);
        progressSeek = (SeekBar)view1.findViewById(R.id.wish_seekbar);
        likeView = (TextView)view1.findViewById(R.id.wish_like);
        priceButton = (Button)view1.findViewById(R.id.wish_price);
        praiseImage = (ImageView)view1.findViewById(R.id.wish_praise_img);
        yuehuiButton = (Button)view1.findViewById(R.id.yuehui);
        wishActLayout = (RelativeLayout)view1.findViewById(R.id.wish_act);
        moneyView = (TextView)view1.findViewById(R.id.wish_money);
        moneySumView = (TextView)view1.findViewById(R.id.wish_money_sum);
        seekLine = (LinearLayout)view1.findViewById(R.id.wish_seek_line);
        shareButton = (Button)view1.findViewById(R.id.wish_deatil_share);
        // The header is added before setAdapter, since older Android versions throw when a header
        // is added afterwards. Passing false for selectable keeps taps on the header from reaching
        // the item click listener.
        commentList.addHeaderView(view1, null, false);
        // comments outlives view re-creation, so the new adapter is built around the existing
        // list.
        if(comments == null)
            comments = new ArrayList();
        commentAdapter = new WishCommentAdapter(activity, comments, this, viewId, imageLoader);
        commentList.setAdapter(commentAdapter);
        return view;
    }

    @Override
    public void onPageChanged(int i, int j)
    {
        super.onPageChanged(i, j);
        System.out.println("wishdetail");
        // Uses the same badge rule as onActivityCreated: a positive j shows broadcastNews and
        // anything else hides it.
        if(j > 0)
            broadcastNews.setVisibility(View.VISIBLE);
        else
            broadcastNews.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy()
    {
        // Releases the header image before the fragment goes. System.gc() only requests a
        // collection.
        recycleImage(wishImage);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    final void showGiveWishDialog()
    {
        // The dialog is shown before its content is set. The content view is later sized to the
        // display width, with wrap-content height (-2), and centred vertically.
        Dialog dialog = new Dialog(activity, R.style.CustomDialogStyle);
        dialog.show();
        View view = LayoutInflater.from(activity).inflate(R.layout.give_wish_gold_dialog, null);
        view.findFocus();
        // The label set next embeds remainingAmount, which is the wish target minus the amount
        // received and stays 0 until a detail with a nonzero target arrives.
        wishGoldInput = (EditText)view.findViewById(R.id.input_wish_gold);
        ((TextView)view.findViewById(R.id.sy_wish_money)).setText((new StringBuilder("Ta\u7684\u201C\u4EBA\u68EE\u201D\u4E0D\u5706\u6EE1\u9700\u60A8\u652F\u63F4")).append(remainingAmount).append("\u9897\u6D41\u661F").toString());
        Button button = (Button)view.findViewById(R.id.give_wish_gold);
        ViewUtils.applyClickEffect(button);
        inputMethod = (InputMethodManager)wishGoldInput.getContext().getSystemService("input_method");
        // The send and cancel listeners are both given this dialog instance.
        button.setOnClickListener(new SendStarClickListener(this, dialog));
        view.findViewById(R.id.cancle_give).setOnClickListener(new WishGiveCancelListener(this, dialog));
        Display display = activity.getWindowManager().getDefaultDisplay();
        dialog.setContentView(view, new android.widget.LinearLayout.LayoutParams(display.getWidth(), -2));
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Stores s as pending input, then flips between the emoji panel and the soft keyboard. Opening
     * the panel hides the keyboard, turns crosswise sliding on and disables the sliding menu.
     * Closing it toggles the keyboard back and re-enables the menu. isInputShown starts false and
     * records which mode is active, so each call reverses the previous one.
     */
    public void toggleInputPanel(String s)
    {
        isTextPending = true;
        inputText = s;
        if(!isInputShown)
        {
            inputSwitch.setBackgroundResource(R.drawable.chat_face);
            emojiFrame.setVisibility(View.VISIBLE);
            ((SlidingActivity)getActivity()).setCrosswiseSlide(true);
            ((SlidingActivity)getActivity()).slidingMenu.setMenuEnabled(false, false);
            commentInput.setFocusableInTouchMode(true);
            commentInput.requestFocus();
            // The keyboard is hidden only when the input method is active, because the emoji panel
            // takes its place.
            if(softKeyboard.isActive())
                softKeyboard.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            isInputShown = true;
        } else
        {
            inputSwitch.setBackgroundResource(R.drawable.chat_text);
            emojiFrame.setVisibility(View.GONE);
            ((SlidingActivity)getActivity()).setCrosswiseSlide(false);
            ((SlidingActivity)getActivity()).slidingMenu.setMenuEnabled(true, true);
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, passed as the hide flag of the toggle.
            softKeyboard.toggleSoftInput(0, 2);
            isInputShown = false;
        }
    }

    /**
     * Detaches the image. If a drawable still remains, its bitmap is recycled unless it already
     * is, and its callback is cleared so it stops referencing the view.
     */
    private void recycleImage(ImageView imageview)
    {
        imageview.setImageBitmap(null);
        Drawable drawable = imageview.getDrawable();
        if(drawable != null)
        {
            if(drawable instanceof BitmapDrawable)
            {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if(bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
            drawable.setCallback(null);
        }
    }

    WishDetailInfo wishDetail;
    String inputText;
    String sessionKey;
    InputMethodManager inputMethod;
    WishCommentAdapter commentAdapter;
    DisplayImageOptions imageOptions;
    public com.weibo.sdk.android.sso.SsoHandler shareResultHandler;
    public com.tencent.tauth.Tencent tencentAuthHandler;
    private RelativeLayout wishActLayout;
    private RelativeLayout wishDetailLayout;
    AlertDialog loadingDialog;
    EditText wishGoldInput;
    /**
     * Holds the wish owner's id, first from the arguments and then overwritten by the loaded
     * detail.
     */
    String uid;
    String wishTitle;
    String wishSubtitle;
    String wishId;
    /** Number of smiley pages (WishLoadTask). */
    int unusedFlag;
    /** Gold of the stars being given, ten per star. */
    int wishCount;
    /**
     * totalAmount is the wish's money target. Both values are set by WishDetailHandler only when
     * that target is nonzero.
     */
    int remainingAmount;
    int totalAmount;
    /**
     * Passed to the comment adapter in onCreateView and kept across view re-creation.
     */
    List comments;
    int viewId;
    /**
     * Holds the logged-in user id read from LOGIN_INFO in onCreate.
     */
    String userId;
    private SharedPreferences loginPrefs;
    /**
     * Holds the "from" argument; the value 1 hides the go button and the top rule.
     */
    int fromSource;
    ViewPager guidePager;
    ViewGroup pagerContainer;
    FrameLayout emojiFrame;
    int screenWidth;
    int screenUnit;
    Activity activity;
    TextView titleView;
    private TextView broadcastNews;
    TextView topLine;
    ProgressBar progressBar;
    private Button goButton;
    private Button backButton;
    private Button squareButton;
    private View topRule;
    TextView likeView;
    private Button priceButton;
    ImageView wishImage;
    Button typeButton;
    TextView contentView;
    TextView attentionCount;
    TextView commentCount;
    TextView seekProgressText;
    SeekBar progressSeek;
    ListView commentList;
    EditText commentInput;
    Button inputSwitch;
    Button sendButton;
    ImageView praiseImage;
    InputMethodManager softKeyboard;
    int screenHeight;
    ImageView shareImage;
    ImageView ratingImages[];
    /**
     * WishDetailHandler uses this local store to replace the saved copy of each loaded wish.
     */
    WishDao wishInfoBinder;
    WishCommentDao detailHelper;
    TextView moneyView;
    TextView moneySumView;
    private Button yuehuiButton;
    /**
     * Opened in onCreate; recordGift inserts its rows here.
     */
    AppointmentDatabase requestSender;
    String shareUrl;
    /**
     * Holds one boolean per user–owner pair, written by recordGift.
     */
    private SharedPreferences appointmentPrefs;
    /**
     * Holds the per-user "meteor_shower" counter that incrementMeteorShower bumps.
     */
    private SharedPreferences appointingPrefs;
    LinearLayout seekLine;
    private Button shareButton;
    com.weibo.sdk.android.Weibo weiboClient;
    private Handler mainHandler;
    Dialog giveDialog;
    final int maxCommentLength;
    boolean isLoading;
    /**
     * true while the emoji panel is shown in place of the keyboard.
     */
    boolean isInputShown;
    boolean isTextPending;
    /**
     * The detail's applaud status; 1 and -1 select the two like images. It starts at 1.
     */
    int likeStatus;
    private final int emptyPosition;
    private final int emptyIndex;
    private List pendingList;
    private Handler uiHandler;
    private final String wechatAppId;
    Handler detailHandler;
    Handler praiseHandler;
    Handler followHandler;
    Handler priceHandler;
    Handler commentSendHandler;
    Handler inputHandler;
    Handler moneyHandler;
    Handler yuehuiHandler;
    View.OnClickListener clickListener;
    private final int msgShowLoading;
    private final int msgHideLoading;
    private Handler loadingHandler;
    AbsListView.OnScrollListener scrollListener;
}
