package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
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

	SuperMessageAdapter messageAdapter;
	NormalMessageAdapter userAdapter;
	ImageButton listButton;
	GroupChatCacheDatabase sessionHelper;
	DisplayImageOptions imageOptions;
	ImageView lineView;
	TextView titleView;

	List<BroadcastUser> firstList = new ArrayList<BroadcastUser>();
	List secondList = new ArrayList();
	List parsedMessages = new ArrayList();
	List pendingMessages = new ArrayList();
	/**
	 * addMessage appends one "0" here for each entry it adds to parsedMessages, so the two lists
	 * grow in step.
	 */
	List messageFlags;

	private final int modeFirst = 1;
	private final int modeSecond = 2;

	LinearLayout topLayout;
	private FrameLayout panelLayout;
	// 界面有关
	private int screenWidth;
	private int panelWidth;
	private int topHeight;

	private ChatBroadcastReceiver updateReceiver;
	private boolean receiverRegistered = false;
	private Button sendButton;
	SlidingActivity activity;
	String uid;
	boolean loadingFlag;
	boolean refreshFlag;

	boolean userRefreshing;
	boolean messageRefreshing;

	boolean fetchingMessages = false;
	boolean fetchingUsers = false;

	int tabMode = 1;
	private final int tabFirst = 1;
	private final int tabSecond = 2;
	private final int tabThird = 3;
	private final int tabFourth = 4;

	boolean autoScroll = true;

	PopupWindow popupWindow;

	boolean historyLoaded = false;
	AlertDialog dialog;

	boolean showingMenu = false;
	boolean visibleFlag = true;

	View.OnClickListener clickListener = new ChatClickListener(this);

	Handler handler = new GroupChatHandler(this);

	/**
	 * Reads panelLayout, topLayout, sendButton and both lists, which are assigned in onCreateView.
	 * onCreateView must run first, or these calls throw NullPointerException.
	 */
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);

		activity = (SlidingActivity) getActivity();

		sessionHelper = new GroupChatCacheDatabase(getActivity());

		// Defaults to "" when no user is stored. UserNameSpan compares mention ids against this
		// value.
		uid = getActivity().getSharedPreferences("LOGIN_INFO", 0).getString(
				"user", "");
		float f = getActivity().getResources().getDisplayMetrics().density;

		// 初始化高度信息
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		// Only the bounds are read and no bitmap is allocated. The scaled height is later used as
		// the popup's y offset.
		localOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(),
				R.drawable.room_top_background, localOptions);

		this.topHeight = localOptions.outHeight;
		this.topHeight = CommonUtil.scaleByZoom(f, this.topHeight);

		// 初始化宽度信息
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		this.screenWidth = localDisplayMetrics.widthPixels;

		ViewGroup.LayoutParams localLayoutParams = panelLayout
				.getLayoutParams();
		// The division happens before the multiplication, so the result is rounded down to a
		// multiple of 4. For example, 1080 gives 864, and 1079 gives 215*4 = 860.
		this.panelWidth = this.screenWidth / 5 * 4;
		AppConstants.counterTwo = panelWidth;
		localLayoutParams.width = this.panelWidth;
		this.panelLayout.setLayoutParams(localLayoutParams);

		this.topLayout.setOnClickListener(clickListener);

		this.sendButton.setOnClickListener(clickListener);

		messageAdapter = new SuperMessageAdapter(this, getActivity());
		userAdapter = new NormalMessageAdapter(this, getActivity());

		// 2 is ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, so both lists jump to the bottom whenever
		// their data grows.
		messageList.setTranscriptMode(2);
		userList.setTranscriptMode(2);
		messageList.setAdapter(messageAdapter);
		userList.setAdapter(userAdapter);

		new LoadSuperBroadcastTask(this, true).execute(new String[] { "" });
		new LoadGroupBroadcastTask(this, true).execute(new String[] { "" });

		listButton.setOnClickListener(new ScrollToBottomClickListener(this));

		// 设置listView的触摸事件
		this.messageList.setOnTouchListener(new MoveTouchListener(this));
		// 设置ListView的滑动监听器
		this.userList.setOnScrollListener(new ChatScrollListener(this));

		messageItems = new ArrayList();
		messageFlags = new ArrayList();
		this.imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The receiver is only created here. It is registered in k() and unregistered in n().
		updateReceiver = new ChatBroadcastReceiver(this);
	}

	/**
	 * Result code 100 reloads both lists. Any other result code, including a cancelled send,
	 * changes nothing.
	 */
	@Override
	public void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		switch (paramInt2) {
		case 100:
			new LoadSuperBroadcastTask(this, false).execute(new String[] { "" });
			new LoadGroupBroadcastTask(this, false).execute(new String[] { "" });
			break;

		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(R.layout.right, null);
		this.panelLayout = ((FrameLayout) localView
				.findViewById(R.id.right_fl));
		this.topLayout = ((LinearLayout) localView.findViewById(R.id.right_ll));
		this.sendButton = ((Button) localView.findViewById(R.id.right_send));
		this.messageList = ((ListView) localView
				.findViewById(R.id.right_listview1));
		this.userList = ((ListView) localView
				.findViewById(R.id.right_listview2));
		this.titleView = ((TextView) localView
				.findViewById(R.id.right_top_title));
		this.lineView = ((ImageView) localView
				.findViewById(R.id.right_listview_line));
		this.listButton = ((ImageButton) localView
				.findViewById(R.id.right_list_button));
		return localView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppState.groupChatVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// Registers for three room actions and marks the room active while the receiver listens.
		super.onStart();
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
		// The flag makes unregistering happen at most once. Android throws
		// IllegalArgumentException when unregistering a receiver that is not registered.
		if ((this.receiverRegistered) && (updateReceiver != null)) {
			if (this.receiverRegistered) {
				getActivity().unregisterReceiver(updateReceiver);
				this.receiverRegistered = false;
			}
		}
		AppState.groupChatVisible = false;
	}

	/**
	 * Builds a new popup on every call. The width is half the panel (864 gives 432), -2 is
	 * WRAP_CONTENT, and true makes the popup focusable.
	 */
	final void showPopupMenu() {
		View localView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popupwindow_room_top, null);
		TextView tv1 = (TextView) localView.findViewById(R.id.ppw_room_top_tv1);
		TextView tv2 = (TextView) localView.findViewById(R.id.ppw_room_top_tv2);
		TextView tv3 = (TextView) localView.findViewById(R.id.ppw_room_top_tv3);
		TextView tv4 = (TextView) localView.findViewById(R.id.ppw_room_top_tv4);

		tv1.setOnClickListener(new SearchUserClickListener(this));
		tv2.setOnClickListener(new SysHistoryClickListener(this));
		tv3.setText("@我的");
		tv3.setOnClickListener(new RefreshClickListener(this));
		tv4.setOnClickListener(new UserHistoryClickListener(this));

		this.popupWindow = new PopupWindow(localView, this.panelWidth / 2,
				-2, true);
		this.popupWindow.setOutsideTouchable(false);
		this.popupWindow.setTouchable(true);
		this.popupWindow.isFocusable();
		this.popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.room_menu_vertical_background));
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
		// Placed below the top bar. y is the scaled background height and x is shifted by a tenth
		// of the screen width.
		this.popupWindow.showAtLocation(localView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, screenWidth/10,
				this.topHeight);
		this.popupWindow.update();
		// Highlights the top bar. PopupDismissListener restores room_top_no on any dismissal.
		this.topLayout.setBackgroundResource(R.drawable.room_top_yes);
	}

	/**
	 * Keeps the reference, so the next top bar tap finds a window that is not showing and builds a
	 * new one.
	 */
	final void dismissPopupMenu() {
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
	}

	/**
	 * Unlike dismissPopupMenu, this clears the reference and resets the background, but only when
	 * the window is showing.
	 */
	final void closePopupMenu() {
		if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
			this.topLayout.setBackgroundResource(R.drawable.room_top_no);
		}
	}

	/**
	 * Does nothing on the third tab. Otherwise it starts the mention search only when no message
	 * or user load or refresh is running, and shows a "busy" toast if one is.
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
	 * paramString1 is the colour name and paramString2 the content. Null content gives "". Smileys
	 * are replaced in the result.
	 */
	synchronized CharSequence formatMessage(String paramString1,
			String paramString2) {
		String str1 = paramString1;
		Object localObject = new SpannableStringBuilder();
		((SpannableStringBuilder) localObject).clearSpans();
		CharSequence localObject2;
		if (paramString2 == null) {
			localObject2 = "";
		} else {
			String str2 = paramString2;
			int i = str2.indexOf("<#SL1");
			int j = str2.indexOf("/SL1>");
			int k = str2.indexOf("<#SL2");
			int m = str2.indexOf("/SL2>");
			// The plain path is taken when there is neither an SL1 opener nor an SL1 closer.
			if ((i < 0) && (j < 0)) {
				((SpannableStringBuilder) localObject).append(str2);
				// "none" and "black" both give light grey 200,200,200. "bule" must be spelled this
				// way to match. Unknown names add no colour. 17 is
				// Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
				if ("none".equals(str1)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									200, 200, 200)), 0, str2.length(), 17);
				} else if ("black".equals(str1)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									200, 200, 200)), 0, str2.length(), 17);
				} else if ("red".equals(str1)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									str2.length(), 17);
				} else if ("orange".equals(str1)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									255, 100, 0)), 0, str2.length(), 17);
				} else if ("green".equals(str1)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
									str2.length(), 17);
				} else if ("bule".equals(str1)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
									str2.length(), 17);
				} else if ("purple".equals(str1)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									150, 0, 255)), 0, str2.length(), 17);
				}
			} else {
				// end index of the current tag
				int end = 0;
				// Parsing starts from whichever tag opens first: SL1 if it precedes SL2 or SL2 is
				// absent, otherwise SL2. i is the opener and end is its closer.
				if (i >= 0 && (k >= i || k < 0)) {
					if (k >= 0 && (i >= k || i < 0)) {
						i = 0;
					} else {
						end = j;
					}
				} else {
					end = m;
					i = k;
				}
				// A closer that is missing or lies before its opener (end <= i) stops tag parsing.
				// The remaining text is then appended as plain text.
				while (i >= 0 && end > i) {
					if (i > 0) {
						int n = ((SpannableStringBuilder) localObject).length();
						((SpannableStringBuilder) localObject)
								.append(str2.substring(0, i));
						int x = ((SpannableStringBuilder) localObject).length();
						if ("none".equals(str1)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 200, 200, 200)), n, x,
											17);
						} else if ("black".equals(str1)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 200, 200, 200)), n, x,
											17);
						} else if ("red".equals(str1)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color.RED),
											n, x, 17);
						} else if ("orange".equals(str1)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 255, 100, 0)), n, x, 17);
						} else if ("green".equals(str1)) {
							((SpannableStringBuilder) localObject)
									.setSpan(
											new ForegroundColorSpan(Color.GREEN),
											n, x, 17);
						} else if ("bule".equals(str1)) {
							((SpannableStringBuilder) localObject)
									.setSpan(
											new ForegroundColorSpan(Color.BLUE),
											n, x, 17);
						} else if ("purple".equals(str1)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 150, 0, 255)), n, x, 17);
						}
					}
					((SpannableStringBuilder) localObject).append("@");
					// Both openers and both closers are five characters, so the SL1 lengths also
					// fit SL2 tags. For example, "hi <#SL1Tom|SL|42/SL1> ok" gives i=3 and inner
					// text "Tom|SL|42".
					String str3 = str2.substring("<#SL1".length() + i, end);
					String[] splitString = CommonUtil.splitString(str3, "|SL|");
					// A tag without "|SL|" yields one part and is shown as "@" plus its raw text,
					// with no link.
					if (splitString.length > 1) {
						// The span starts one character back to include the "@", so "@Tom" is
						// underlined and clickable.
						int n = ((SpannableStringBuilder) localObject).length() - 1;
						((SpannableStringBuilder) localObject)
								.append(splitString[0]);
						int x = ((SpannableStringBuilder) localObject).length();
						((SpannableStringBuilder) localObject).setSpan(
								new UnderlineSpan(), n, x, 17);
						((SpannableStringBuilder) localObject).setSpan(
								new UserLinkSpan(this, splitString), n, x, 17);
					} else {
						((SpannableStringBuilder) localObject).append(str3);
					}
					// Drops everything up to and including the closer. Indexes are then recomputed
					// on the shorter string, so they are relative to what remains.
					str2 = str2.substring(end + "/SL1>".length());
					int nextStart = str2.indexOf("<#SL1");
					int nextEnd = str2.indexOf("/SL1>");
					int nextStart2 = str2.indexOf("<#SL2");
					int nextEnd2 = str2.indexOf("/SL2>");
					if (nextStart >= 0 && (nextStart2 >= nextStart || nextStart2 < 0)) {
						if (nextStart2 >= 0 && (nextStart >= nextStart2 || nextStart < 0)) {
							continue;
						}
						end = nextEnd;
						i = nextStart;
						continue;
					}
					end = nextEnd2;
					i = nextStart2;
				}
				// Text after the last tag, such as " ok", gets the message colour.
				if ((str2 != null) && (str2.length() > 0)) {
					int n = ((SpannableStringBuilder) localObject).length();
					((SpannableStringBuilder) localObject).append(str2);
					int x = ((SpannableStringBuilder) localObject).length();
					if ("none".equals(str1)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 200, 200, 200)), n, x, 17);
					} else if ("black".equals(str1)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 200, 200, 200)), n, x, 17);
					} else if ("red".equals(str1)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.RED), n,
										x, 17);
					} else if ("orange".equals(str1)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 255, 100, 0)), n, x, 17);
					} else if ("green".equals(str1)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.GREEN),
										n, x, 17);
					} else if ("bule".equals(str1)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.BLUE), n,
										x, 17);
					} else if ("purple".equals(str1)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 150, 0, 255)), n, x, 17);
					}
				}
			}
			// Smiley replacement runs last, after all spans are set, on both paths.
			localObject2 = SmileyManager.getInstance(getActivity())
					.replaceSmileys((SpannableStringBuilder) localObject);
		}
		return localObject2;
	}

	/**
	 * Turns one message JSON into a BroadcastUser in parsedMessages. A missing key throws at that
	 * getString, leaving it and all later fields null. Without content, nothing is added.
	 */
	synchronized void addMessage(JSONObject paramJSONObject) {
		String str1 = null;
		String str2 = null;
		String str3 = null;
		String str4 = null;
		String str5 = null;
		String str6 = null;
		String str7 = null;
		String str8 = null;
		String str9 = null;
		String str10 = null;
		try {
			str2 = paramJSONObject.getString("type");
			JSONObject localJSONObject = paramJSONObject.getJSONObject("msgDic");
			str1 = localJSONObject.getString("fromUid");
			str3 = localJSONObject.getString("myUserNickname");
			str4 = localJSONObject.getString("myUserAvatar");
			str5 = localJSONObject.getString("myUserVip");
			str6 = localJSONObject.getString("myUserV");
			str7 = localJSONObject.getString("myUserTitle");
			str8 = localJSONObject.getString("myColor");
			str9 = localJSONObject.getString("content");
			str10 = localJSONObject.getString("createTime");
			// An empty createTime falls back to the current time.
			if ((str10 == null) || (str10.length() == 0)) {
				str10 = CommonUtil
						.formatTime(System.currentTimeMillis());
			} else {
				long l1;
				// A 16-digit value is divided by 1000, so 1400000000000000 becomes 1400000000000.
				// Other lengths are used as they are. Non-numeric text throws
				// NumberFormatException, which the JSONException handler does not catch.
				if (str10.length() == 16)
					l1 = Long.parseLong(str10) / 1000L;
				else
					l1 = Long.parseLong(str10);
				
				str10 = CommonUtil.formatTime(l1);
			}

		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		Object localObject = new SpannableStringBuilder();
		((SpannableStringBuilder) localObject).clearSpans();
		if (str9 != null) {
			int i = str9.indexOf("<#SL1");
			int j = str9.indexOf("/SL1>");
			int k = str9.indexOf("<#SL2");
			int m = str9
					.indexOf("/SL2>");
			if ((i < 0) && (j < 0)) {
				((SpannableStringBuilder) localObject).append(str9);
				if ("none".equals(str8)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									200, 200, 200)), 0, str9.length(), 17);
				} else if ("black".equals(str8)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									200, 200, 200)), 0, str9.length(), 17);
				} else if ("red".equals(str8)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									str9.length(), 17);
				} else if ("orange".equals(str8)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									255, 100, 0)), 0, str9.length(), 17);
				} else if ("green".equals(str8)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
									str9.length(), 17);
				} else if ("bule".equals(str8)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
									str9.length(), 17);
				} else if ("purple".equals(str8)) {
					((SpannableStringBuilder) localObject)
							.setSpan(new ForegroundColorSpan(Color.argb(255,
									150, 0, 255)), 0, str9.length(), 17);
				}
			} else {
				int n = 0;
				int i1 = 0;
				// Uses the same first-tag rule as formatMessage. n and i1 start at 0, so the loop
				// is skipped if neither branch sets them.
				if (i >= 0 && (k >= i || k < 0)) {
					if (k < 0 || i < k && i >= 0) {
						i1 = j;
						n = i;
					}
				} else {
					i1 = m;
					n = k;
				}
				while ((n >= 0) && (i1 > n)) {
					if (n > 0) {
						int i2 = ((SpannableStringBuilder) localObject).length();
						((SpannableStringBuilder) localObject)
								.append(str9.substring(0, n));
						int i3 = ((SpannableStringBuilder) localObject).length();
						if ("none".equals(str8)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 200, 200, 200)), i2, i3,
											17);
						} else if ("black".equals(str8)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 200, 200, 200)), i2, i3,
											17);
						} else if ("red".equals(str8)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color.RED),
											i2, i3, 17);
						} else if ("orange".equals(str8)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 255, 100, 0)), i2, i3, 17);
						} else if ("green".equals(str8)) {
							((SpannableStringBuilder) localObject)
									.setSpan(
											new ForegroundColorSpan(Color.GREEN),
											i2, i3, 17);
						} else if ("bule".equals(str8)) {
							((SpannableStringBuilder) localObject)
									.setSpan(
											new ForegroundColorSpan(Color.BLUE),
											i2, i3, 17);
						} else if ("purple".equals(str8)) {
							((SpannableStringBuilder) localObject)
									.setSpan(new ForegroundColorSpan(Color
											.argb(255, 150, 0, 255)), i2, i3, 17);
						}
					}
					((SpannableStringBuilder) localObject).append("@");
					String str11 = str9.substring("<#SL1".length() + n, i1);
					String[] arrayOfString = CommonUtil
							.splitString(str11, "|SL|");
					if (arrayOfString.length > 1) {
						// Includes the "@" in the link range. The UserNameSpan receives the split
						// parts, with the id at index 1.
						int i2 = ((SpannableStringBuilder) localObject).length() - 1;
						((SpannableStringBuilder) localObject)
								.append(arrayOfString[0]);
						int i3 = ((SpannableStringBuilder) localObject).length();
						((SpannableStringBuilder) localObject).setSpan(
								new UnderlineSpan(), i2, i3, 17);
						((SpannableStringBuilder) localObject).setSpan(
								new UserNameSpan(this, arrayOfString), i2, i3, 17);
					} else {
						((SpannableStringBuilder) localObject).append(str11);
					}
					str9 = str9.substring(i1 + "/SL1>".length());
					int i4 = str9.indexOf("<#SL1");
					int i5 = str9.indexOf("/SL1>");
					int i6 = str9.indexOf("<#SL2");
					int i7 = str9
							.indexOf("/SL2>");
					if (i4 >= 0 && (i6 >= i4 || i6 < 0)) {
						if (i6 >= 0 && (i4 >= i6 || i4 < 0)) {
							continue;
						}
						i1 = i5;
						n = i4;
						continue;
					}
					i1 = i7;
					n = i6;
				}
				if ((str9 != null)
						&& (str9.length() > 0)) {
					int i3 = ((SpannableStringBuilder) localObject).length();
					((SpannableStringBuilder) localObject).append(str9);
					int i4 = ((SpannableStringBuilder) localObject).length();
					if ("none".equals(str8)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 200, 200, 200)), i3, i4, 17);
					} else if ("black".equals(str8)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 200, 200, 200)), i3, i4, 17);
					} else if ("red".equals(str8)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.RED),
										i3, i4, 17);
					} else if ("orange".equals(str8)) {
						((SpannableStringBuilder) localObject)
								.setSpan(new ForegroundColorSpan(Color.argb(
										255, 255, 100, 0)), i3, i4, 17);
					} else if ("green".equals(str8)) {
						((SpannableStringBuilder) localObject)
								.setSpan(
										new ForegroundColorSpan(Color.GREEN), i3,
										i4, 17);
					} else if ("bule".equals(str8)) {
						((SpannableStringBuilder) localObject)
								.setSpan(
										new ForegroundColorSpan(Color.BLUE), i3,
										i4, 17);
					} else if ("purple".equals(str8)) {
						((SpannableStringBuilder) localObject)
								.setSpan(
										new ForegroundColorSpan(Color.argb(
												255, 150, 0, 255)), i3, i4, 17);
					}
				}
			}
			// The argument order differs from the read order: colour comes before title, and V
			// comes before vip.
			this.parsedMessages.add(new BroadcastUser(str2, str1, str3, str4, str8,
					str7, str6, str5, SmileyManager.getInstance(getActivity())
							.replaceSmileys((SpannableStringBuilder) localObject), str10));
			this.messageFlags.add("0");
		}
	}

}
