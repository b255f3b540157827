/*
 * Runs the broadcast side panel of a sliding screen: it sizes a panel to four fifths of the screen
 * width, binds two ListViews to their adapters, starts two loading tasks, and wires click, touch
 * and scroll listeners that call back into this fragment. onCreateView must find the views before
 * onActivityCreated reads them. A broadcast receiver for three room actions is registered in
 * onStart and removed in onStop, and AppState.groupChatVisible is true only between those calls.
 * formatMessage and addMessage both turn text carrying <#SL1…/SL1> or <#SL2…/SL2> tags into
 * colored spannable text with underlined, clickable "@name" links, and addMessage also stores the
 * result as a BroadcastUser in parsedMessages. The fetching and refreshing flags decide whether
 * refreshHistory may start a request.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.database.GroupChatCacheDatabase;
import com.evnoza.app.AppState;
import com.evnoza.app.BroadcastUser;
import com.evnoza.app.SmileyManager;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtil;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastFragment extends BaseFragment {

	static int counter = 0;

	List messageItems;
	ListView messageList;
	ListView userList;

	/**
	 * messageAdapter feeds messageList and userAdapter feeds userList; both are built in
	 * onActivityCreated, after onCreateView has found the lists.
	 */
	SuperMessageAdapter messageAdapter;
	NormalMessageAdapter userAdapter;
	ImageButton listButton;
	GroupChatCacheDatabase sessionHelper;
	DisplayImageOptions imageOptions;
	ImageView lineView;
	TextView titleView;

	List<BroadcastUser> firstList = new ArrayList<BroadcastUser>();
	List secondList = new ArrayList();
	/**
	 * Gets one BroadcastUser from each addMessage call that ends with non-null content;
	 * messageFlags gets a "0" in the same step.
	 */
	List parsedMessages = new ArrayList();
	List pendingMessages = new ArrayList();
	/**
	 * Created in onActivityCreated, so addMessage needs that method to have run first.
	 */
	List messageFlags;

	private final int modeFirst = 1;
	private final int modeSecond = 2;

	LinearLayout topLayout;
	private FrameLayout panelLayout;
	// 界面有关
	private int screenWidth;
	/**
	 * Four fifths of screenWidth, computed in onActivityCreated; it sets the panel width and,
	 * halved, the popup menu width.
	 */
	private int panelWidth;
	/**
	 * Distance from the top of the screen at which showPopupMenu places the popup, taken from the
	 * height of room_top_background.
	 */
	private int topHeight;

	/**
	 * Created in onActivityCreated, registered in onStart and unregistered in onStop;
	 * receiverRegistered records whether it is currently registered, so onStop unregisters only
	 * after a matching onStart.
	 */
	private ChatBroadcastReceiver updateReceiver;
	private boolean receiverRegistered = false;
	private Button sendButton;
	SlidingActivity activity;
	String uid;
	boolean loadingFlag;
	boolean refreshFlag;

	/**
	 * These two flags and fetchingMessages and fetchingUsers below must all be false for
	 * refreshHistory to start a search; otherwise it only shows a toast.
	 */
	boolean userRefreshing;
	boolean messageRefreshing;

	boolean fetchingMessages = false;
	boolean fetchingUsers = false;

	/**
	 * Current tab, compared with the tab constants below; refreshHistory does nothing while it
	 * equals tabThird (3).
	 */
	int tabMode = 1;
	private final int tabFirst = 1;
	private final int tabSecond = 2;
	private final int tabThird = 3;
	private final int tabFourth = 4;

	boolean autoScroll = true;

	/**
	 * Built anew by each showPopupMenu call; ChatClickListener checks it to toggle the menu, and
	 * closePopupMenu sets it back to null.
	 */
	PopupWindow popupWindow;

	boolean historyLoaded = false;
	AlertDialog dialog;

	boolean showingMenu = false;
	boolean visibleFlag = true;

	/**
	 * Shared by topLayout and sendButton; it holds this fragment and dispatches on the clicked
	 * view's id.
	 */
	View.OnClickListener clickListener = new ChatClickListener(this);

	Handler handler = new GroupChatHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (SlidingActivity) getActivity();

		sessionHelper = new GroupChatCacheDatabase(getActivity());

		// uid is the logged-in user id stored under "user" in LOGIN_INFO, or "" if absent;
		// UserNameSpan compares tag ids against it.
		uid = getActivity().getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString(
				"user", "");
		float density = getActivity().getResources().getDisplayMetrics().density;

		// 初始化高度信息
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only decoding fills options.outHeight without allocating the bitmap, so only the
		// banner's height is read.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(),
				R.drawable.room_top_background, options);

		this.topHeight = options.outHeight;
		// The raw height and the screen density go to CommonUtil.scaleByZoom, whose result becomes
		// the popup's vertical offset.
		this.topHeight = CommonUtil.scaleByZoom(density, this.topHeight);

		// 初始化宽度信息
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;

		ViewGroup.LayoutParams panelParams = panelLayout
				.getLayoutParams();
		// Dividing before multiplying truncates first: a 1080-pixel screen gives 216 * 4 = 864,
		// while 1079 gives 215 * 4 = 860 rather than 863.
		this.panelWidth = this.screenWidth / 5 * 4;
		AppConstants.counterTwo = panelWidth;
		panelParams.width = this.panelWidth;
		this.panelLayout.setLayoutParams(panelParams);

		this.topLayout.setOnClickListener(clickListener);

		this.sendButton.setOnClickListener(clickListener);

		messageAdapter = new SuperMessageAdapter(this, getActivity());
		userAdapter = new NormalMessageAdapter(this, getActivity());

		// Mode 2 is ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, so each list jumps to its last row
		// whenever its adapter's data changes.
		messageList.setTranscriptMode(2);
		userList.setTranscriptMode(2);
		messageList.setAdapter(messageAdapter);
		userList.setAdapter(userAdapter);

		// Both lists load here with true as the second argument; onActivityResult reruns the same
		// tasks with false after a result code of 100.
		new LoadSuperBroadcastTask(this, true).execute(new String[] { "" });
		new LoadGroupBroadcastTask(this, true).execute(new String[] { "" });

		listButton.setOnClickListener(new ScrollToBottomClickListener(this));

		// 设置listView的触摸事件
		this.messageList.setOnTouchListener(new MoveTouchListener(this));
		// 设置ListView的滑动监听器
		this.userList.setOnScrollListener(new ChatScrollListener(this));

		messageItems = new ArrayList();
		messageFlags = new ArrayList();
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel and has no alpha channel.
		this.imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Created last; onStart, which the framework calls after onActivityCreated, registers it.
		updateReceiver = new ChatBroadcastReceiver(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode: any launched activity that returns 100 reloads
		// both lists. ChatClickListener starts SendBroadActivity with request code 1.
		switch (resultCode) {
		case 100:
			new LoadSuperBroadcastTask(this, false).execute(new String[] { "" });
			new LoadGroupBroadcastTask(this, false).execute(new String[] { "" });
			break;

		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity hostActivity) {
		super.onAttach(hostActivity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.right, null);
		this.panelLayout = ((FrameLayout) root
				.findViewById(R.id.right_fl));
		this.topLayout = ((LinearLayout) root.findViewById(R.id.right_ll));
		this.sendButton = ((Button) root.findViewById(R.id.right_send));
		this.messageList = ((ListView) root
				.findViewById(R.id.right_listview1));
		this.userList = ((ListView) root
				.findViewById(R.id.right_listview2));
		this.titleView = ((TextView) root
				.findViewById(R.id.right_top_title));
		this.lineView = ((ImageView) root
				.findViewById(R.id.right_listview_line));
		this.listButton = ((ImageButton) root
				.findViewById(R.id.right_list_button));
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared here as well as in onStop, so the flag is false once the view is gone.
		AppState.groupChatVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The filter is rebuilt and registered on every start, and onStop removes it, so the
		// receiver gets these actions only while the fragment is started.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.yueba.meteorshower_group_chat_message");
		filter.addAction("com.yueba.room_alt_refresh");
		filter.addAction("com.yueba.room_update");
		getActivity().registerReceiver(updateReceiver, filter);
		this.receiverRegistered = true;
		AppState.groupChatVisible = true;

	}

	@Override
	public void onStop() {
		super.onStop();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the call runs only when onStart registered it.
		if ((this.receiverRegistered) && (updateReceiver != null)) {
			if (this.receiverRegistered) {
				getActivity().unregisterReceiver(updateReceiver);
				this.receiverRegistered = false;
			}
		}
		AppState.groupChatVisible = false;
	}

	/**
	 * Shows the four-item room menu below the top bar and marks the bar with room_top_yes;
	 * PopupDismissListener restores room_top_no when the menu closes by any path.
	 */
	final void showPopupMenu() {
		View popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popupwindow_room_top, null);
		TextView searchUserView = (TextView) popupView.findViewById(R.id.ppw_room_top_tv1);
		TextView sysHistoryView = (TextView) popupView.findViewById(R.id.ppw_room_top_tv2);
		TextView mentionsView = (TextView) popupView.findViewById(R.id.ppw_room_top_tv3);
		TextView userHistoryView = (TextView) popupView.findViewById(R.id.ppw_room_top_tv4);

		searchUserView.setOnClickListener(new SearchUserClickListener(this));
		sysHistoryView.setOnClickListener(new SysHistoryClickListener(this));
		mentionsView.setText("@我的");
		mentionsView.setOnClickListener(new RefreshClickListener(this));
		userHistoryView.setOnClickListener(new UserHistoryClickListener(this));

		this.popupWindow = new PopupWindow(popupView, this.panelWidth / 2,
				-2, true);
		this.popupWindow.setOutsideTouchable(false);
		this.popupWindow.setTouchable(true);
		this.popupWindow.isFocusable();
		this.popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.room_menu_vertical_background));
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
		// On a 1080-pixel screen the popup is 432 wide, centred horizontally and then shifted
		// right by 108, and placed topHeight pixels from the top.
		this.popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, screenWidth/10,
				this.topHeight);
		this.popupWindow.update();
		this.topLayout.setBackgroundResource(R.drawable.room_top_yes);
	}

	/**
	 * Dismisses but keeps the reference, so ChatClickListener's next click sees a non-null, hidden
	 * popup and shows a new one; the dismiss listener restores the top bar.
	 */
	final void dismissPopupMenu() {
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
	}

	/**
	 * Unlike dismissPopupMenu, this acts only on a visible popup, drops the reference and resets
	 * the top bar background itself.
	 */
	final void closePopupMenu() {
		if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
			this.topLayout.setBackgroundResource(R.drawable.room_top_no);
		}
	}

	/**
	 * Starts SearchMentionBroadcastTask with the history URL unless the third tab is active; when
	 * either list is fetching or refreshing it shows a short toast instead of starting another
	 * request.
	 */
	final void refreshHistory() {
		if (this.tabMode != this.tabThird) {
			if ((!this.fetchingMessages) && (!this.fetchingUsers)
					&& (!this.userRefreshing) && (!this.messageRefreshing)) {
					new SearchMentionBroadcastTask(this)
					.execute(new String[] { "http://chat.example:9090/plugins/focushistroy/focushistroy" });
			} else {
				Toast.makeText(getActivity(), "广场正在刷新中，请稍后在选择。",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * colorName is the colour name and content the content. Null content gives "". Smileys
	 * are replaced in the result.
	 */
	synchronized CharSequence formatMessage(String colorName,
			String content) {
		String color = colorName;
		Object builder = new SpannableStringBuilder();
		((SpannableStringBuilder) builder).clearSpans();
		CharSequence result;
		if (content == null) {
			result = "";
		} else {
			String remaining = content;
			int start = remaining.indexOf("<#SL1");
			int sl1End = remaining.indexOf("/SL1>");
			int sl2Start = remaining.indexOf("<#SL2");
			int sl2End = remaining.indexOf("/SL2>");
			// Without any SL1 opener or closer the whole text gets one color span; this includes
			// text with only SL2 tags, which then stay as literal characters.
			if ((start < 0) && (sl1End < 0)) {
				((SpannableStringBuilder) builder).append(remaining);
				// "none" and "black" both give light grey (200, 200, 200); a name that matches no
				// branch, null included, leaves the text without a color span.
				if ("none".equals(color)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									200, 200, 200)), 0, remaining.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("black".equals(color)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									200, 200, 200)), 0, remaining.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("red".equals(color)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									remaining.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("orange".equals(color)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									255, 100, 0)), 0, remaining.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("green".equals(color)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
									remaining.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("bule".equals(color)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
									remaining.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("purple".equals(color)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									150, 0, 255)), 0, remaining.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			} else {
				// end index of the current tag
				int end = 0;
				// Parsing starts from whichever tag opens first: SL1 if it precedes SL2 or SL2 is
				// absent, otherwise SL2. start is the opener and end is its closer.
				if (start >= 0 && (sl2Start >= start || sl2Start < 0)) {
					if (sl2Start >= 0 && (start >= sl2Start || start < 0)) {
						start = 0;
					} else {
						end = sl1End;
					}
				} else {
					end = sl2End;
					start = sl2Start;
				}
				// A closer that is missing or lies before its opener (end <= start) stops tag parsing.
				// The remaining text is then appended as plain text.
				while (start >= 0 && end > start) {
					// A tag at index 0 has no leading text; otherwise the text before it is
					// colored like plain text.
					if (start > 0) {
						int spanStart = ((SpannableStringBuilder) builder).length();
						((SpannableStringBuilder) builder)
								.append(remaining.substring(0, start));
						int spanEnd = ((SpannableStringBuilder) builder).length();
						// 17 equals Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so these branches use the
						// same flag as the others.
						if ("none".equals(color)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 200, 200, 200)), spanStart, spanEnd,
											17);
						} else if ("black".equals(color)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 200, 200, 200)), spanStart, spanEnd,
											17);
						} else if ("red".equals(color)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color.RED),
											spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if ("orange".equals(color)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 255, 100, 0)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if ("green".equals(color)) {
							((SpannableStringBuilder) builder)
									.setSpan(
											new ForegroundColorSpan(Color.GREEN),
											spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if ("bule".equals(color)) {
							((SpannableStringBuilder) builder)
									.setSpan(
											new ForegroundColorSpan(Color.BLUE),
											spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if ("purple".equals(color)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 150, 0, 255)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}
					((SpannableStringBuilder) builder).append("@");
					// Both openers and both closers are five characters, so the SL1 lengths also
					// fit SL2 tags. For example, "hi <#SL1Tom|SL|42/SL1> ok" gives start=3 and inner
					// text "Tom|SL|42".
					String tagText = remaining.substring("<#SL1".length() + start, end);
					String[] splitString = CommonUtil.splitString(tagText, "|SL|");
					if (splitString.length > 1) {
						// With pieces "Tom" and "42" from the example above, the output so far is
						// "hi @Tom", with "@Tom" underlined and given a UserLinkSpan holding both
						// pieces.
						int spanStart = ((SpannableStringBuilder) builder).length() - 1;
						((SpannableStringBuilder) builder)
								.append(splitString[0]);
						int spanEnd = ((SpannableStringBuilder) builder).length();
						((SpannableStringBuilder) builder).setSpan(
								new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						((SpannableStringBuilder) builder).setSpan(
								new UserLinkSpan(this, splitString), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else {
						((SpannableStringBuilder) builder).append(tagText);
					}
					// Cutting past the closer makes the next indexOf results offsets into the
					// shortened text, so on the next pass start again equals the length of plain
					// text before the tag.
					remaining = remaining.substring(end + "/SL1>".length());
					int nextStart = remaining.indexOf("<#SL1");
					int nextEnd = remaining.indexOf("/SL1>");
					int nextStart2 = remaining.indexOf("<#SL2");
					int nextEnd2 = remaining.indexOf("/SL2>");
					if (nextStart >= 0 && (nextStart2 >= nextStart || nextStart2 < 0)) {
						if (nextStart2 >= 0 && (nextStart >= nextStart2 || nextStart < 0)) {
							continue;
						}
						end = nextEnd;
						start = nextStart;
						continue;
					}
					// Otherwise the SL2 pair is used; when no opener is left both are -1 and the
					// loop ends.
					end = nextEnd2;
					start = nextStart2;
				}
				// Whatever is left after the last tag, or after parsing stopped at a bad closer,
				// gets the message color.
				if ((remaining != null) && (remaining.length() > 0)) {
					int spanStart = ((SpannableStringBuilder) builder).length();
					((SpannableStringBuilder) builder).append(remaining);
					int spanEnd = ((SpannableStringBuilder) builder).length();
					if ("none".equals(color)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 200, 200, 200)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("black".equals(color)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 200, 200, 200)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("red".equals(color)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.RED), spanStart,
										spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("orange".equals(color)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 255, 100, 0)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("green".equals(color)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.GREEN),
										spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("bule".equals(color)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.BLUE), spanStart,
										spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("purple".equals(color)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 150, 0, 255)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
			}
			// Smiley codes are replaced over the finished builder, after all color and link spans
			// are set.
			result = SmileyManager.getInstance(getActivity())
					.replaceSmileys((SpannableStringBuilder) builder);
		}
		return result;
	}

	/**
	 * Reads one message's fields from its "msgDic" object, builds spanned text like formatMessage
	 * but with UserNameSpan links, and appends a BroadcastUser to parsedMessages. A missing key
	 * throws JSONException, which is only printed, so every field after it stays null; if content
	 * is null, nothing is added.
	 */
	synchronized void addMessage(JSONObject messageJson) {
		String fromUid = null;
		String type = null;
		String myUserNickname = null;
		String myUserAvatar = null;
		String myUserVip = null;
		String myUserV = null;
		String myUserTitle = null;
		String myColor = null;
		String content = null;
		String createTime = null;
		try {
			type = messageJson.getString("type");
			JSONObject msgDic = messageJson.getJSONObject("msgDic");
			fromUid = msgDic.getString("fromUid");
			myUserNickname = msgDic.getString("myUserNickname");
			myUserAvatar = msgDic.getString("myUserAvatar");
			myUserVip = msgDic.getString("myUserVip");
			myUserV = msgDic.getString("myUserV");
			myUserTitle = msgDic.getString("myUserTitle");
			myColor = msgDic.getString("myColor");
			content = msgDic.getString("content");
			createTime = msgDic.getString("createTime");
			if ((createTime == null) || (createTime.length() == 0)) {
				createTime = CommonUtil
						.formatTime(System.currentTimeMillis());
			} else {
				long millis;
				// A 16-digit value is divided by 1000 before formatting, so 1234567890123456
				// becomes 1234567890123; other lengths are used as is, and non-digit text throws
				// NumberFormatException, which the catch below does not handle.
				if (createTime.length() == 16)
					millis = Long.parseLong(createTime) / 1000L;
				else
					millis = Long.parseLong(createTime);
				
				createTime = CommonUtil.formatTime(millis);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Object builder = new SpannableStringBuilder();
		((SpannableStringBuilder) builder).clearSpans();
		if (content != null) {
			int sl1Start = content.indexOf("<#SL1");
			int sl1End = content.indexOf("/SL1>");
			int sl2Start = content.indexOf("<#SL2");
			int sl2End = content
					.indexOf("/SL2>");
			// As in formatMessage, only SL1 markers decide whether tags are parsed, so content
			// with only SL2 tags stays literal.
			if ((sl1Start < 0) && (sl1End < 0)) {
				((SpannableStringBuilder) builder).append(content);
				if ("none".equals(myColor)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									200, 200, 200)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("black".equals(myColor)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									200, 200, 200)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("red".equals(myColor)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("orange".equals(myColor)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									255, 100, 0)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("green".equals(myColor)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
									content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("bule".equals(myColor)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
									content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("purple".equals(myColor)) {
					((SpannableStringBuilder) builder)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									150, 0, 255)), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			} else {
				int start = 0;
				int end = 0;
				// Uses the same first-tag rule as formatMessage. start and end start at 0, so the loop
				// is skipped if neither branch sets them.
				if (sl1Start >= 0 && (sl2Start >= sl1Start || sl2Start < 0)) {
					if (sl2Start < 0 || sl1Start < sl2Start && sl1Start >= 0) {
						end = sl1End;
						start = sl1Start;
					}
				} else {
					end = sl2End;
					start = sl2Start;
				}
				while ((start >= 0) && (end > start)) {
					if (start > 0) {
						int spanStart = ((SpannableStringBuilder) builder).length();
						((SpannableStringBuilder) builder)
								.append(content.substring(0, start));
						int spanEnd = ((SpannableStringBuilder) builder).length();
						if ("none".equals(myColor)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 200, 200, 200)), spanStart, spanEnd,
											17);
						} else if ("black".equals(myColor)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 200, 200, 200)), spanStart, spanEnd,
											17);
						} else if ("red".equals(myColor)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color.RED),
											spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if ("orange".equals(myColor)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 255, 100, 0)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if ("green".equals(myColor)) {
							((SpannableStringBuilder) builder)
									.setSpan(
											new ForegroundColorSpan(Color.GREEN),
											spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if ("bule".equals(myColor)) {
							((SpannableStringBuilder) builder)
									.setSpan(
											new ForegroundColorSpan(Color.BLUE),
											spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if ("purple".equals(myColor)) {
							((SpannableStringBuilder) builder)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 150, 0, 255)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}
					((SpannableStringBuilder) builder).append("@");
					// Same slicing as formatMessage; the link span added below is UserNameSpan,
					// whose click switches fragments by the id in parts[1].
					String tagText = content.substring("<#SL1".length() + start, end);
					String[] parts = CommonUtil
							.splitString(tagText, "|SL|");
					if (parts.length > 1) {
						int spanStart = ((SpannableStringBuilder) builder).length() - 1;
						((SpannableStringBuilder) builder)
								.append(parts[0]);
						int spanEnd = ((SpannableStringBuilder) builder).length();
						((SpannableStringBuilder) builder).setSpan(
								new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						((SpannableStringBuilder) builder).setSpan(
								new UserNameSpan(this, parts), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else {
						((SpannableStringBuilder) builder).append(tagText);
					}
					// content is overwritten with the rest after the closer, so the check below
					// sees only the text that was not parsed.
					content = content.substring(end + "/SL1>".length());
					int nextStart = content.indexOf("<#SL1");
					int nextEnd = content.indexOf("/SL1>");
					int nextStart2 = content.indexOf("<#SL2");
					int nextEnd2 = content
							.indexOf("/SL2>");
					if (nextStart >= 0 && (nextStart2 >= nextStart || nextStart2 < 0)) {
						if (nextStart2 >= 0 && (nextStart >= nextStart2 || nextStart < 0)) {
							continue;
						}
						end = nextEnd;
						start = nextStart;
						continue;
					}
					end = nextEnd2;
					start = nextStart2;
				}
				if ((content != null)
						&& (content.length() > 0)) {
					int spanStart = ((SpannableStringBuilder) builder).length();
					((SpannableStringBuilder) builder).append(content);
					int spanEnd = ((SpannableStringBuilder) builder).length();
					if ("none".equals(myColor)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 200, 200, 200)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("black".equals(myColor)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 200, 200, 200)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("red".equals(myColor)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.RED),
										spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("orange".equals(myColor)) {
						((SpannableStringBuilder) builder)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 255, 100, 0)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("green".equals(myColor)) {
						((SpannableStringBuilder) builder)
								.setSpan(
										new ForegroundColorSpan(Color.GREEN), spanStart,
										spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("bule".equals(myColor)) {
						((SpannableStringBuilder) builder)
								.setSpan(
										new ForegroundColorSpan(Color.BLUE), spanStart,
										spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if ("purple".equals(myColor)) {
						((SpannableStringBuilder) builder)
								.setSpan(
										new ForegroundColorSpan(Color.argb(
												255, 150, 0, 255)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
			}
			// The constructor takes color before title and V before VIP, unlike the read order
			// above; the stored text has its smileys replaced.
			this.parsedMessages.add(new BroadcastUser(type, fromUid, myUserNickname, myUserAvatar, myColor,
					myUserTitle, myUserV, myUserVip, SmileyManager.getInstance(getActivity())
							.replaceSmileys((SpannableStringBuilder) builder), createTime));
			// A "0" flag is added alongside each stored message.
			this.messageFlags.add("0");
		}
	}

}
