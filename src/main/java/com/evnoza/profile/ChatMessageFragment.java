/*
 * Runs a one-to-one chat screen over an XMPP chat session. It sends text, voice, cropped-picture
 * and map-location messages as JSON message bodies, shows each one at once in a list, and writes a
 * history row for each to ChatDatabase. Lifecycle order matters. onCreateView calls bindViews to
 * find views and read the screen size. onActivityCreated then calls initChatView, whose
 * loadChatData call picks the conversation partner, before initIm opens the session for that
 * partner's jid. Sizes for the input bar, slide-up menu and voice-record hit area come from
 * measured drawable bounds. Voice recording is driven by a daemon Timer plus handler objects that
 * share the recording flags and counters.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

import com.evnoza.app.AppState;
import com.evnoza.app.BitmapUtils;
import com.evnoza.app.GiftMessage;
import com.evnoza.app.ImageFileCache;
import com.evnoza.app.SecretaryWindow;
import com.evnoza.app.SmileyManager;
import com.evnoza.app.XmppTool;
import com.evnoza.app.agreement.PictureInfoActivity;
import com.evnoza.app.agreement.R;
import com.evnoza.crop.CropImage;
import com.evnoza.database.AppointmentDatabase;
import com.evnoza.database.ChatDatabase;
import com.evnoza.shower.dialog.DialogUtil;
import com.evnoza.shower.dialog.AudioRecorder;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.BitmapUtil;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.FileUtil;
import com.evnoza.uitl.KeyboardListenRelativeLayout;
import com.evnoza.uitl.SettingsStore;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天
 * 
 */
public class ChatMessageFragment extends BaseFragment {

	ListView chatListView;
	ChatAdapter chatAdapter;
	String userId, userName;
	ChatDatabase dbHelper;
	/**
	 * Holds the displayed messages. In every append shown here, statusList gets 0 and
	 * sendStatusList gets "0" at the same moment, so the three lists stay the same length.
	 */
	List messageList = new ArrayList();//
	List statusList = new ArrayList();//发送短信状态
	List sendStatusList = new ArrayList();// 发送短信状态(为了优化消息)
	/**
	 * Built as otherUserId plus a fixed domain suffix in loadChatData. It is read by initIm and
	 * uploadFile, so it must be set before either runs.
	 */
	private String jid;// (otherUserId@chat.example)
	private ChatManager xmppManager;
	Chat chatSession;
	boolean recording = false;
	String picturePath;// 拍照后获取的地址
	String pictureFileName;
	private String voiceFilePath;// 录音文件地址
	String voiceFileName;
	String locationName;
	/**
	 * Tracks whether the slide-up button menu is showing; toggleMenu flips it and picks the
	 * opposite animation.
	 */
	private Boolean menuOpen = false;
	private FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
			0, 0);
	private FrameLayout.LayoutParams menuLayoutParams = new FrameLayout.LayoutParams(
			0, 0);
	/**
	 * Pixel heights derived from drawable bounds scaled by screen density in initChatView; zero
	 * until then.
	 */
	private int menuHeight;
	private int bottomBarHeight;
	private int topBarHeight;
	private LinearLayout menuButtonsLayout;
	private FrameLayout menuFrame;
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton okButton;
	private ImageButton menuButton;
	private ImageButton locationButton;
	private ImageButton cameraButton;
	private ImageButton pictureButton;
	ImageButton faceButton;
	ImageButton speakButton;
	private ImageButton speakMenuButton;
	private ImageButton textButton;
	Animation rotateAnimation;
	int screenWidth, screenHeight;
	Button sendButton;
	Button speakInputButton;
	InputMethodManager inputMethodManager;
	ImageFileCache fileSender;
	private SharedPreferences loginPrefs;
	com.nostra13.universalimageloader.core.DisplayImageOptions imageLoaderOptions;
	private KeyboardListenRelativeLayout keyboardLayout;// 主监听布局
	private Animation translateAnimation;
	private SettingsStore networkMonitor;
	FileTransferRequest smackConnection;
	File cacheFile;
	private final String imageMimeType = "image/*";
	ImageButton recordButton;// 录制按钮
	private RelativeLayout rootLayout;// 主布局
	private TextView recordMessageText;// 录音信息设置
	TextView recordTimeText;// 录音时间
	TextView recordTimeBar;// 语音时间（秒）
	private PopupWindow recordPopup;// 录音窗口
	private LinearLayout menuLayout;// 菜单layout
	private int listHeight;// 聊天窗口高度
	/**
	 * Holds {left, right, top, bottom} of the centred record image in raw screen coordinates,
	 * filled at the end of initChatView and read by isInRecordArea.
	 */
	private float speakArea[];// 发送语音区域
	/**
	 * True while menuLayout sits at left margin -screenWidth after toggleMenuLayout has slid it
	 * out.
	 */
	private boolean menuLayoutOpen = false;// 菜单layout开关
	boolean sendingFlag = false;// 发送短信标志
	/**
	 * Reset to "0" by resetRecordTimer whenever a recording ends or is cancelled.
	 */
	String lastTimeMark;// 时间节点标记
	Handler speechHandler;// 语言消息处理
	/**
	 * Tick counter for the recording timer; resetRecordTimer puts it back to 0.
	 */
	long timerCount = 0L;// 计时器计时
	private long timerPeriod = 1000L;// 计时器计时单位
	private Timer recordTimer = null;// 计时器
	private TimerTask recordTimerTask = null;// 计时器task
	private AppointmentDatabase historyDatabase;
	String otherUserId, otherUserName;
	/**
	 * A plain Message whose what keeps its default value. resetRecordTimer uses that value to drop
	 * pending timer messages from timerHandler.
	 */
	Message timerMessage = new Message();
	/**
	 * Shown as recordSeconds followed by "S" (for example "60S") when a recording is cancelled.
	 */
	int recordSeconds = 60;// 录音秒数
	/**
	 * Written into column 11 of every history row this class inserts.
	 */
	private final int unsetId = -1;
	private final int unsetCode = -1;
	String facePath, appointmentId;
	AlertDialog loadingDialog;
	SlidingActivity activity;
	int viewId;
	boolean voiceMode = false;
	/**
	 * Set in initChatView for two hard-coded partner ids; only then does sendTextMessage try
	 * tryAutoReply before sending.
	 */
	private boolean specialUser = false;
	/**
	 * Read from the "isInitData" argument. When true, the partner comes from the appointment
	 * database instead of the fragment arguments.
	 */
	boolean initDataMode = false;
	/**
	 * Handler bound to this fragment; resetRecordTimer removes its queued timer messages.
	 */
	Handler timerHandler = new ChatMessageHandler(this);
	private View rootView;

	/**
	 * Input width without and with the send button, computed from screen width minus the drawable
	 * widths beside it.
	 */
	int inputWidth, inputWidthWithSend;
	private int speakButtonWidth;
	EditText inputEditText;
	boolean inCancelArea = false;

	private ViewPager guidePager; // 表情切换显示的viewPager
	private ViewGroup pageIndicatorGroup;// 显示圆圈指示器的viewGroup
	private ImageView indicatorView; // 指示器
	ImageView[] indicators; // 指示器ImageView数组
	FrameLayout chatFrame;// 背景
	/**
	 * Number of smiley pages; one indicator ImageView is made per page.
	 */
	int pageCount;// 页数
	int pageSize;// 每行显示个数

	@Override
	public void onResumeState() {
		super.onResumeState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((SlidingActivity) getActivity())
				.setCrosswiseSlide(false);
		// The view is inflated without a parent, so its layout params come only from the layout
		// file.
		rootView = (View) inflater.inflate(
				R.layout.activity_xmppchat, null);
		// Must run before initChatView, which reads the views, screenWidth, screenHeight and the
		// activity field that bindViews sets.
		bindViews(rootView);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initChatView must finish first. Its loadChatData call sets otherUserId and jid, which
		// initIm uses to create the chat and record the current partner.
		initChatView();
		// 即时通讯
		initIm();

	}

	private void initIm() {

		// Gets the chat manager from the shared XMPP connection. createChat attaches no listener
		// here, and the FileTransferManager is kept so onResume and onPause can add and remove the
		// offer listener.
		xmppManager = XmppTool.getConnection(activity, true).getChatManager();
		chatSession = xmppManager.createChat(jid, null);
		fileOffers = new FileTransferManager(XmppTool.getConnection(activity, true));

		// Publishes the partner id in AppState while this screen is active.
		AppState.chatUserId = otherUserId;
	}

	private void initChatView() {
		

		// Cleared again in onDestroyView.
		AppState.chatActive = true;
		// Voice and picture bytes are saved through this cache; sendVoiceMessage sets its cache
		// type before writing.
		fileSender = new ImageFileCache(1);
		SmileyManager.init(activity);
		// message databases, 加载历史聊天数据
		dbHelper = new ChatDatabase(activity);
		networkMonitor = new SettingsStore(activity);
		inputMethodManager = (InputMethodManager) inputEditText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// 自己信息存储
		loginPrefs = activity.getSharedPreferences(
				"LOGIN_INFO", Context.MODE_PRIVATE);
		// Both values default to the empty string when nothing is stored, and they are spliced
		// into every history query below.
		userId = loginPrefs.getString("user", "");
		userName = loginPrefs.getString("name", "");

		// page size
		pageSize = screenWidth / 80;
		// Each smiley page holds pageSize*3-1 entries and a partial page adds one. For example,
		// with screenWidth 480, pageSize is 6 and each page holds 17; 100 smileys give 100/17=5
		// pages plus one for the remainder, 6 in all.
		if (SmileyManager.smileyTexts.length % (pageSize * 3 - 1) != 0) {
			pageCount = SmileyManager.smileyTexts.length / (pageSize * 3 - 1)
					+ 1;
		} else {
			pageCount = SmileyManager.smileyTexts.length / (pageSize * 3 - 1);
		}

		// The first indicator gets the focused drawable; PageIndicatorListener is attached to the
		// pager to move the focus when pages change.
		indicators = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			indicatorView = new ImageView(getActivity());
			indicatorView.setLayoutParams(new FrameLayout.LayoutParams(15, 15));
			indicatorView.setPadding(20, 0, 20, 0);
			indicators[i] = indicatorView;
			if (i == 0) {
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused); // 默认显示第一页

			} else {
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}

			pageIndicatorGroup.addView(indicators[i]);
		}

		// Keeps up to three pages on each side alive so swiping does not rebuild the smiley grids.
		guidePager.setOffscreenPageLimit(3);
		guidePager.setOnPageChangeListener(new PageIndicatorListener(this));
		guidePager.setAdapter(new ChatExpressionPagerAdapter(this));
		guidePager.setOnTouchListener(new PagerTouchListener(this));
		// 加载历史聊天数据
		loadChatData();

		// 特殊用户标签

		if ("106231".equals(otherUserId) || "106225".equals(otherUserId)) {
			specialUser = true;

		}
		// otherUserName is only known after loadChatData above has run.
		titleText.setText(otherUserName);
		float zoom = getActivity().getResources()
				.getDisplayMetrics().density;
		// inJustDecodeBounds fills only outWidth and outHeight, so each drawable is measured
		// without allocating its pixels.
		BitmapFactory.Options options1 = new BitmapFactory.Options();
		options1.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.photo_top, options1);
		topBarHeight = CommonUtil.scaleByZoom(
				zoom, options1.outHeight);
		BitmapFactory.Options option2 = new BitmapFactory.Options();
		option2.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_bottom, option2);
		bottomBarHeight = CommonUtil.scaleByZoom(
				zoom, option2.outHeight);
		// The space left between the top and bottom bars; it is later used as the height of the
		// record popup.
		listHeight = screenHeight - topBarHeight - bottomBarHeight;
		System.gc();
		BitmapFactory.Options option4 = new BitmapFactory.Options();
		option4.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_menu, option4);
		menuHeight = CommonUtil.scaleByZoom(
				zoom, option4.outHeight);
		// A bottom margin of bottomBarHeight - menuHeight places the buttons menuHeight below
		// their open position. toggleMenu later moves between that margin and bottomBarHeight.
		menuParams = (FrameLayout.LayoutParams) menuButtonsLayout
				.getLayoutParams();
		menuParams.setMargins(0, 0, 0, bottomBarHeight - menuHeight);
		menuButtonsLayout.setLayoutParams(menuParams);
		LinearLayout.LayoutParams templayoutParams = (LinearLayout.LayoutParams) menuFrame
				.getLayoutParams();
		// The frame is tall enough to hold both the bottom bar and the raised menu.
		templayoutParams.height = menuHeight + bottomBarHeight;
		menuFrame.setLayoutParams(templayoutParams);
		// Stored so toggleMenuLayout can change menuLayout's left margin when its slide ends.
		menuLayoutParams = (FrameLayout.LayoutParams) menuLayout
				.getLayoutParams();
		// 事件监听器
		KeyboardToggleClickListener menuListener = new KeyboardToggleClickListener(
				this);
		InputToggleListener speakMenuListener = new InputToggleListener(this);
		// 页顶部按钮
		backButton.setOnClickListener(new ChatBackClickListener(this));
		okButton.setBackgroundResource(R.drawable.person_button);
		okButton.setOnClickListener(new ContentFragmentOpenListener(this));
		// 页底部按钮
		menuButton.setOnClickListener(menuListener);
		speakMenuButton.setOnClickListener(new HideMenuClickListener(this));
		locationButton.setOnClickListener(new MapOpenClickListener(this));
		cameraButton.setOnClickListener(new ChatCameraClickListener(this));
		pictureButton.setOnClickListener(new PictureClickListener(this));

		faceButton.setOnClickListener(new FaceToggleListener(this));
		System.gc();
		// 计算输入框宽高
		BitmapFactory.Options option5 = new BitmapFactory.Options();
		option5.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_menu_add, option5);
		int buttonWidth = CommonUtil.scaleByZoom(
				zoom, option5.outWidth);

		BitmapFactory.Options option6 = new BitmapFactory.Options();
		option6.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_face, option6);
		int faceWidth = CommonUtil.scaleByZoom(
				zoom, option6.outWidth);

		BitmapFactory.Options option7 = new BitmapFactory.Options();
		option7.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_speak, option7);
		int shortButtonWidth = CommonUtil.scaleByZoom(
				zoom, option7.outWidth);

		ViewGroup.LayoutParams inputParams = inputEditText.getLayoutParams();
		// For example, on a 480 px screen with 60 px add, 60 px face and 60 px speak buttons, the
		// input gets 300 px.
		inputWidth = screenWidth - buttonWidth - faceWidth - shortButtonWidth;
		inputParams.width = inputWidth;
		inputEditText.setLayoutParams(inputParams);
		BitmapFactory.Options option8 = new BitmapFactory.Options();
		option8.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_send, option8);
		int sendButtonWidth = CommonUtil.scaleByZoom(
				zoom, option8.outWidth);

		BitmapFactory.Options option9 = new BitmapFactory.Options();
		option9.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_text, option9);
		int textButtonWidth = CommonUtil.scaleByZoom(
				zoom, option9.outWidth);

		// Used when the send button replaces the speak button, so the same example gives
		// 480-60-60-send width.
		inputWidthWithSend = screenWidth - buttonWidth - faceWidth
				- sendButtonWidth;
		// In voice mode, the hold-to-talk button fills the row except for the add and text
		// buttons.
		speakButtonWidth = screenWidth - buttonWidth - textButtonWidth;
		System.gc();
		ViewGroup.LayoutParams speakParams = speakInputButton.getLayoutParams();
		speakParams.width = speakButtonWidth;
		speakInputButton.setLayoutParams(speakParams);
		// 输入框监听事件
		inputEditText.addTextChangedListener(new InputTextWatcher(this));
		// 键盘事件监听
		rootLayout.setOnLongClickListener(new ChatLongClickListener(this));
		// Touching the list hides the keyboard. Touches on the root layout are routed to the
		// listener that handles releasing a recording.
		chatListView.setOnTouchListener(new KeyboardHideTouchListener(this));
		rootLayout.setOnTouchListener(new VoiceRecordReleaseListener(this));
		// A long press starts recording and the touch listener follows finger movement, so the two
		// listeners share the recording flags.
		speakInputButton.setOnLongClickListener(new VoiceRecordStartListener(
				this));
		speakInputButton.setOnTouchListener(new VoiceRecordMoveListener(this));
		speakButton.setOnClickListener(speakMenuListener);
		sendButton.setOnClickListener(new EmojiToggleClickListener(this));
		textButton.setOnClickListener(speakMenuListener);
		// 录音计算
		BitmapFactory.Options option0 = new BitmapFactory.Options();
		option0.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_speak_record, option0);
		int width = CommonUtil.scaleByZoom(zoom, option0.outWidth);
		int height = CommonUtil.scaleByZoom(zoom, option0.outHeight);
		// The integer difference is halved before widening to float. For example, screenWidth 480
		// and image width 200 give left 140 and right 340; screenHeight 800 and height 200 give
		// top 300 and bottom 500.
		float leftBorder = (screenWidth - width) / 2;
		float rightBorder = screenWidth - leftBorder;
		float upBorder = (screenHeight - height) / 2;
		float downBorder = screenHeight - upBorder;
		System.gc();
		// The vertical bounds are written as screenHeight minus the opposite border, which works
		// out to {upBorder, downBorder} because the image is centred.
		speakArea = new float[] { leftBorder, rightBorder,
				screenHeight - downBorder, screenHeight - upBorder };
		// Created last, after speakArea is ready.
		speechHandler = new VoiceTimerHandler(this);

	}

	@SuppressWarnings("unchecked")
	private void loadChatData() {
		// Runs inside initChatView, so dbHelper already exists; the fields set here decide the
		// partner for everything after.
		historyDatabase = new AppointmentDatabase(activity);
		Bundle userIdBundle = getArguments();
		// getArguments must be non-null; the fragment relies on its launcher passing a Bundle.
		initDataMode = userIdBundle.getBoolean("isInitData");
		boolean isAddSecretary = false;
		// In init mode, the first joined appointment row for this user with one of the two fixed
		// partner ids and state 31 supplies the partner, jid, face path and appointment id.
		if (initDataMode) {
			viewId = R.id.xmppchat_frames;

			// 处理历史消息
			List list1 = historyDatabase
					.queryWhereJoined(
							new String[] {
									"loginUserID = '" + userId + "'",
									"otherUserID in (106231,106225)","state= 31"},true);
			// If no row matches, otherUserId, jid and appointmentId stay null and later queries
			// use the text "null".
			if (list1 != null && list1.size() > 0) {
				Object[] temp = (Object[]) list1.get(0);

				otherUserId = (String) temp[3];
				otherUserName = (String) temp[4];
				jid = otherUserId + "@chat.example";
				facePath = (String) temp[9];

				appointmentId = (String) temp[1];

			}

		} else {
			// Normal mode takes the partner and appointment straight from the launch arguments.
			viewId = userIdBundle.getInt("viewId");
			otherUserId = userIdBundle.getString("XmppUser");
			otherUserName = userIdBundle.getString("XmppName");
			jid = otherUserId + "@chat.example";
			facePath = userIdBundle.getString("facePath");
			appointmentId = userIdBundle.getString("appointmentID");
			isAddSecretary = userIdBundle.getBoolean("isAddSecretary");

		}

		// 该预约还没有时间记录时添加时间
		List tempList2 = dbHelper
				.queryRows(null, "type= 'TIME' and loginUser= '" + userId
						+ "' and appointmentID= '" + appointmentId + "'",
						"id desc LIMIT 1");
		// A TIME row is inserted only when this appointment has none yet, so the first opening of
		// a chat gets a start time.
		if (tempList2 == null || tempList2.size() <= 0) {
			addTimeRecord(CommonUtil.currentDateTime());// 添加时间信息，只做开始聊天的第一次
		}

		// When the launcher asks for it, a greeting row from the partner (isSend false) is stored.
		if (isAddSecretary) {

			// 自动回复消息
			addChatRecord("您好，我是流星雨小秘书，最擅长为您解答咨询性问题，很高兴为您服务！小秘书人工服务时间为9:30-17:00。",false);
		}
		// 查询聊天历史(通过对方id修改旧消息的预约id和消息状态)
		List list2 = dbHelper.queryWhereJoined(
				new String[] {
						"loginUser= '" + userId + "'",
						"user= " + otherUserId,
						"isOfflineData= 31"},true);
		// Each matching offline row (isOfflineData 31) is moved onto the current appointment and
		// partner name, has column 14 set to 32, and is written back keyed on column 0.
		if (list2 != null && list2.size() > 0) {

			for (int i = 0; i < list2.size(); i++) {
				Object[] temp3 = (Object[]) list2.get(i);
				temp3[2] = appointmentId;
				temp3[4] = otherUserName;
				temp3[14] = 32;
				// 更新消息
				dbHelper.updateByColumn(temp3, 0);
			}

		}
		// The dialog is shown before LoadMessagesTask starts, so that task is expected to dismiss
		// loadingDialog once history is loaded.
		loadingDialog= DialogUtil.showLoadingDialog(getActivity(), "正在获取聊天信息，请稍后...",
				false);
		new LoadMessagesTask(this).execute(new String[] { "" });

	}

	/*
	 * 录音计时
	 */
	final void startRecordTimer() {
		// 如果计时器等于null则新开一个计时器
		if (recordTimer == null) {
			// 如果计时器TimerTask为null则新开一个计时器TimerTask
			if (recordTimerTask == null) {
				// A cancelled TimerTask cannot be scheduled again, which is why resetRecordTimer
				// nulls this field and a fresh task is built here.
				recordTimerTask = new VoiceTimerTask(this);
			}

			// A daemon Timer whose first tick comes after timerPeriod (1000 ms) and then repeats
			// every 1000 ms; the null check stops a second timer from stacking.
			recordTimer = new Timer(true);
			recordTimer.schedule(recordTimerTask, timerPeriod, timerPeriod);
		}
	}

	/*
	 * 清除录音窗口
	 */
	final void dismissRecordPopup() {
		// Safe to call before any popup has been shown.
		if (recordPopup != null)
			recordPopup.dismiss();

	}

	/**
	 * One recorder is shared for recording and playback; onPause releases it and onStop stops any
	 * playback.
	 */
	AudioRecorder voiceRecorder = new AudioRecorder(1);
	boolean recordingVoice = false;
	boolean pendingFlag = false;
	boolean enabled = true;

	/**
	 * 语音发送
	 */

	final synchronized void sendVoiceMessage() {
		// Does nothing unless recording is in progress. Every path inside clears recordingVoice
		// again so the next long press can start.
		if (recordingVoice) {
			voiceRecorder.stopRecording();// 停止录音

			resetRecordTimer(false);

			// A clip shorter than 1000 by getDuration is dropped without upload or history row.
			if (voiceRecorder.getDuration() < 1000) {
				recordingVoice = false;

			} else {

				// 发送语音
				fileSender
						.setCacheType(2);

				// The recorded bytes are cached under a new dated, random-numbered key. The
				// history row stores that key with ".amr" appended, not the recorder's own path.
				byte[] tempImage = FileUtil
						.readFileBytes(voiceRecorder.getFilePath());
				// 保存录音

				// 使用本地路径作为key
				String key = FileUtil
						.getPicturePath("/hnz/meteorShower/chat/down_voice/"
								+ CommonUtil.currentDate()
								+ "-"
								+ CommonUtil.randomDigits(
										10, 10));
				fileSender.saveBytes(tempImage, key);
				String tempKey = key + ".amr";
				voiceFilePath = voiceRecorder.getFilePath();

				String response = null;
				try {
					// The upload runs on the calling thread. A thrown exception leaves response
					// null, which falls into the failure toast below.
					response = CommonUtils.uploadRecord(
							tempImage, userId, null, voiceFilePath,
							"http://chat.example:9090/plugins/binaup/binaup");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Only the exact reply "1202" leads to sending the chat message; any other reply
				// or null shows a failure toast.
				if ("1202"
						.equals(response)) {

					String duration = voiceRecorder.getDurationText();
					// A duration text of "0" is replaced with "60", the full recording limit.
					if ("0".equals(duration)) {
						duration = "60";
					}
					
					// 发送消息
					JSONObject voicejsonObject = new JSONObject();
					JSONObject msgDic = new JSONObject();
					try {
					// 最外层的JSONObject内容
					voicejsonObject.put("type", "iVoice");
					// 装Dic的JSONObject内容
					msgDic.put("Picture", "none");
					msgDic.put("Content", "none");
					msgDic.put("Voice", "plugins/upload/upload?"
					+ "fileNames=" + voiceFileName);
					msgDic.put("ToUserName", otherUserId);
					msgDic.put("Duration", duration);
					msgDic.put("FromUserName", userId);
					msgDic.put("iType", "iVoice");
					voicejsonObject.put("msgDic", msgDic);
					} catch (JSONException e) {
					e.printStackTrace();
					}
					 // The JSON is the whole message body. The session is refreshed first, and a
					 // send failure toasts and returns before any history row or list entry is
					 // added.
					 org.jivesoftware.smack.packet.Message packet = new org.jivesoftware.smack.packet.Message();
					packet.setBody(voicejsonObject.toString());
					try {
					XmppTool.refreshSession(getActivity());
					chatSession.sendMessage(packet);
					} catch (Exception e) {
					Toast.makeText(getActivity(),
					"网络不好，请稍后再试！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					recordingVoice = false;
					return;
					}

					// 保存语音历史消息
					addLocationRecord(tempKey, duration, true, true);

					 // Voice entries are displayed with their duration text as the content and the
					 // raw bytes attached, as kind 3.
					 CharSequence temp = new SpannableStringBuilder(duration);
					messageList.add(new GiftMessage(userId, userName,
							3, temp,
							tempImage, CommonUtil.getTime("HH:mm"),
							"OUT"));
					 statusList.add(0);
					 sendStatusList.add("0");
					
					// 添加到消息
					chatAdapter.notifyDataSetChanged();
					// 显示最后一条消息
					chatListView.setSelection(chatAdapter
							.getCount() - 1);

					// Cleared only after the list is updated, so a new recording cannot start
					// mid-send.
					recordingVoice = false;
				} else {
					Toast.makeText(activity, "网络不好，发送数据失败",
							Toast.LENGTH_SHORT).show();
					recordingVoice = false;
				}

			}
		}
	}

	/*
	 * 发送文本消息
	 */
	final void sendTextMessage() {
		String sendText = inputEditText.getText().toString();

		// For the special partners, a matched keyword or off-hours time is answered locally by
		// tryAutoReply, and nothing is sent over XMPP.
		if (sendText != null && sendText.length() > 0) {
			// 推送发送消息
			if (specialUser && tryAutoReply(sendText)) {
				inputEditText.setText("");
				chatAdapter.notifyDataSetChanged();
				chatListView
						.setSelection(chatAdapter.getCount() - 1);
				return;
			}

			// The JSON layout matches the voice message, with Content carrying the text and the
			// other fields set to "none".
			JSONObject jsonObject = new JSONObject();
			JSONObject msgDic = new JSONObject();
			try {
				// 最外层的JSONObject内容
				jsonObject.put("type", "iMsg");
				// 装Dic的JSONObject内容
				msgDic.put("Picture", "none");
				msgDic.put("Content", sendText);
				msgDic.put("Voice", "none");
				msgDic.put("ToUserName", otherUserId);
				msgDic.put("Duration", "none");
				msgDic.put("FromUserName", userId);
				msgDic.put("iType", "iMsg");
				jsonObject.put("msgDic", msgDic);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A send failure toasts and returns, leaving the input text in place so it can be
			// retried.
			org.jivesoftware.smack.packet.Message packet = new org.jivesoftware.smack.packet.Message();
			try {
				packet.setBody(jsonObject.toString());
				XmppTool.refreshSession(getActivity());
				chatSession.sendMessage(packet);
			} catch (Exception e) {
				Toast.makeText(getActivity(), "网络不好，请稍后再试！",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				return;
			}

		}
		// Smiley codes are turned into images for display only; the history row keeps the plain
		// text.
		CharSequence temp = SmileyManager.getInstance(
				getActivity()).replaceSmileys(sendText);

		addChatRecord(sendText,true);

		messageList.add(new GiftMessage(userId, userName,
				1, temp,
				CommonUtil.getTime("HH:mm"), "OUT"));

		statusList.add(0);
		sendStatusList.add("0");

		inputEditText.setText("");
		chatAdapter.notifyDataSetChanged();
		chatListView.setSelection(chatAdapter.getCount() - 1);

	}

	/**
	 * 菜单按钮打开关闭
	 */
	final void toggleMenu() {
		// Opening rotates the button to -45 degrees and slides the buttons up by menuHeight. The
		// end listener then sets their bottom margin to bottomBarHeight so they stay there.
		if (!menuOpen) {
			menuOpen = true;
			menuButton.startAnimation(createRotateAnimation(-45.0F, 0.5F, 0.5F));
			menuButtonsLayout.startAnimation(createSlideAnimation(menuParams,
					0.0F, -menuHeight, 0, bottomBarHeight, menuButtonsLayout,
					500L));
			// Visibility changes right after the animation starts, so the open state shows during
			// the slide.
			menuButtonsLayout.setVisibility(View.VISIBLE);
		} else {
			menuOpen = false;
			// Closing slides down by menuHeight and ends with the bottom margin back at
			// bottomBarHeight - menuHeight.
			menuButton.startAnimation(createRotateAnimation(0.0F, 0.5F, 0.5F));
			menuButtonsLayout.startAnimation(createSlideAnimation(menuParams,
					0.0F, menuHeight, 0, bottomBarHeight - menuHeight,
					menuButtonsLayout, 500L));
			menuButtonsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 菜单layout左右滑动打开关闭
	 */
	final void toggleMenuLayout() {
		// Opening moves menuLayout left by the full screen width and fixes its left margin at
		// -screenWidth. Closing slides it back right and resets the margin to 0.
		if (!menuLayoutOpen) {
			menuLayout.startAnimation(createSlideAnimation(menuLayoutParams,
					-screenWidth, 0.0F, -screenWidth, 0, menuLayout, 500L));
			menuLayoutOpen = true;
		} else {
			menuLayout.startAnimation(createSlideAnimation(menuLayoutParams,
					screenWidth, 0.0F, 0, 0, menuLayout, 500L));
			menuLayoutOpen = false;
		}
	}

	/**
	 * 录音功能
	 */
	final void showRecordPopup() {
		// A new popup is built for each recording and holds the record button, message text and
		// time views that the timer code updates.
		View recordView = LayoutInflater.from(getActivity()).inflate(
				R.layout.xmpp_chat_record, null);

		// 控制
		recordButton = (ImageButton) recordView
				.findViewById(R.id.xmpp_chat_record_ib);
		recordMessageText = (TextView) recordView
				.findViewById(R.id.xmpp_chat_record_message_tv);
		recordTimeText = (TextView) recordView
				.findViewById(R.id.xmpp_chat_record_time_tv);
		recordTimeBar = (TextView) recordView
				.findViewById(R.id.xmpp_chat_record_time_bar);
		// The popup takes the full width and the list height computed in initChatView, and is
		// focusable.
		recordPopup = new PopupWindow(recordView, ViewGroup.LayoutParams.FILL_PARENT,
				listHeight, true);
		recordPopup.isFocusable();
		recordPopup.showAtLocation(recordView, Gravity.CENTER, 0, 0);

		recordPopup.update();

	}

	/**
	 * 打开图片查看
	 * 
	 * @param picture
	 *            图片
	 */
	synchronized void sendPictureMessage(final Bitmap picture) {

		// Opens PictureInfoActivity for the given bitmap with readPictureType 2, passing the
		// bitmap as a Parcelable extra; nothing goes over the chat session here.
		Bundle bundle = new Bundle();
		bundle.putInt("readPictureType", 2);
		bundle.putParcelable("picture", picture);
		Intent intent = new Intent(activity, PictureInfoActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/*
	 * 初始化相关view
	 */
	private void bindViews(View rootView) {
		// Also sets the activity and screen size fields that initChatView and initIm read.
		activity = (SlidingActivity) getActivity();
		Display display = activity.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		rootLayout = (RelativeLayout) rootView
				.findViewById(R.id.xmppchat_rl);
		backButton = (ImageButton) rootView
						.findViewById(R.id.record_title_back);
				titleText = (TextView) rootView
						.findViewById(R.id.record_title_text);
				okButton = (ImageButton) rootView
						.findViewById(R.id.record_title_ok);

		chatListView = (ListView) rootView
				.findViewById(R.id.xmppchat_listview);
		// ALWAYS_SCROLL keeps the list pinned to the newest row whenever the adapter changes.
		chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		chatAdapter = new ChatAdapter(this, activity);

		menuButton = (ImageButton) rootView
				.findViewById(R.id.xmppchat_menu_ib);// 添加
		menuFrame = (FrameLayout) rootView
				.findViewById(R.id.xmppchat_menu_fl);
		menuButtonsLayout = (LinearLayout) rootView
				.findViewById(R.id.xmppchat_menu_button);
		locationButton = (ImageButton) rootView
				.findViewById(R.id.chat_menu_location);
		cameraButton = (ImageButton) rootView
				.findViewById(R.id.chat_menu_camera);
		pictureButton = (ImageButton) rootView
				.findViewById(R.id.chat_menu_picture);
		faceButton = (ImageButton) rootView
				.findViewById(R.id.xmppchat_face_ib);
		inputEditText = (EditText) rootView
				.findViewById(R.id.xmppchat_input_et);

		speakButton = (ImageButton) rootView
				.findViewById(R.id.xmppchat_speak_ib);
		sendButton = (Button) rootView
				.findViewById(R.id.xmppchat_send);
		menuButton = (ImageButton) rootView
				.findViewById(R.id.xmppchat_menu_ib);// 添加
		menuLayout = (LinearLayout) rootView
				.findViewById(R.id.xmppchat_menu);
		speakMenuButton = (ImageButton) rootView
				.findViewById(R.id.xmppchat_speak_menu_ib);
		speakInputButton = (Button) rootView
				.findViewById(R.id.xmppchat_speak_menu_InputButton);
		textButton = (ImageButton) rootView
				.findViewById(R.id.xmppchat_speak_menu_text);
		chatFrame = (FrameLayout) rootView
				.findViewById(R.id.chat_frame);
		pageIndicatorGroup = (ViewGroup) rootView
				.findViewById(R.id.chat_viewGroup);
		guidePager = (ViewPager) rootView
				.findViewById(R.id.chat_guidePages);
		// Image loader options cache images in memory and on disk and decode as RGB_565 to halve
		// pixel memory.
		imageLoaderOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		keyboardLayout = (KeyboardListenRelativeLayout) rootView
		.findViewById(R.id.xmppchat_background);
		// The root layout reports keyboard show and hide to AudioFocusListener.
		keyboardLayout.setOnKeyboardStateChangedListener( new AudioFocusListener(this));

	}

	private void startUpload(final OutgoingFileTransfer transfer) {
		// The progress of the outgoing transfer is polled on its own thread so the UI thread is
		// not blocked.
		new Thread(new VoiceProgressPoller(this, transfer)).start();
	}

	/**
	 * 添加时间记录
	 */
	private void insertTimeRecord(String time, List list) {
		// TIME rows store the timestamp in column 7. Column 16, the history id, is userId twice,
		// the same form used for outgoing messages.
		Object[] data = { "TIME", appointmentId, userId, userName,
				CommonUtil.currentDate(), CommonUtil.currentTime(), 1,
				time, "", "", "", unsetId, userId, 32, 0, 0, userId + userId };
		dbHelper.insert(data);
		// When a list is given, the row is also appended to it so callers can show it without
		// querying again.
		if (list != null) {
			list.add(data);
		}
	}

	/**
	 * 添加文本记录
	 */
	void addChatRecord(String textString, boolean isSend) {


		Object[] data = new Object[17];

		// Outgoing rows use the user's own id and name with history id userId+userId; incoming
		// rows use the partner's with userId+otherUserId. addTimeRecordIfNeeded searches both
		// forms.
		if (isSend) {
			data[0] = "OUT";
			data[2] = userId;
			data[3] = userName;
			data[16] = userId + userId;

		} else {
			data[0] = "IN";
			data[2] = otherUserId;
			data[3] = otherUserName;
			data[16] = userId + otherUserId;

		}

		data[1] = appointmentId;

		data[4] = CommonUtil.currentDate();

		data[5] = CommonUtil.currentTime();

		// Column 6 holds the message kind: 1 for text here, 2 for images and 3 for voice in the
		// sibling methods.
		data[6] = 1;

		data[7] = textString;
		data[8] = "";
		data[9] = "";
		data[10] = "";
		data[11] = unsetId;
		data[12] = userId;
		// Columns 13 to 15 are 32, 0 and 0 for text; the image and voice methods put their send
		// state in 14 and 15 instead.
		data[13] = 32;
		data[14] = 0;
		data[15] = 0;

		dbHelper.insert(data);
	}

	/**
	 * 添加图片记录
	 */
	void addImageRecord(String imageUrl, boolean isOut,
			boolean isSending) {
		// Same 17-column row as addChatRecord, with the image URL in column 8 and kind 2.
		Object[] data = new Object[17];

		if (isOut) {
			data[0] = "OUT";
			data[2] = userId;
			data[3] = userName;
			data[16] = userId + userId;
		} else {
			data[0] = "IN";
			data[2] = otherUserId;
			data[3] = otherUserName;
			data[16] = userId + otherUserId;
		}

		data[1] = appointmentId;
		data[4] = CommonUtil.currentDate();
		data[5] = CommonUtil.currentTime();
		data[6] = 2;
		data[7] = "";
		data[8] = imageUrl;
		data[9] = "";
		data[10] = "";
		data[11] = unsetId;
		data[12] = userId;
		data[13] = 32;
		// Column 14 is 1 while the image is still being sent and 2 otherwise.
		if (isSending) {
			data[14] = 1;
		} else {
			data[14] = 2;
		}
		data[15] = 0;

		dbHelper.insert(data);
	}

	/**
	 * 距上一条时间记录超过5分钟或不在同一小时时添加时间记录
	 */
	void addTimeRecordIfNeeded(List list) {
		// Only the newest TIME row for this user in this conversation (either history id form) is
		// checked.
		List timeList = dbHelper.queryRows(null,
				"type= 'TIME' and loginUser= '" + userId
						+ "' and histroyID in (" + userId + userId + ","
						+ userId + otherUserId + ")", "id desc LIMIT 1");
		if (timeList != null && timeList.size() > 0) {
			Object[] data = (Object[]) timeList.get(0);
			String now = CommonUtil.currentDateTime();
			// Each timestamp is split at its first colon. The part before it is compared as text;
			// the part after is parsed as an integer.
			String nowHour = now.substring(0, now.indexOf(":"));
			String nowMinute = now.substring(now.indexOf(":") + 1);
			String last = (String) data[8];
			String lastHour = last.substring(0, last.indexOf(":"));
			String lastMinute = last.substring(last.indexOf(":") + 1);
			// If the parts before the colon match and the minutes are 02 then 09, 9-2=7 is above
			// 5, so a new row is added. 02 then 06 gives 4 and adds nothing. Any change before the
			// colon always adds a row.
			if (nowHour.equals(lastHour)) {
				if (Integer.parseInt(nowMinute)
						- Integer.parseInt(lastMinute) > 5) {
					insertTimeRecord(CommonUtil.currentDateTime(), list);
				}
			} else {
				insertTimeRecord(CommonUtil.currentDateTime(), list);
			}
		} else {
			insertTimeRecord(CommonUtil.currentDateTime(), list);
		}
	}

	/**
	 * 保存语音文件
	 */
	synchronized void saveAndPlayVoice(byte[] bytes,
			ImageButton playButton) {

		// Toggles playback. When nothing is playing, it writes the bytes to a new dated .amr file
		// in the voice cache folder and plays it; otherwise it stops and resets the button image.
		InputStream is = null;
		FileOutputStream fos = null;
		if (!voiceRecorder.isPlaying()) {
			voiceFileName = CommonUtil.currentDate()
					+ "-"
					+ CommonUtil.randomDigits(10, 10) + ".amr";
			voiceFilePath = FileUtil.getPicturePath("/hnz/meteorShower/cache/voice/"
					+ voiceFileName);
			try {
				is = FileUtil.toInputStream(bytes);
				fos = new FileOutputStream(voiceFilePath);
				// Copies in 1024-byte chunks until read returns 0 or less; the finally block
				// closes both streams even if the copy throws.
				byte[] buffer = new byte[1024];// 对文件进行处理.
				int found;
				while ((found = is.read(buffer)) > 0) {
					fos.write(buffer, 0, found);
				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				try {
					if (null != fos)
						fos.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Playback starts from the file just written, and setPlayButton hands the button to
			// the recorder along with the stop drawable.
			voiceRecorder.play(voiceFilePath);

			voiceRecorder.setPlayButton(playButton,
					R.drawable.chat_speak_stop);
			playButton
					.setBackgroundResource(R.drawable.chat_speak_play);
		} else {
			// A second tap while playing stops playback and shows the stop drawable.
			voiceRecorder.stopPlaying();
			playButton
					.setBackgroundResource(R.drawable.chat_speak_stop);
		}
	}

	/**
	 * 是否在录音范围
	 */
	boolean isInRecordArea(MotionEvent event) {
		float x = event.getRawX();
		float y = event.getRawY();

		// Raw screen coordinates are used because speakArea is in screen pixels. x includes its
		// edges, while y excludes its edges.
		return (x >= speakArea[0] && x <= speakArea[1] && y > speakArea[2] && y < speakArea[3]);

	}

	/**
	 * 保存录音地址
	 */
	boolean addLocationRecord(String voiceFilePath,
			String duration, boolean isOut, boolean isSending) {

		// Despite the method name, this builds a voice row: kind 3, the voice path in column 9 and
		// the duration in column 10.
		Object[] data = new Object[17];

		if (isOut) {
			data[0] = "OUT";
			data[2] = userId;
			data[3] = userName;
			data[16] = userId + userId;
		} else {
			data[0] = "IN";

			data[2] = otherUserId;
			data[3] = otherUserName;
			data[16] = userId + otherUserId;
		}

		data[1] = appointmentId;

		data[4] = CommonUtil.currentDate();

		data[5] = CommonUtil.currentTime();

		data[6] = 3;

		data[7] = "";// 无文本信息
		data[8] = "";
		data[9] = voiceFilePath;
		data[10] = duration;
		data[11] = unsetId;
		data[12] = userId;
		data[13] = 32;
		data[14] = 0;
		// Column 15 is 1 while the voice message is being sent and 2 otherwise.
		if (isSending) {
			data[15] = 1;
		} else {
			data[15] = 2;
		}

		// Returns the insert result so callers can tell whether the row was stored.
		return dbHelper.insert(data);
	}

	/*
	 * 添加时间
	 */
	private void addTimeRecord(String time) {

		//添加记录
		insertTimeRecord(time, null);

	}

	/**
	 * 自动回复
	 */
	private boolean tryAutoReply(String sendText) {
		boolean hasAutoReply = false;
		// Keyword groups are scanned in order, and the first group containing a word found in the
		// text wins. The labelled break leaves both loops, so at most one group replies.
		search: for (int i = 0; i < AppConstants.keywordGroups.length; i++) {
			for (int j = 0; j < AppConstants.keywordGroups[i].length; j++) {
				if (sendText.contains(AppConstants.keywordGroups[i][j])) {
		
					hasAutoReply = true;
					CharSequence temp = SmileyManager
							.getInstance(getActivity()).replaceSmileys(sendText);
					
					addChatRecord(sendText, true);

					messageList.add(new GiftMessage(userId, userName,
							1, temp,
							CommonUtil.getTime("HH:mm"), "OUT"));

					statusList.add(0);
					sendStatusList.add("0");
					// replyTexts[i] must exist for every group index i. Each reply line is shown
					// as an incoming message and stored as an incoming row right after the user's
					// own text.
					for (int j2 = 0; j2 < AppConstants.replyTexts[i].length; j2++) {
						CharSequence temp2 = SmileyManager
								.getInstance(getActivity())
								.replaceSmileys(
										AppConstants.replyTexts[i][j2]);
						messageList.add(new GiftMessage(otherUserId,
								otherUserName, 1,
								temp2, CommonUtil.getTime("HH:mm"),
								"IN"));
						sendStatusList
								.add("0");
						statusList.add(0);
						addChatRecord(AppConstants.replyTexts[i][j2], false);

					}
					break search;

				}

			}

		}
		// 人工服务时间外自动回复
		if (!hasAutoReply) {
			// Only when no keyword matched: currentTime must split into exactly two parts, or the
			// method returns false and the text is sent normally.
			String currentTime = CommonUtil.currentTime();
			if (currentTime != null && currentTime.length() > 0) {
				String[] s = currentTime.split(":");
				if (s == null || s.length != 2) {
					return hasAutoReply;
				}
				int hour = Integer.parseInt(s[0]);
				int minutes = Integer.parseInt(s[1]);

				// Hours before 9, after 16, or 9:00 to 9:30 inclusive count as off hours. For
				// example, 9:30 and 17:05 get the canned reply, while 9:31 and 16:59 return false.
				if (hour < 9 || hour > 16 || (hour == 9 && minutes <= 30)) {
					// 不做人工回复

					hasAutoReply = true;

					CharSequence temp = SmileyManager
							.getInstance(getActivity()).replaceSmileys(sendText);
					addChatRecord(sendText, true);

					messageList.add(new GiftMessage(userId, userName,
							1, temp,
							CommonUtil.getTime("HH:mm"), "OUT"));

					statusList.add(0);
					sendStatusList.add("0");
					CharSequence temp2 = SmileyManager
							.getInstance(getActivity())
							.replaceSmileys(
									"您的提问小秘书暂不能提供准确的回答，您可以留言，小秘书会在人工服务时间（工作日9:30-17:00）尽快给您回复。");
					messageList.add(new GiftMessage(otherUserId, otherUserName,
							1, temp2, CommonUtil
									.getTime("HH:mm"), "IN"));
					sendStatusList.add("0");
					statusList.add(0);

					addChatRecord(
							"您的提问小秘书暂不能提供准确的回答，您可以留言，小秘书会在人工服务时间（工作日9:30-17:00）尽快给您回复。",
							false);

				}

			}
		}

		// True means the text was shown and stored locally and sendTextMessage must not send it.
		return hasAutoReply;
	}

	/*
	 * 上传文件
	 */
	private void uploadFile(String filepath) {
		// The transfer targets the partner's jid with the fixed "/Smack" resource. A sendFile
		// failure is only printed, and progress polling still starts.
		FileTransferManager transferManager = new FileTransferManager(XmppTool.getConnection(activity, true));
		OutgoingFileTransfer transfer = transferManager
				.createOutgoingFileTransfer(jid + "/Smack");
		File parentFile = new File(filepath);
		try {
			transfer.sendFile(parentFile, "Sending");
		} catch (Exception e) {
			e.printStackTrace();
		}
		startUpload(transfer);
	}

	/**
	 * 录制结束重置计时器
	 * 
	 * @param isCancel
	 *            是否取消录音
	 */
	void resetRecordTimer(boolean isCancel) {
		// Clears the counter and both timer objects so startRecordTimer can build new ones; cancel
		// then purge also drops the task from the timer's queue.
		timerCount = 0L;
		lastTimeMark = "0";
		if (recordTimerTask != null) {
			recordTimerTask.cancel();
			recordTimerTask = null;
		}
		if (recordTimer != null) {
			recordTimer.cancel();
			// 计时器将任务从其任务队列中全部移除。
			recordTimer.purge();
			recordTimer = null;
		}
		// A cancelled recording shows the full recordSeconds limit; a finished one clears the time
		// text.
		if (isCancel) {
			recordTimeText.setText("" + recordSeconds + "S");
		} else {
			recordTimeText.setText("");
		}
		// Drops any timer messages already queued so a stale tick cannot update the views after
		// the reset.
		timerHandler.removeMessages(timerMessage.what);
	}

	/**
	 * 打开菜单动画 开关
	 */
	protected Animation createRotateAnimation(float toDegrees,
			float pivotXPercentage, float pivotYPercentage) {
		// The rotation always starts from 0 degrees and pivots on fractions of the view's own
		// size; FillAfterAnimationListener handles the end state.
		rotateAnimation = new RotateAnimation(0, toDegrees,
				Animation.RELATIVE_TO_SELF, pivotXPercentage,
				Animation.RELATIVE_TO_SELF, pivotYPercentage);
		rotateAnimation.setAnimationListener(new FillAfterAnimationListener(
				this));
		return rotateAnimation;
	}

	/**
	 * 平移动画，结束时设置布局边距
	 */

	protected Animation createSlideAnimation(
			final FrameLayout.LayoutParams marginParams,
			float xAxisScale, float yAxisScale, int leftMargin,
			int bottomMargin, final LinearLayout buttonLayout, long duration) {
		// Moves from the current spot by the given x and y offsets. MarginAnimationListener
		// receives the final margins so the layout matches where the animation ends.
		translateAnimation = new TranslateAnimation(0, xAxisScale, 0,
				yAxisScale);
		translateAnimation.setAnimationListener(new MarginAnimationListener(
				this, marginParams, leftMargin, bottomMargin, buttonLayout));
		// 设置滑动时动画时间
		translateAnimation.setDuration(duration);
		return translateAnimation;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes: 1 camera, 2 gallery, 3 crop result, 4 file pick, 6 map location. Any
		// other code is ignored before the super call.
		switch (requestCode) {

		// The camera writes to picturePath, which must have been set before the capture was
		// launched.
		case 1:
			//相机
			if (picturePath != null) {
				cropImage(picturePath);
			}
			break;
		case 2:
			// 相册
			if (data != null) {
				// The picked image is resolved to a file path through the MediaStore DATA column,
				// and a new dated, random-numbered file name is chosen for the cropped copy.
				Uri imageUri = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor c = activity.managedQuery(imageUri,
						filePathColumn, null, null, null);
				// Throws if the provider has no DATA column.
				int columnIndex = c.getColumnIndexOrThrow(filePathColumn[0]);
				c.moveToFirst();
				picturePath = c.getString(columnIndex);
				pictureFileName = CommonUtil.currentDate()
						+ "-"
						+ CommonUtil.randomDigits(10, 10) + ".jpg";
				cropImage(picturePath);
			}
			break;
		case 3:
			if (data != null) {
				// 获得截图的bitmap对象
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bm = extras.getParcelable("data");
					// encode bitmap
					Bitmap bitmap = BitmapUtil.compressAndDecode(bm);
					// The original crop bitmap is recycled once compressed. A 120x120 thumbnail is
					// shown at once, and the compressed full bitmap goes to UploadPictureTask.
					if (bm != null && !bm.isRecycled()) {
						bm.recycle();
					}
					// 压缩图片
					Bitmap tempBitmap = BitmapUtil.scaleBitmap(bitmap, 120, 120);
					// 发送到聊天
					messageList.add(new GiftMessage(userId, userName,
							2, tempBitmap,
							CommonUtil.getTime("HH:mm"), "OUT"));
					statusList.add(0);
					sendStatusList.add("0");
					chatAdapter.notifyDataSetChanged();
					chatListView.setSelection(chatAdapter.getCount() - 1);
					new UploadPictureTask(this, bitmap).execute();
				}
			}

			break;
		case 4:
			// Only resultCode 1 with a non-empty "filepath" extra starts a file transfer.
			if (resultCode == 1 && data != null) {
				String filepath = data.getStringExtra("filepath");// 取出filepath参数
				if (filepath.length() > 0) {
					uploadFile(filepath);
				}
			}
			break;

		case 6:
			if (resultCode == 0
					&& data != null) {

				// 位置信息
				Bundle bundle = data.getBundleExtra("data");
				// The location result carries map image bytes, an address path and a place name.
				// The map bitmap is shown at once, and the bytes and address go to
				// LocationPictureUploadTask.
				byte[] pictureResult = bundle
						.getByteArray("map");
				Bitmap mapBitmap = CommonUtils
						.decodeBytes(pictureResult);
				String address = bundle
						.getString("path");
				locationName = bundle
						.getString("locationName");
				

				messageList.add(new GiftMessage(userId, userName,
						2, mapBitmap,
						CommonUtil.getTime("HH:mm"), "OUT"));
				statusList.add(0);
				sendStatusList.add("0");

				chatAdapter.notifyDataSetChanged();
				chatListView.setSelection(chatAdapter.getCount() - 1);

				new LocationPictureUploadTask(this, mapBitmap, pictureResult,
						address).execute();
			}
			break;
		default:
			break;

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * 打开图库 调拍照功能
	 */
	public void cropImage(String picturePath) {

		// Decodes at a size bounded by 600x600, then saves under pictureFileName at quality 50 so
		// the crop screen gets a smaller file.
		Bitmap bitmap = BitmapUtils.decodeSampledBitmap(
				picturePath, 600, 600);
		// 统一压缩到50%
		File file = BitmapUtils.saveCameraImage(bitmap,
				pictureFileName, 50);
		// The crop screen gets a circular crop with a 320:320 (square) aspect and the saved file
		// as its data.
		Intent intent = new Intent(getActivity(), CropImage.class);
		// 裁剪后的比例
		Bundle bundle = new Bundle();
		bundle.putString("circleCrop", "true");
		bundle.putInt("aspectX", 320);
		bundle.putInt("aspectY", 320);
		intent.setDataAndType(Uri.fromFile(file), imageMimeType);
		intent.putExtras(bundle);
		// Started from the host activity with request code 3, matching the crop case in
		// onActivityResult.
		getActivity().startActivityForResult(
				intent, 3);
		// Recycled only after the file is saved, since the crop screen reads the file, not this
		// bitmap.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * 消息到达广播
	 */
	private ChatMessageReceiver messageReceiver;
	/**
	 * Created in initIm; must exist before onResume adds the listener.
	 */
	private FileTransferManager fileOffers;
	/**
	 * The same listener instance is added in onResume and removed in onPause, so it never stays
	 * registered twice.
	 */
	private FileOfferListener fileOfferListener = new FileOfferListener(this);

	@Override
	public void onResume() {
		// Marks the chat as resumed in the shared AppState.
		AppState.chatResumed = true;

		// A new receiver is registered on each resume and unregistered in onPause, so messages
		// arrive only while the screen is in front.
		messageReceiver = new ChatMessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.yueba.meteorshower_chat_message");
		activity.registerReceiver(messageReceiver, intentFilter);
		fileOffers.addFileTransferListener(fileOfferListener);
		// 小秘书关闭
		if (AppState.secretaryShown
				&& networkMonitor.getSecretary() == 1) {
			// The floating secretary window is hidden while the chat is in front if the setting is
			// 1.
			SecretaryWindow.getInstance().hide();

		}

		super.onResume();

	}

	@Override
	public void onPause() {
		// Releases the recorder on every pause, before the receiver and transfer listener are
		// removed.
		voiceRecorder.release();

		activity.unregisterReceiver(messageReceiver);
		fileOffers.removeFileTransferListener(fileOfferListener);

		super.onPause();

	}

	@Override
	public void onStop() {

		// Stops playback so audio does not continue after the screen is hidden.
		if (voiceRecorder.isPlaying()) {// 播放暂停
			voiceRecorder.stopPlaying();

		}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Ends the active flag set in initChatView and re-enables the sliding menu that
		// onCreateView turned off.
		AppState.chatActive = false;

		((SlidingActivity) getActivity()).slidingMenu
				.setMenuEnabled(true, false);
		// 小秘书
		if (!AppState.secretaryShown
				&& AppState.canShowSecretary
				&& networkMonitor.getSecretary() == 1) {
			// Shows the secretary window again when it is not showing, may be shown, and the
			// setting is 1.
			SecretaryWindow.getInstance().show(activity);
		}

		super.onDestroyView();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onDetach() {

		super.onDetach();
	}

}
