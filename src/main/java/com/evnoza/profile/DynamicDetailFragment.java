/*
 * Shows one post with its comments, plus a comment box with a paged smiley picker. onCreate reads
 * the arguments, and onCreateView binds views and works out the smiley grid size.
 * onActivityCreated then wires listeners, starts the detail request and builds one page indicator
 * per smiley page, relying on pageCount from onCreateView. The package-level fields are shared
 * state: DetailHandler fills the views and dynamicInfo, and SendCommentHandler clears the input
 * and reloads. The report and delete dialogs slide up from the bottom and hand each choice to a
 * small click class.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnoza.app.SmileyManager;
import com.evnoza.app.agreement.R;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.model.UserExtra;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import hnz.wheel.widget.CircularImage;

public class DynamicDetailFragment extends BaseFragment {
    private TextView titleView;
    private Button goButton;
    private Button backButton;

    /**
     * 用户头像
     */
    CircularImage headImage;
    /**
     * 动态发布时间
     */
    TextView timeView;
    /**
     * 用户昵称
     */
    TextView nicknameView;
    /**
     * 用户年龄
     */
    TextView ageView;
    /**
     * 用户星座
     */
    TextView constellationView;
    /**
     * 留言内容
     */
    TextView contentView;
    /**
     * 用户性别
     */
    ImageView sexImage;
    /**
     * 大图片
     */
    ImageView messageImage;
    /**
     * 离你距离
     */
    TextView distanceView;
    /**
     * 回复数
     */
    TextView commentCountView;
    /**
     * 回复按钮
     */
    private ImageButton commentButton;
    /**
     * 设置按钮
     */
    private ImageButton settingsButton;
    /**
     * 回复列表
     */
    ListView commentList;

    /**
     * Taken from commentInput's context in onCreateView; used to show or hide the keyboard for the
     * comment box.
     */
    InputMethodManager inputMethodManager;
    private LinearLayout actionLayout;
    FrameLayout frameLayout;

    Activity activity;
    /**
     * Post id from the "dynamicId" argument; sent with the find and delete requests.
     */
    String dynamicId;

    /**
     * 用户登录id
     */
    String loginUser;

    /**
     * Set by DetailHandler on each successful load and null before the first one. Code that reads
     * it, such as SendCommentHandler, must run after that load.
     */
    UserExtra dynamicInfo;

    AlertDialog alertDialog;

    /**
     * Read by SendCommentHandler: when false, the frame is hidden again after a comment is sent.
     */
    boolean frameVisible = true;

    final int pageSize = 45;

    /**
     * from and viewId come from the arguments, where getInt gives 0 for a missing key. viewId is
     * passed on to CommentAdapter.
     */
    int from;
    String userId;
    int viewId;

    private final int defaultFromValue = -1;
    private final int defaultViewValue = -1;

    private int screenWidth;// 屏幕的宽
    int pageCount;// 总的页数
    int columnCount;// 每页列数

    private ViewGroup viewGroup;

    private ImageView indicatorView;

    /**
     * Shared by the first load, onPauseState and SendCommentHandler's reload, so every detail
     * reply is rendered the same way.
     */
    Handler detailHandler = new DetailHandler(DynamicDetailFragment.this);

    Handler sendHandler = new SendCommentHandler(DynamicDetailFragment.this);

    /**
     * Receives the reply to the push sent after a comment and ignores it.
     */
    Handler wishHandler = new NoopHandler(DynamicDetailFragment.this);

    View.OnClickListener clickListener = new InputClickListener(DynamicDetailFragment.this);
    /**
     * Values for loadingHandler: 1 starts loading, 2 ends it. The handlers send 2 directly as a
     * literal.
     */
    private final int loadingMessage = 1;
    private final int doneMessage = 2;
    Handler loadingHandler = new DynamicDetailLoadingHandler(DynamicDetailFragment.this);
    ScrollView scrollView;

    private ViewPager guidePager;
    EditText commentInput;
    Button inputSwitchButton;
    Button sendButton;

    /**
     * Receives the replies to every report request sent by the report click classes.
     */
    Handler reportHandler = new ToastHandler(DynamicDetailFragment.this);

    /**
     * Receives the reply to the delete request sent by ReportOrDeleteClick.
     */
    Handler deleteHandler = new ResultHandler(DynamicDetailFragment.this);

    /**
     * One indicator per smiley page, built in onActivityCreated.
     */
    ImageView[] indicators;

    /**
     * Opens a bottom sheet with four report reasons and a cancel item. Each reason sends its own
     * report for content and closes the sheet.
     */
    void showReportDialog(String content) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a custom view set earlier.
        dialog.show();

        LayoutInflater mInflater2 = activity.getLayoutInflater();

        View mView = mInflater2.inflate(R.layout.message_report_dialog, null);

        mView.findViewById(R.id.message_harassing_messages).setOnClickListener(new HarassReportClick(DynamicDetailFragment.this, content, dialog));
        mView.findViewById(R.id.message_pornographic_messages).setOnClickListener(new PornReportClick(DynamicDetailFragment.this, content, dialog));
        mView.findViewById(R.id.message_improper_personal_data).setOnClickListener(new PersonalDataReportClick(DynamicDetailFragment.this, content, dialog));
        mView.findViewById(R.id.message_data_theft).setOnClickListener(new DataTheftReportClick(DynamicDetailFragment.this, content, dialog));
        mView.findViewById(R.id.message_cancle_report).setOnClickListener(new ReportCancelClick(DynamicDetailFragment.this, dialog));

        Display d = activity.getWindowManager().getDefaultDisplay();
        // Taking the width from the display makes the sheet span the screen, while the height
        // wraps its content.
        dialog.setContentView(mView, new FrameLayout.LayoutParams(d.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dlg);

    }

    /**
     * report picks the title and action label, and it decides in ReportOrDeleteClick whether the
     * action opens the report sheet or sends a delete request.
     */
    void showPullBlackDialog(boolean report, final String content) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();

        LayoutInflater mInflater2 = activity.getLayoutInflater();

        View mView = mInflater2.inflate(R.layout.meaasge_pull_black_dialog, null);

        TextView dialogTitle = (TextView) mView.findViewById(R.id.dialog_title);

        TextView deleteText = (TextView) mView.findViewById(R.id.pull_delete);
        // When false, the title reads "operation" and the action reads "delete"; when true, both
        // read "report".
        if (!report) {
            dialogTitle.setText("操作");
            deleteText.setText("删除");
        } else {
            dialogTitle.setText("举报");
            deleteText.setText("举报");
        }

        mView.findViewById(R.id.messsage_pull_the_black).setOnClickListener(new ReportOrDeleteClick(DynamicDetailFragment.this, report, content, dialog));
        mView.findViewById(R.id.message_cancle_pull).setOnClickListener(new PullBlackCancelClick(DynamicDetailFragment.this, dialog));

        Display d = activity.getWindowManager().getDefaultDisplay();
        dialog.setContentView(mView, new FrameLayout.LayoutParams(d.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dlg);

    }

    /**
     * Sends the detail request again with detailHandler, so the post and comments are refetched
     * and redrawn. Unlike the first load, it does not send loadingMessage first.
     */
    @Override
    public void onPauseState() {
        RequestTask task = new RequestTask(getActivity(), detailHandler, dynamicId, "http://www.app-server.example/app.php/Dynamic/find_dynamic", 50);
        RequestMonitor.getInstance().submit(task, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.personal_dynamic_details, null);
        activity = getActivity();
        titleView = (TextView) view.findViewById(R.id.top_title);
        titleView.setText("动态详情");
        SharedPreferences sharedPreferences = activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        // The login id falls back to an empty string when none is saved.
        loginUser = sharedPreferences.getString("user", "");

        goButton = (Button) view.findViewById(R.id.go);
        goButton.setBackgroundResource(R.drawable.square_btn);
        backButton = (Button) view.findViewById(R.id.back);
        headImage = (CircularImage) view.findViewById(R.id.message_head_img);
        timeView = (TextView) view.findViewById(R.id.leave_message_time);
        nicknameView = (TextView) view.findViewById(R.id.message_personal_nickname);
        ageView = (TextView) view.findViewById(R.id.message_personal_age);
        constellationView = (TextView) view.findViewById(R.id.message_personal_constellation);
        contentView = (TextView) view.findViewById(R.id.leave_message_content);
        sexImage = (ImageView) view.findViewById(R.id.message_personal_sex);
        messageImage = (ImageView) view.findViewById(R.id.message_img);
        distanceView = (TextView) view.findViewById(R.id.message_distance);
        commentCountView = (TextView) view.findViewById(R.id.message_comment_count);
        commentButton = (ImageButton) view.findViewById(R.id.message_comment);
        settingsButton = (ImageButton) view.findViewById(R.id.message_set);
        commentList = (ListView) view.findViewById(R.id.dynamic_comment_list);
        commentInput = (EditText) view.findViewById(R.id.input_dyn_comment);
        inputSwitchButton = (Button) view.findViewById(R.id.input_dyn_switch);
        sendButton = (Button) view.findViewById(R.id.comment_dyn_send);
        actionLayout = (LinearLayout) view.findViewById(R.id.dyn_zct);
        frameLayout = (FrameLayout) view.findViewById(R.id.dynamic_frame);
        viewGroup = (ViewGroup) view.findViewById(R.id.dynamic_viewGroup);
        guidePager = (ViewPager) view.findViewById(R.id.dynamic_guidePages);
        scrollView = (ScrollView) view.findViewById(R.id.dynamic_scroll);

        // The size is also stored in ScreenSize.size; index 0 is used as the width.
        ScreenSize.size = LocationHelper.getScreenSize(activity);

        screenWidth = ScreenSize.size[0];
        inputMethodManager = (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Must run before smileyTexts is read below for the page count.
        SmileyManager.init(activity);

        // One column per 80 pixels of width plus one, capped at 8. For example, 480 px gives
        // 480/80+1 = 7, while 1080 px gives 14 and is capped to 8.
        columnCount = screenWidth / 80 + 1;
        if (columnCount > 8) {
            columnCount = 8;
        }

        // 总数%每页的个数如果不为0，则页数=总数/每页的个数+1
        if (SmileyManager.smileyTexts.length % (columnCount * 5 - 1) != 0) {
            // A page holds columnCount*5-1 smileys, so this is a ceiling division. With 7 columns
            // a page takes 34, and 100 smileys give 100/34+1 = 3 pages.
            pageCount = SmileyManager.smileyTexts.length / (columnCount * 5 - 1) + 1;
        } else
        // 否则页数=总数/每页的个数
        {
            pageCount = SmileyManager.smileyTexts.length / (columnCount * 5 - 1);
        }

        // Posted so ScrollRunnable runs later on the UI thread, after this method has returned the
        // view.
        scrollView.post(new ScrollRunnable(DynamicDetailFragment.this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, dynamicId and userId stay null while from and viewId stay 0.
        if (getArguments() != null) {
            dynamicId = getArguments().getString("dynamicId");
            from = getArguments().getInt("from");
            viewId = getArguments().getInt("viewId");
            userId = getArguments().getString("userId");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // One shared listener takes all these clicks, so InputClickListener has to tell them apart
        // by view.
        goButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        inputSwitchButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        actionLayout.setOnClickListener(clickListener);

        // Loading is shown before the request goes out; DetailHandler ends it on any reply.
        loadingHandler.sendEmptyMessage(loadingMessage);

        RequestTask task = new RequestTask(getActivity(), detailHandler, dynamicId, "http://www.app-server.example/app.php/Dynamic/find_dynamic", 50);

        RequestMonitor.getInstance().submit(task, 1);

        settingsButton.setOnClickListener(new ToggleClickListener(DynamicDetailFragment.this));

        // pageCount was set in onCreateView, which the fragment lifecycle runs before this method.
        indicators = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            indicatorView = new ImageView(activity);

            // Each dot is 15x15 pixels with 20 pixels of side padding. Only the first dot starts
            // focused, matching the pager's first page.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(15, 15);
            indicatorView.setLayoutParams(p);

            indicatorView.setPadding(20, 0, 20, 0);

            indicators[i] = indicatorView;
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator);

            }

            viewGroup.addView(indicators[i]);
        }

        guidePager.setAdapter(new DynamicDetailExpressionPagerAdapter(DynamicDetailFragment.this));

        guidePager.setOnPageChangeListener(new DynamicDetailPageChangeListener(DynamicDetailFragment.this));

        guidePager.setOnTouchListener(new GuidePagerTouchListener(DynamicDetailFragment.this));

        commentInput.addTextChangedListener(new CommentTextWatcher(DynamicDetailFragment.this));
    }
}
