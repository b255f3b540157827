/*
 * Handles queued group chat messages on the fragment's handler thread. Each message is unpacked,
 * its timestamp is normalised, and it is saved through sessionHelper. The message is then filtered
 * by the fragment's tabMode. superSys and superUser messages go into the pinned firstList, and all
 * other messages go into the scrolling secondList. Updates touch fragment lists that the two
 * adapters read directly, and while any fetch or refresh flag is set, adapter notification is held
 * back.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnoza.app.BroadcastUser;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppLog;
import com.evnoza.uitl.CommonUtil;

class GroupChatHandler extends Handler {
	final BroadcastFragment fragment;

	GroupChatHandler(BroadcastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only code 1 is handled; ChatBroadcastReceiver posts that code with the broadcast extras
		// as data.
		if ((msg != null) && (msg.what == 1)) {
			Bundle bundle = msg.getData();
			String type = bundle.getString("type");
			String fromUid = bundle.getString("fromUid");
			String toUid = bundle.getString("toUid");
			String fromNick = bundle.getString("fromNick");
			String fromUserHead = bundle.getString("fromUserHead");
			String fromVip = bundle.getString("fromVip");
			String fromV = bundle.getString("fromV");
			String fromUserTitle = bundle.getString("fromUserTitle");
			String fromColor = bundle.getString("fromColor");
			String fromText = bundle.getString("fromText");
			String timeStr = bundle.getString("time");
			long longTime = 0L;
			// A missing or empty time uses the current clock. A 16-character value is divided by
			// 1000, so 1234567890123456 becomes 1234567890123. A non-numeric value makes parseLong
			// throw.
			if ((timeStr != null) && (timeStr.length() != 0)) {
				// a 16-digit value is in microseconds
				if (timeStr.length() == 16) {
					longTime = Long.parseLong(timeStr) / 1000L;
				} else {
					longTime = Long.parseLong(timeStr);
				}
			} else {
				longTime = System.currentTimeMillis();
			}
			String timi = CommonUtil.formatDateTime(longTime);
			String formatTimi = CommonUtil.formatTime(longTime);
			String nowTimi = CommonUtil.currentDate();
			// The message is stored before the tab filter, so messages hidden by the current tab
			// are still saved.
			fragment.sessionHelper.insert(new Object[] { type, toUid, fromUid, fromNick,
					fromUserHead, fromVip, fromV, fromUserTitle, fromColor,
					fromText, nowTimi, String.valueOf(longTime), 42 });
			boolean specialFlag = false;
			// The filter works by tabMode: mode 1 and unknown modes keep every message, mode 2
			// keeps only superSys, mode 3 keeps messages whose toUid is this user, and mode 4
			// keeps messages whose fromUid is this user.
			switch (fragment.tabMode) {
			case 1:
				specialFlag = true;
				break;
			case 2:
				if ("superSys".equals(type)) {
					specialFlag = true;
				}
				break;
			case 3:
				if (fragment.uid.equals(toUid)) {
					specialFlag = true;
				}
				break;
			case 4:
				if (fragment.uid.equals(fromUid)) {
					specialFlag = true;
				}
				break;
			default:
				specialFlag = true;
				break;
			}
			if (!specialFlag) {
				return;
			}
			CharSequence chars = fragment.formatMessage(fromColor, fromText);
			// firstList holds at most two pinned rows, with superSys kept at index 0 ahead of
			// superUser. Holding only a superUser, a new superSys is inserted at 0; holding a
			// superSys, the new one replaces it; holding two, index 0 is replaced. A list with
			// more than two rows is left unchanged. messageItems is changed at the same index with
			// "0", and the adapter flips it to "1" when it draws the row.
			if ("superSys".equals(type)) {
				BroadcastUser user = null;
				switch (fragment.firstList.size()) {
				case 1:
					user = fragment.firstList.get(0);
					String userType = user.getType();
					if ("superSys".equals(userType)) {
						fragment.firstList.set(0, new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV, fromVip, chars, formatTimi));
						fragment.messageItems.set(0, "0");
					} else if ("superUser".equals(userType)) {
						fragment.firstList.add(0, new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV, fromVip, chars, formatTimi));
						fragment.messageItems.add(0, "0");
					}
					break;
				case 0:
					fragment.firstList.add(new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV, fromVip, chars, formatTimi));
					fragment.messageItems.add("0");
					break;
				case 2:
					fragment.firstList.set(0, new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV, fromVip, chars, formatTimi));
					fragment.messageItems.set(0, "0");
					break;
				default:
					break;
				}
				// While any loading flag is set, the list is still updated, but neither the redraw
				// nor the outgoing broadcast happens.
				if (fragment.fetchingMessages || fragment.fetchingUsers
						|| fragment.userRefreshing || fragment.messageRefreshing) {
				} else {
					String nowTime = CommonUtil.currentDateTime();
					if ((timi != null) && (timi.length() > 0)
							&& (nowTime != null) && (nowTime.length() > 0)) {
						// Both times must split into exactly two parts on ":" and four on "-",
						// with the first three "-" parts equal. The hours before ":" are then compared.
						String[] timiArr = timi.split(":");
						String[] nowTimeArr = nowTime.split(":");
						if ((timiArr != null) && (timiArr.length == 2)
								&& (nowTimeArr != null)
								&& (nowTimeArr.length == 2)) {
							String[] timiArr2 = timi.split("-");
							String[] nowTimeArr2 = nowTime.split("-");
							// For example, with the first three "-" parts equal, and hours 14 in
							// timi and 16 now, the difference is 2, which lies in 0..4, so the
							// broadcast goes out; a difference of 5, or a negative one, sends
							// nothing.
							if ((timiArr2 != null) && (timiArr2.length == 4)
									&& (nowTimeArr2 != null)
									&& (nowTimeArr2.length == 4)
									&& (nowTimeArr2[0].equals(timiArr2[0]))
									&& (nowTimeArr2[1].equals(timiArr2[1]))
									&& (nowTimeArr2[2].equals(timiArr2[2]))) {
								int hour = Integer.parseInt(timiArr2[3].split(":")[0]);
								int nowHour = Integer.parseInt(nowTimeArr2[3].split(":")[0]);
								if ((nowHour - hour >= 0) && (nowHour - hour < 5)) {
									AppLog.logDebug("RightFragment:handlerGroupChat:time=",
											timi);
									AppLog.logDebug(
											"RightFragment:handleMessage:sendBroadcast=",
											chars + "");
									// The formatted text is sent under the key "data" to the
									// receiver registered for this action.
									Intent intent = new Intent(
											"com.yueba.fragment.WishFragment2.autoTextViewReceiver");
									Bundle data = new Bundle();
									data.putCharSequence("data", chars);
									intent.putExtras(data);
									fragment.getActivity().sendBroadcast(intent);
								}
							}
						}
					}
					// The redraw happens whether or not the broadcast was sent.
					fragment.messageAdapter.notifyDataSetChanged();
				}
			} else if ("superUser".equals(type)) {
				BroadcastUser user = null;
				// superUser rows sit after any superSys row. Holding only a superSys, the new row
				// is appended; holding a superUser, it is replaced; holding two rows, index 1 is
				// replaced.
				switch (fragment.firstList.size()) {
				case 1:
					user = fragment.firstList.get(0);
					String userType = user.getType();
					if ("superSys".equals(userType)) {
						fragment.firstList.add(new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV,	fromVip, chars, formatTimi));
						fragment.messageItems.add("0");
					} else if ("superUser".equals(userType)) {
						fragment.firstList.set(0, new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV, fromVip, chars, formatTimi));
						fragment.messageItems.set(0, "0");
					}
					break;
				case 0:
					fragment.firstList.add(new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV, fromVip, chars, formatTimi));
					fragment.messageItems.add("0");
					break;
				case 2:
					fragment.firstList.set(1, new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV, fromVip, chars, formatTimi));
					fragment.messageItems.set(1, "0");
					break;
				default:
					break;
				}
				AppLog.logDebug(
						"RightFragment:handlerGroupChat:NORMAL:isRunSuper= & isRunNormal= & isRunText3= & isRunText4=",
						fragment.fetchingMessages + " & " + fragment.fetchingUsers
								+ " & " + fragment.userRefreshing + " & "
								+ fragment.messageRefreshing);
				if (fragment.fetchingMessages || fragment.fetchingUsers
						|| fragment.userRefreshing || fragment.messageRefreshing) {
				} else {
					fragment.messageAdapter.notifyDataSetChanged();
				}
			} else {
				AppLog.logDebug(
						"RightFragment:handlerGroupChat:SUPER_USER:isRunSuper= & isRunNormal= & isRunText3= & isRunText4=",
						fragment.fetchingMessages + " & " + fragment.fetchingUsers
								+ " & " + fragment.userRefreshing + " & "
								+ fragment.messageRefreshing);
				// For ordinary messages, the busy check also includes loadingFlag and refreshFlag.
				// A busy fragment parks the row in pendingMessages instead of showing it.
				if (fragment.fetchingMessages || fragment.fetchingUsers
						|| fragment.loadingFlag || fragment.refreshFlag
						|| fragment.userRefreshing || fragment.messageRefreshing) {
					fragment.pendingMessages.add(new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV, fromVip, chars, formatTimi));
					// messageFlags gets "0" in both branches, so it grows with every ordinary
					// message.
					fragment.messageFlags.add("0");
				} else {
					fragment.secondList.add(new BroadcastUser(type, fromUid, fromNick, fromUserHead, fromColor, fromUserTitle, fromV, fromVip, chars, formatTimi));
					fragment.messageFlags.add("0");
					fragment.userAdapter.notifyDataSetChanged();
					// When the user is scrolled up, the jump button changes background once, and
					// historyLoaded records it until ChatScrollListener sees the bottom again.
					if ((!fragment.autoScroll) && (!fragment.historyLoaded)) {
						fragment.listButton
								.setBackgroundResource(R.drawable.room_scroll_vertical);
						fragment.historyLoaded = true;
					}
					if (fragment.autoScroll) {
						fragment.userList.setSelection(fragment.secondList
								.size() - 1);
					}
				}
			}
			// The divider is shown only when both the pinned list and the scrolling list have
			// rows.
			if ((fragment.firstList.size() > 0) && (fragment.secondList.size() > 0)) {
				fragment.lineView.setVisibility(View.VISIBLE);
			} else {
				fragment.lineView.setVisibility(View.GONE);
			}
		}
	}
}
