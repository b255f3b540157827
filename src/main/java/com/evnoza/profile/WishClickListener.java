/*
 * Routes every click on the wish detail screen to one handler that switches on the view id and
 * acts on fields of the owning WishDetailFragment. While AppConstants.enableFlagTwo is set, only
 * the square and back buttons get through. Most branches do one of three things: toggle input
 * state (keyboard, emoji panel, sliding menu), submit a RequestTask through RequestMonitor with a
 * fragment handler receiving the response, or push a new fragment into owner.viewId and record it
 * in the activity's currentFragment.fragments list. The share branch builds a bottom dialog and
 * hands it, with this listener, to four share listeners.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evnoza.app.agreement.R;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.model.CommentItem;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.ChatInfo;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.ClickGuard;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WishClickListener implements OnClickListener {

	/**
	 * This fragment holds the views and state that every branch reads and changes; the share
	 * listeners reach it as parent.owner.
	 */
	final WishDetailFragment owner;

	WishClickListener(WishDetailFragment wishDetailFragment) {
		owner = wishDetailFragment;

	}

	@Override
	public void onClick(View v) {
		// While enableFlagTwo is set, only the square and back buttons respond
		if (v.getId() == R.id.square_btn || v.getId() == R.id.back1
				|| !AppConstants.enableFlagTwo) {
			switch (v.getId()) {
			case R.id.back1:
				// Back is forwarded to the activity only when ClickGuard.isRepeatedClick reports
				// false.
				if (!ClickGuard.isRepeatedClick()) {
					((SlidingActivity) owner.getActivity()).handleBack();
				}

				break;
			case R.id.input_switch:
				// When isInputShown is true the emoji panel is up, so this branch hides it,
				// toggles the keyboard, turns crosswise slide off and re-enables the sliding menu.
				// Each branch flips the flag at its end, so the two branches must stay paired.
				if (owner.isInputShown) {
					owner.inputSwitch
							.setBackgroundResource(R.drawable.chat_text);
					owner.emojiFrame.setVisibility(View.GONE);
					owner.softKeyboard.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					((SlidingActivity) owner.getActivity())
							.setCrosswiseSlide(false);
					((SlidingActivity) owner.getActivity()).slidingMenu
							.setMenuEnabled(true, true);
					owner.isInputShown = !owner.isInputShown;
				} else {
					// Showing the emoji panel turns crosswise slide on and disables the sliding
					// menu on both sides, the reverse of the branch above.
					owner.inputSwitch
							.setBackgroundResource(R.drawable.chat_face);
					owner.emojiFrame.setVisibility(View.VISIBLE);
					((SlidingActivity) owner.getActivity())
							.setCrosswiseSlide(true);
					((SlidingActivity) owner.getActivity()).slidingMenu
							.setMenuEnabled(false, false);

					// Focus moves to the comment box while the keyboard is hidden, leaving the
					// emoji panel in its place.
					owner.commentInput.requestFocus();
					if (owner.softKeyboard.isActive()) {
						owner.softKeyboard.hideSoftInputFromWindow(
								owner.commentInput.getWindowToken(), 0);
					}

					owner.isInputShown = !owner.isInputShown;
				}
				break;
			case R.id.comment_send:
				if (ClickGuard.isRepeatedClick()) {
					return;
				} else {
					InputMethodManager inputManager = (InputMethodManager) owner.activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputManager.isActive()) {
						inputManager.hideSoftInputFromWindow(
								owner.activity.getCurrentFocus()
										.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					// Closing an open emoji panel restores crosswise slide and the sliding menu
					// the same way the input switch does.
					if (owner.emojiFrame.isShown()) {
						owner.emojiFrame.setVisibility(View.GONE);
						((SlidingActivity) owner.getActivity())
								.setCrosswiseSlide(false);
						((SlidingActivity) owner.getActivity()).slidingMenu
								.setMenuEnabled(true, true);
					}

					// isTextPending selects a reply to an existing comment: the parent id and the
					// ChatInfo unread field both carry owner.inputText, and the request goes to
					// reply_comment with code 61. The other branch posts a top-level comment with
					// parent id "0" to replay_wish with code 45.
					if (owner.isTextPending) {
						SharedPreferences sp = owner.getActivity()
								.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
						String userhead = sp.getString("userhead", null);
						String name = sp.getString("name", null);
						CommentItem comments = new CommentItem();
						comments.setContent(owner.commentInput.getText()
								.toString());
						comments.setParentId(owner.inputText);
						// Creation time is stored as whole seconds in a string, so 1234567 ms
						// becomes "1234".
						comments.setCreateTime(System.currentTimeMillis() / 1000 + "");
						comments.setUserHeadIco(userhead);
						comments.setUserName(name);
						comments.setShareUrl(owner.shareUrl);

						// The comment is added to the adapter before the request is submitted, so
						// it appears at once, before any reply reaches owner.inputHandler.
						owner.commentAdapter.addComment(comments);

						// ChatInfo serves as the request body here: chat id holds the wish id,
						// chat name holds AppConstants.helpTypeCode, and last message holds the
						// comment text.
						ChatInfo request = new ChatInfo();
						request.setChatId(owner.wishDetail.getWishId());
						request.setUnread(owner.inputText);
						request.setChatName(AppConstants.helpTypeCode);
						request.setLastMessage(owner.commentInput.getText()
								.toString());

						RequestTask task = new RequestTask(
								owner.activity,
								owner.inputHandler,
								request,
								"http://www.appserver.example/app.php/Wish/reply_comment",
								61);
						RequestMonitor.getInstance().submit(task, 1);

					} else {
						SharedPreferences sp = owner.getActivity()
								.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
						String userhead = sp.getString("userhead", null);
						String name = sp.getString("name", null);

						CommentItem comments = new CommentItem();
						comments.setContent(owner.commentInput.getText()
								.toString());
						comments.setParentId("0");
						comments.setCreateTime(System.currentTimeMillis() / 1000 + "");
						comments.setUserHeadIco(userhead);
						comments.setUserName(name);
						owner.commentAdapter.addComment(comments);

						ChatInfo request = new ChatInfo();
						request.setChatId(owner.wishDetail.getWishId());
						request.setChatName(AppConstants.helpTypeCode);
						request.setLastMessage(owner.commentInput.getText()
								.toString());
						RequestTask task = new RequestTask(
								owner.activity,
								owner.inputHandler,
								request,
								"http://www.appserver.example/app.php/Wish/replay_wish",
								45);
						RequestMonitor.getInstance().submit(task, 1);
					}
				}
				break;
			case R.id.wish_act:
				// Tapping the wish area closes both the keyboard and the emoji panel, restoring
				// the sliding menu.
				if (owner.softKeyboard.isActive()) {
					owner.softKeyboard.hideSoftInputFromWindow(
							owner.commentInput.getWindowToken(), 0);
				}

				if (owner.emojiFrame.isShown()) {
					owner.emojiFrame.setVisibility(View.GONE);
					((SlidingActivity) owner.getActivity())
							.setCrosswiseSlide(false);
					((SlidingActivity) owner.getActivity()).slidingMenu
							.setMenuEnabled(true, true);
				}
				break;
			case R.id.yuehui:
				// A chat opens only with another user; a null userId, or one equal to uid, gets
				// the toast instead.
				if (owner.userId != null && !owner.userId.equals(owner.uid)) {
					// Ask the server whether the other user accepts chats
					final Map<String, String> param = new HashMap<String, String>();
					param.put("userId", owner.uid);
					param.put("userId2", owner.userId);
					// The status POST runs on a new thread. Its result is handled through
					// runOnUiThread because toasts and fragment transactions follow.
					new Thread() {
						public void run() {
							final String str = CommonUtils
									.postForm(
											"http://www.appserver.example:9090/plugins/getuserstatus/getuserstatus",
											param);
							owner.getActivity().runOnUiThread(new Runnable() {
								public void run() {
									// A null response is treated as a network failure.
									if (str == null) {
										Toast.makeText(owner.getActivity(), "网络信号不好，请稍后再试！",
												Toast.LENGTH_LONG).show();
										return;
									}
									JSONObject jobj;
									String send = null;
									String status = null;
									try {
										jobj = new JSONObject(str);
										send = jobj.getString("send");
										status = jobj.getString("status");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Only send "false" with status "1" or "2" blocks the chat,
									// each with its own toast. Every other pair opens the chat,
									// including the null values left behind when the JSON cannot
									// be parsed.
									if ("false".equals(send) && "1".equals(status)) {
										Toast.makeText(
												owner.getActivity(),
												"对方设置了对所有人免打扰，无法与对方聊天！",
												Toast.LENGTH_LONG).show();
										return;
									} else if ("false".equals(send) && "2".equals(status)) {
										Toast.makeText(
												owner.getActivity(),
												"对方设置了对陌生人免打扰，无法与对方聊天！",
												Toast.LENGTH_LONG).show();
										return;
									} else{
										Bundle xmppParams = new Bundle();
										// Looks for an existing record between the two users with
										// state 31. Both ids are quoted with sqlEscapeString
										// before being joined into the where clauses.
										List<Object[]> cacheData = owner.requestSender.queryWhereJoined(
												new String[] { "loginUserID = " + DatabaseUtils.sqlEscapeString(String.valueOf(owner.userId)),
														"otherUserID = " + DatabaseUtils.sqlEscapeString(String.valueOf(owner.uid)),
														"state= 31" }, true);
	
										if (cacheData != null && cacheData.size() > 0) {
											// The first matching row supplies the appointment id
											// from column 1, and no chatType is set.
											Object[] data = cacheData.get(0);
											xmppParams.putString("XmppUser", owner.uid);
											xmppParams.putString("XmppName", owner.wishTitle);
											xmppParams.putString("appointmentID", (String) data[1]);
											xmppParams.putString("facePath", owner.wishSubtitle);
											xmppParams.putInt("viewId", owner.viewId);
										} else {
											xmppParams.putString("XmppUser", owner.uid);
											xmppParams.putString("XmppName", owner.wishTitle);
											xmppParams.putString("facePath", owner.wishSubtitle);
											// With no record, chatType is set to 10 and a new
											// appointment id is built, then passed to
											// owner.recordGift. The id concatenates userId, uid,
											// CommonUtil.currentDate() and
											// CommonUtil.randomDigits(10, 10), so users 12 and 34
											// give "1234" followed by the other two parts.
											xmppParams.putInt("chatType", 10);
											String appointid = new StringBuilder().append(owner.userId)
													.append(owner.uid).append(CommonUtil.currentDate())
													.append(CommonUtil.randomDigits(10, 10)).toString();
											xmppParams.putString("appointmentID", appointid);
											xmppParams.putInt("viewId", owner.viewId);
											owner.recordGift(appointid);
										}
										// The chat fragment becomes the activity's resultFragment
										// and is added over owner.viewId with tag
										// AppConstants.typeCode34 on the back stack. It is also
										// appended to currentFragment.fragments, as every fragment
										// this class pushes is.
										ChatMessageFragment xmppFragment = new ChatMessageFragment();
										((SlidingActivity) owner.getActivity()).resultFragment = xmppFragment;
										FragmentManager fm = owner.getFragmentManager();
										FragmentTransaction ft = fm.beginTransaction();
										xmppFragment.setArguments(xmppParams);
										ft.add(owner.viewId, xmppFragment, AppConstants.typeCode34);
										ft.addToBackStack(null);
										ft.commit();
										((SlidingActivity) owner.getActivity()).currentFragment.fragments
												.add(xmppFragment);
									}
								}
							});
						}
					}.start();
				} else {
					Toast.makeText(owner.getActivity(), "您就别自言自语了~",
							Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.wish_praise_img:
				// Praise is refused when owner.uid equals AppConstants.helpTypeCode, when
				// likeStatus is anything but -1, and while isLoading is set.
				if (!owner.uid.equals(AppConstants.helpTypeCode)) {
					if (owner.likeStatus == -1) {
						if (!owner.isLoading) {
							// isLoading is set before submitting, so a second tap cannot send
							// another applaud request. The liked icon is shown straight away,
							// before the server replies to owner.priceHandler.
							owner.isLoading = true;
							owner.praiseImage
									.setBackgroundResource(R.drawable.wish_like_img);

							// GiftOrderData carries the wish id in its user id field and
							// AppConstants.helpTypeCode as the nick.
							GiftOrderData likePostData = new GiftOrderData();
							likePostData.setUserId(owner.wishId);
							likePostData.setUserNick(AppConstants.helpTypeCode);
							RequestTask likePost = new RequestTask(
									owner.activity,
									owner.priceHandler,
									likePostData,
									"http://www.appserver.example/app.php/Wish/applaud",
									35);
							RequestMonitor.getInstance().submit(likePost, 1);
						} else {
							Toast.makeText(owner.activity, "赞一次就够了，多了Ta会很傲娇呦~",
									2000).show();
						}
					} else {
						Toast.makeText(owner.activity, "赞一次就够了，多了Ta会很傲娇呦~",
								2000).show();
					}
				} else {
					Toast.makeText(owner.activity, "自恋有极限，不许自己赞", 2000)
							.show();
				}

				break;
			case R.id.wish_price:
				// A wish money of "0" opens a message dialog whose confirm callback is
				// ShowFragmentCallback. Any other number opens owner.showGiveWishDialog after the
				// repeated-click check. Both paths show a toast instead when owner.uid equals
				// AppConstants.helpTypeCode.
				if (Integer.parseInt(owner.wishDetail.getWishMoney()) == 0) {
					if (!owner.uid.equals(AppConstants.helpTypeCode)) {
						DialogParams params = new DialogParams();
						params.activity = owner.activity;
						params.content = "阿噢~~~愿望的主人没设愿望金，可以送Ta个礼物哦!";
						params.title = "提示";
						params.subtitle = "取消";
						params.submitText = "送礼";
						params.onSure = new ShowFragmentCallback(this);

						new DialogHelper().showMessageDialog(params);
					} else {
						Toast.makeText(owner.activity, "您就别破费了，这种事让别人来就好~",
								2000).show();
					}
				} else {
					if (ClickGuard.isRepeatedClick()) {
						return;
					} else {
						if (!owner.uid.equals(AppConstants.helpTypeCode)) {
							owner.showGiveWishDialog();
						} else {
							Toast.makeText(owner.activity,
									"您就别破费了，这种事让别人来就好~", 2000).show();
						}
					}
				}
				break;
			case R.id.wish_dettail_img:
				if (owner.wishDetail != null
						&& !TextUtils.isEmpty(owner.wishDetail.getHeadIco())) {
					// The dialog is shown first, then sized to the full screen from
					// LocationHelper.getScreenSize, whose result is also kept in the shared
					// ScreenSize.size.
					final AlertDialog detailDialog = new AlertDialog.Builder(
							owner.activity).create();
					detailDialog.show();
					ScreenSize.size = LocationHelper
							.getScreenSize(owner.activity);
					WindowManager.LayoutParams lp = detailDialog.getWindow()
							.getAttributes();
					lp.width = ScreenSize.size[0];
					lp.height = ScreenSize.size[1];
					detailDialog.getWindow().setAttributes(lp);
					detailDialog.setContentView(R.layout.head_image_layout);

					ImageView headBig = (ImageView) detailDialog
							.findViewById(R.id.head_big);
					headBig.setScaleType(ScaleType.CENTER_CROP);
					// The image fills the width and is owner.screenWidth tall, so with CENTER_CROP
					// it shows a square crop.
					headBig.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, owner.screenWidth));
					// Images are cached in memory and on disc and decoded as RGB_565, which uses
					// two bytes per pixel instead of the four of ARGB_8888.
					DisplayImageOptions headBigOptions = new Builder()
							.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY).build();
					owner.imageLoader.displayImage("http://www.appserver.example/"
							+ owner.wishDetail.getHeadIco(), headBig,
							headBigOptions);
					// Tapping the enlarged image closes the dialog through
					// WishHeadImageCloseListener.
					headBig.setOnClickListener(new WishHeadImageCloseListener(this,
							detailDialog));
				}
				break;
			case R.id.go1:
				// When owner.uid equals AppConstants.helpTypeCode the friend list opens under tag
				// typeCode8; otherwise the profile for owner.uid opens under tag typeCode3.
				// wish_personal_img below repeats both pushes.
				if (owner.uid.equals(AppConstants.helpTypeCode)) {

					Bundle bundle = new Bundle();
					bundle.putInt("viewId", owner.viewId);
					FriendListFragment friendList = new FriendListFragment();
					FragmentManager fm = owner.getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					friendList.setArguments(bundle);
					ft.add(owner.viewId, friendList, AppConstants.typeCode8);
					ft.addToBackStack(null);
					ft.commit();
					((SlidingActivity) owner.getActivity()).currentFragment.fragments
							.add(friendList);
				} else {

					Bundle bundle = new Bundle();
					bundle.putString("uid", owner.uid);
					bundle.putInt("viewId", owner.viewId);
					PersonalProfileFragment chat = new PersonalProfileFragment();
					FragmentManager fm = owner.getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					chat.setArguments(bundle);
					ft.add(owner.viewId, chat, AppConstants.typeCode3);
					ft.addToBackStack(null);
					ft.commit();
					((SlidingActivity) owner.getActivity()).currentFragment.fragments
							.add(chat);
				}
				break;
			// This is one of the two buttons still handled while AppConstants.enableFlagTwo is
			// set.
			case R.id.square_btn:
				((SlidingActivity) owner.getActivity()).clearUnreadBadge();
				break;
			case R.id.wish_personal_img:
				// When owner.fromSource is 1 the avatar tap does nothing.
				if (owner.fromSource != 1) {

					if (owner.uid.equals(AppConstants.helpTypeCode)) {
						Bundle bundle = new Bundle();
						bundle.putInt("viewId", owner.viewId);
						FriendListFragment friendList = new FriendListFragment();
						FragmentManager fm = owner.getFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						friendList.setArguments(bundle);
						ft.add(owner.viewId, friendList, AppConstants.typeCode8);
						ft.addToBackStack(null);
						ft.commit();
						((SlidingActivity) owner.getActivity()).currentFragment.fragments
								.add(friendList);
					} else {

						Bundle bundle = new Bundle();
						bundle.putString("uid", owner.uid);
						bundle.putInt("viewId", owner.viewId);
						PersonalProfileFragment chat = new PersonalProfileFragment();
						FragmentManager fm = owner.getFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						chat.setArguments(bundle);
						ft.add(owner.viewId, chat, AppConstants.typeCode3);
						ft.addToBackStack(null);
						ft.commit();
						((SlidingActivity) owner.getActivity()).currentFragment.fragments
								.add(chat);
					}

				}

				break;
			case R.id.wish_deatil_share:
				if (ClickGuard.isRepeatedClick()) {
					return;
				} else {
					// With no wishDetail loaded the tap is ignored. Otherwise the fragment is
					// stored as the activity's resultFragment before the dialog opens.
					if (owner.wishDetail != null) {
						((SlidingActivity) owner.getActivity()).resultFragment = owner;
						final AlertDialog shareDialog = new AlertDialog.Builder(
								owner.activity).create();
						shareDialog.show();
						final View shareView = owner.activity
								.getLayoutInflater().inflate(
										R.layout.wish_share_layout, null);
						// Each share button gets this listener and the dialog, so its handler can
						// reach the fragment and dismiss the dialog itself.
						Button weixinShare = (Button) shareView
								.findViewById(R.id.wish_weixin_share);
						weixinShare
								.setOnClickListener(new WeixinShareListener(
										this, shareDialog));
						ViewUtils.applyClickEffect(weixinShare);

						Button pengyouquanShare = (Button) shareView
								.findViewById(R.id.wish_pengyouquan_share);
						pengyouquanShare
								.setOnClickListener(new MomentsShareListener(
										this, shareDialog));
						ViewUtils.applyClickEffect(pengyouquanShare);

						Button sinaShare = (Button) shareView
								.findViewById(R.id.wish_sina_share);
						sinaShare.setOnClickListener(new TextShareListener(
								this, shareDialog));
						ViewUtils.applyClickEffect(sinaShare);

						Button qqShare = (Button) shareView
								.findViewById(R.id.wish_qq_share);
						qqShare.setOnClickListener(new ShareOnClickListener(
								this, shareDialog));
						ViewUtils.applyClickEffect(qqShare);

						Display display = owner.activity.getWindowManager()
								.getDefaultDisplay();

						// The content is set after show(), at the display's full width and wrapped
						// height, and the window is pinned to the bottom with the bottom_dlg
						// animation.
						shareDialog.setContentView(shareView,
								new LinearLayout.LayoutParams(display
										.getWidth(), LayoutParams.WRAP_CONTENT));
						Window window = shareDialog.getWindow();
						window.setGravity(Gravity.BOTTOM);
						window.setWindowAnimations(R.style.bottom_dlg);
					}
				}

				break;
			default:
				break;
			}
		}
	}
}
