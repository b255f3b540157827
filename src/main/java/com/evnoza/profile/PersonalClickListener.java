/*
 * Dispatches clicks on the profile screen by view id, reading and writing shared state on the
 * owning PersonalInfoFragment. Most buttons open another fragment the same way: they build a
 * Bundle with uid and viewId, add the fragment to the owner's viewId container with a back-stack
 * entry, and append it to SlidingActivity's currentFragment.fragments list. The message button
 * first posts a status check from a background thread. Back on the UI thread, it then either shows
 * a do-not-disturb toast or opens a chat, reusing a stored appointment id when the report service
 * has one.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.ClickGuard;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalClickListener implements OnClickListener {

	final PersonalInfoFragment owner;

	PersonalClickListener(final PersonalInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(final View view) {
		// Each case returns rather than breaks, and ids not listed fall to default and do nothing.
		switch (view.getId()) {
		default: {
			return;
		}
		case R.id.play_voice: {
			// Only the icon differs between the two branches. Each starts a VoicePlayTask, which
			// decides by itself whether to stop or start and reports stops back through
			// secondaryHandler.
			if (this.owner.isPlaying) {
				this.owner.playStateImage
						.setBackgroundResource(R.drawable.voice_play);
				new VoicePlayTask(owner).execute();
				return;
			}
			this.owner.playStateImage
					.setBackgroundResource(R.drawable.voice_pause);
			new VoicePlayTask(owner).execute();
			return;
		}
		
		case R.id.personal_photo_bg: {
			final Bundle bundle = new Bundle();
			// "Ta" is the fallback name used when userInfo is not loaded or has no name.
			if (this.owner.userInfo == null
					|| this.owner.userInfo.getName() == null) {
				bundle.putString("name", "Ta");
			} else {
				bundle.putString("name", this.owner.userInfo.getName());
			}
			bundle.putString("uid", this.owner.uid);
			bundle.putInt("viewId", this.owner.viewId);
			final AlbumFragment albumFragment = new AlbumFragment();
			final FragmentTransaction beginTransaction = this.owner.getFragmentManager().beginTransaction();
			albumFragment.setArguments(bundle);
			// The album is added without a tag, unlike the trends and chat fragments, which get
			// AppConstants tags.
			beginTransaction.add(this.owner.viewId, albumFragment);
			beginTransaction.addToBackStack((String) null);
			beginTransaction.commit();
			((SlidingActivity) this.owner.getActivity()).currentFragment
					.fragments.add(albumFragment);
			return;
		}
		case R.id.trends: {
			final Bundle bundle2 = new Bundle();
			bundle2.putString("uid", this.owner.uid);
			bundle2.putInt("viewId", this.owner.viewId);
			final DynamicFragment trendsFragment = new DynamicFragment();
			final FragmentTransaction beginTransaction2 = this.owner.getFragmentManager().beginTransaction();
			trendsFragment.setArguments(bundle2);
			beginTransaction2.add(this.owner.viewId, trendsFragment,
					AppConstants.typeCode22);
			beginTransaction2.addToBackStack((String) null);
			beginTransaction2.commit();
			((SlidingActivity) this.owner.getActivity()).currentFragment
					.fragments.add(trendsFragment);
			return;
		}
		case R.id.send_message: {
			// Quick repeated taps are dropped so they do not start several status requests.
			if (ClickGuard.isRepeatedClick()) {
				return;
			}
			// A null userId, or one equal to uid, stops here with a toast, because the chat needs
			// two different ids.
			if (this.owner.userId == null
					|| this.owner.userId.equals(this.owner.uid)) {
				Toast.makeText(this.owner.getActivity(), "不能与自己约会！", Toast.LENGTH_SHORT).show();
				return;
			}
            
		    // The map is final so the background thread can capture it. userId carries owner.uid
		    // and userId2 carries owner.userId.
		    final Map<String,String> map = new HashMap<String,String>();
			map.put("userId", owner.uid);
			map.put("userId2", owner.userId);
			new Thread() {
				public void run() {
					// postForm blocks, so it runs on a new Thread. A null result is treated as a
					// network failure.
					final String result = CommonUtils.postForm("http://www.appserver.example:9090/plugins/getuserstatus/getuserstatus", map);
					// All toasts and the fragment transaction run back on the UI thread. The
					// fragment must still be attached when the request returns, since
					// getActivity() is called from the background thread.
					owner.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							String recv = null;
							String recvstatus = null;
							if (result == null) {
								Toast.makeText(owner.getActivity(),
										"网络信号不好，请稍后再试！", Toast.LENGTH_LONG)
										.show();
								return;
							}
							// If parsing fails, recv and recvstatus stay null. Neither
							// do-not-disturb branch then matches, and the chat opens.
							try {
								JSONObject jsonObject = new JSONObject(result);
								recv = jsonObject.getString("send");
								recvstatus = jsonObject.getString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
		    
							// send "false" blocks the chat, and status "1" or "2" picks which
							// toast is shown. Any other combination, such as send "true", falls
							// through to opening the chat.
							if("false".equals(recv) && "1".equals(recvstatus)) {
								Toast.makeText(owner.getActivity(),
										"对方设置了对所有人免打扰，无法与对方聊天！", Toast.LENGTH_LONG)
										.show();
				
							} else if ("false".equals(recv) && "2".equals(recvstatus)) {
								Toast.makeText(owner.getActivity(),
										"对方设置了对陌生人免打扰，无法与对方聊天！", Toast.LENGTH_LONG)
										.show();
							} else {
				
								// Both ids pass through sqlEscapeString before being joined into
								// the where clauses of the query below.
								final Bundle bundle3 = new Bundle();
								// look up an existing appointment between the two users
								final List<Object[]> list = owner.reportService
										.queryWhereJoined(new String[] {
												"loginUserID = " + DatabaseUtils.sqlEscapeString(String.valueOf(owner.userId)),
												"otherUserID = " + DatabaseUtils.sqlEscapeString(String.valueOf(owner.uid)),
												"state= 31", }, true);
								// With no stored row, a fresh appointment id is made and
								// registered through submitReport before the chat opens.
								if (list == null || list.size() <= 0) {
									bundle3.putString("XmppUser", owner.uid);
									bundle3.putString("XmppName", owner.userNickname);
									bundle3.putString("facePath", owner.avatarUrl);
									bundle3.putInt("chatType", 10);
									// The id is userId, then uid, then the current date text, then
									// CommonUtil.randomDigits(10, 10). For example, userId "7" and
									// uid "9" give "79" followed by the date and the digits.
									final String s2 = String.valueOf(owner.userId)
											+ owner.uid + CommonUtil.currentDate()
											+ CommonUtil.randomDigits(10, 10);
									bundle3.putString("appointmentID", s2);
									bundle3.putInt("viewId", owner.viewId);
									// Only these two uids set isAddSecretary to true; every other
									// new chat sets it to false.
									if ("106231".equals(owner.uid)
											|| "106225".equals(owner.uid)) {
										bundle3.putBoolean("isAddSecretary", true);
									} else {
										bundle3.putBoolean("isAddSecretary", false);
									}
									owner.submitReport(s2);
								} else {
									// Reuses column 1 of the first matching row as appointmentID.
									// This path puts no chatType in the bundle.
									final Object[] array = list.get(0);
									bundle3.putString("XmppUser", owner.uid);
									bundle3.putString("XmppName", owner.userNickname);
									bundle3.putString("appointmentID", (String) array[1]);
									bundle3.putString("facePath", owner.avatarUrl);
									bundle3.putInt("viewId", owner.viewId);
									bundle3.putBoolean("isAddSecretary", false);
								}
								// The chat fragment is tagged with AppConstants.typeCode32 and
								// recorded both as SlidingActivity's resultFragment and in
								// currentFragment.fragments.
								final ChatMessageFragment resultFragment = new ChatMessageFragment();
								((SlidingActivity) owner.getActivity()).resultFragment = resultFragment;
								final FragmentTransaction beginTransaction3 = owner.getFragmentManager()
										.beginTransaction();
								resultFragment.setArguments(bundle3);
								beginTransaction3.add(owner.viewId,
										resultFragment,
										AppConstants.typeCode32);
								beginTransaction3.addToBackStack((String) null);
								beginTransaction3.commit();
								((SlidingActivity) owner.getActivity()).currentFragment
										.fragments.add(resultFragment);
			
							}
						}
					});
				}
			}.start();
			return;
		}
		
		case R.id.give_gifts: {
			// Gift selection gets index 1 along with the profile's uid and the container viewId.
			final Bundle bundle4 = new Bundle();
			bundle4.putInt("index", 1);
			bundle4.putInt("viewId", this.owner.viewId);
			bundle4.putString("uid", this.owner.uid);
			final ChooseGiftFragment chooseGiftFragment = new ChooseGiftFragment();
			final FragmentTransaction beginTransaction4 = this.owner.getFragmentManager().beginTransaction();
			chooseGiftFragment.setArguments(bundle4);
			beginTransaction4.add(this.owner.viewId,
					chooseGiftFragment);
			beginTransaction4.addToBackStack((String) null);
			beginTransaction4.commit();
			((SlidingActivity) this.owner.getActivity()).currentFragment
					.fragments.add(chooseGiftFragment);
			return;
		}
		case R.id.pull_black_report: {
			// The report and block options come from the owner's showRemindDialog.
			this.owner.showRemindDialog();
			return;
		}
		case R.id.back1: {
			// showLeft chooses between revealing SlidingActivity's left view and its normal back
			// handling.
			if (this.owner.showLeft) {
				((SlidingActivity) this.owner.getActivity())
						.onLeftViewShown();
				return;
			}
			((SlidingActivity) this.owner.getActivity()).handleBack();
			return;
		}
		case R.id.go1: {
			((SlidingActivity) this.owner.getActivity()).clearUnreadBadge();
			return;
		}
		case R.id.personal_img: {
			// Without loaded user info or a head icon path there is nothing to enlarge, so the tap
			// is ignored.
			if (this.owner.userInfo == null
					|| TextUtils.isEmpty(this.owner.userInfo.getHeadIco())) {
				return;
			}
			final AlertDialog dialog = new AlertDialog.Builder(this.owner.activity)
					.create();
			// setContentView comes after show(), so the custom layout replaces the content
			// AlertDialog installs when it is first shown, and findViewById can then find
			// head_big.
			dialog.show();
			dialog.setContentView(R.layout.head_image_layout);
			final ImageView imageView = (ImageView) dialog
					.findViewById(R.id.head_big);
			// The static ScreenSize.size is refreshed from the current activity before the image
			// loads.
			ScreenSize.size = LocationHelper
					.getScreenSize(this.owner.activity);
			// The image address is the server base with the head icon path appended unchanged.
			final StringBuilder sb = new StringBuilder(
					"http://www.appserver.example/");
			this.owner.imageLoader.displayImage(sb.append(
					this.owner.userInfo.getHeadIco()).toString(), imageView,
					this.owner.imageOptions);
			imageView.setOnClickListener(new ImageDialogCloseListener(this, dialog));
			return;
		}
		}
	}
}
