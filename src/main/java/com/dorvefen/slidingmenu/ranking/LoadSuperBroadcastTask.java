/*
 * Loads the newest superSys and superUser broadcasts for the current user from the local cache and
 * pins them at the top of the fragment's first list. loadSuperBroadcasts runs in the background,
 * marks every matching row through updateByColumn, and keeps only the last row of each type as
 * pendingSys or pendingUser. showResult then places these entries on the main thread, with the
 * system entry at index 0 and the user entry after it, and sends the system text to broadcast
 * receivers. fetchingMessages marks this task as busy, so this task and LoadGroupBroadcastTask can
 * tell which one finishes last.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.BroadcastUser;
import com.evnoza.uitl.AppLog;
import com.evnoza.uitl.CommonUtil;

import java.util.List;

class LoadSuperBroadcastTask extends AsyncTask<Object, Object, Object>
{
	private boolean showToast = false;
	final BroadcastFragment fragment;

	public LoadSuperBroadcastTask(BroadcastFragment fragment, boolean shouldShowToast)
	{
		this.fragment = fragment;
		showToast = shouldShowToast;
	}

	/**
	 * Formatted text of the last superSys row. It stays null when there is no such row, and
	 * showResult then skips the outgoing broadcast.
	 */
	private CharSequence broadcastText = null;
	// The last superSys and superUser entries; showResult puts them into firstList on the main thread.
	private BroadcastUser pendingSys;
	private BroadcastUser pendingUser;

	@SuppressWarnings("rawtypes")
	protected String loadSuperBroadcasts(String... params)
	{
		// step one:查询是否存在消息
		List superSysRows = this.fragment.sessionHelper.queryWhereJoined(new String[] { "loginUid= '" + this.fragment.uid + "'", "type= 'superSys'" }, true);
		List superUserRows = this.fragment.sessionHelper.queryWhereJoined(new String[] { "loginUid= '" + this.fragment.uid + "'", "type= 'superUser'" }, true);

		// step two:有消息则逐条更新
		if ((superSysRows != null && superSysRows.size() > 0) || (superUserRows != null && superUserRows.size() > 0))
		{
			// Every row of each type is updated, but only the row at index size-1 becomes a
			// BroadcastUser, so earlier rows are marked without being shown.
			if (superSysRows != null && superSysRows.size() > 0)
			{
				for (int i = 0; i < superSysRows.size(); i++)
				{
					Object[] row = (Object[]) superSysRows.get(i);
					row[13] = 42;
					this.fragment.sessionHelper.updateByColumn(row, 0);// 更新超广系统消息
					// 取最后一条超广系统消息
					if (i == superSysRows.size() - 1)
					{
						CharSequence mention = this.fragment.formatMessage((String) row[9], (String) row[10]);
						broadcastText = mention;
						String time = (String) row[12];
						long parsedTime = Long.parseLong(time);
						// Same scaling as the group load: a 16-digit value such as
						// 1400000000000000 becomes 1400000000000, and zero or below falls back to
						// the current time.
						time = CommonUtil.formatTime(parsedTime > 0 ? (time.length() == 16 ? parsedTime / 1000 : parsedTime) : System.currentTimeMillis());
						pendingSys = new BroadcastUser((String) row[1], (String) row[3], (String) row[4], (String) row[5], (String) row[9], (String) row[8],
								(String) row[7], (String) row[6], mention, time);
					}
				}
			}

			if (superUserRows != null && superUserRows.size() > 0)
			{
				for (int i = 0; i < superUserRows.size(); i++)
				{
					Object[] row = (Object[]) superUserRows.get(i);
					row[13] = 42;
					this.fragment.sessionHelper.updateByColumn(row, 0);// 更新超广的普通用户消息

					// 取最后一条超广用户消息
					if (i == superUserRows.size() - 1)
					{
						CharSequence mention = this.fragment.formatMessage((String) row[9], (String) row[10]);
						String time = (String) row[12];
						// Here a 16-digit value is scaled as for superSys. A non-numeric value throws.
						long parsedTime = Long.parseLong(time);
						time = CommonUtil.formatTime(time.length() == 16 ? parsedTime / 1000 : parsedTime);
						pendingUser = new BroadcastUser((String) row[1], (String) row[3], (String) row[4], (String) row[5], (String) row[9], (String) row[8],
								(String) row[7], (String) row[6], mention, time);
					}
				}
			}
			// Rows of either type count as success. "no_network" needs both queries to return
			// null. Any other mix, such as one empty list and one null, gives "no_users".
			return "success";
		}
		else if (superSysRows == null && superUserRows == null)
		{
			return "no_network";
		}
		else
		{
			return "no_users";
		}
	}

	protected void showResult(final String result)
	{
		if ("success".equals(result))
		{
			// firstList holds at most the system entry at 0 and the user entry at 1, and
			// messageItems is kept parallel to it. An empty list gets the system entry appended. A
			// list holding only a superUser entry gets it inserted in front. A single superSys
			// entry, or a list of two, has index 0 replaced. Other sizes are left unchanged.
			if (pendingSys != null)
			{
				// 超广系统消息放在下标为0的位置
				switch (this.fragment.firstList.size())
				{
				case 0:
					this.fragment.firstList.add(pendingSys);
					this.fragment.messageItems.add("0");
					break;
				case 1:// 只有用户或者系统之一
					String type = ((BroadcastUser) this.fragment.firstList.get(0)).getType();
					// 如果是超广的系统消息
					if ("superSys".equals(type))
					{
						this.fragment.firstList.set(0, pendingSys);
						this.fragment.messageItems.set(0, "0");
					}
					// 如果是超广的普通用户消息
					else if ("superUser".equals(type))
					{
						this.fragment.firstList.add(0, pendingSys);
						this.fragment.messageItems.add(0, "0");
					}
					break;
				case 2:
					this.fragment.firstList.set(0, pendingSys);
					this.fragment.messageItems.set(0, "0");
					break;
				}
			}
			// This runs after the system placement and sees the updated size. For example,
			// starting empty with both entries pending, the system entry makes the size 1, so the
			// user entry is appended at index 1. With two entries, index 1 is replaced.
			if (pendingUser != null)
			{
				// 超广用户消息放在系统消息之后
				switch (this.fragment.firstList.size())
				{
				case 0:
					this.fragment.firstList.add(pendingUser);
					this.fragment.messageItems.add("0");
					break;
				case 1:// 只有用户或者系统之一
					String type = ((BroadcastUser) this.fragment.firstList.get(0)).getType();
					// 如果是超广的系统消息
					if ("superSys".equals(type))
					{
						this.fragment.firstList.add(pendingUser);
						this.fragment.messageItems.add("0");
					}
					// 如果是超广的普通用户消息
					else if ("superUser".equals(type))
					{
						this.fragment.firstList.set(0, pendingUser);
						this.fragment.messageItems.set(0, "0");
					}
					break;
				case 2:
					this.fragment.firstList.set(1, pendingUser);
					this.fragment.messageItems.set(1, "0");
					break;
				}
			}
			// The system text is sent only when the first list has entries after placement, as the
			// "data" extra of an intent for receivers of that action.
			if (this.fragment.firstList != null && this.fragment.firstList.size() > 0)
			{
				if (broadcastText != null)
				{
					AppLog.logDebug("RightFragment:LoadSuperListTask:sendBroadcast=", "" + broadcastText);
					Intent intent =new Intent("com.yueba.fragment.WishFragment2.autoTextViewReceiver");
					Bundle extras = new Bundle();
					extras.putCharSequence("data", broadcastText);
					intent.putExtras(extras);
					this.fragment.getActivity().sendBroadcast(intent);
				}
				this.fragment.messageAdapter.notifyDataSetChanged();
			}
			else if ((this.fragment.secondList == null || this.fragment.secondList.size() == 0) && !this.fragment.fetchingUsers && showToast && !this.fragment.showingMenu)
			{
					// The empty-data toast appears only when the second list is empty,
					// LoadGroupBroadcastTask is not running, the caller asked for toasts and the
					// menu is not showing.
					Toast.makeText(this.fragment.getActivity(), "目前广场中没有广播数据！", Toast.LENGTH_SHORT).show();
			}
		}
		else if ("no_users".equals(result))
		{
			if ((this.fragment.firstList == null || this.fragment.firstList.size() == 0) && (this.fragment.secondList == null || this.fragment.secondList.size() == 0) && !this.fragment.fetchingUsers
					&& showToast && !this.fragment.showingMenu)
			{
				Toast.makeText(this.fragment.getActivity(), "目前广场中没有广播数据！", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			// Any other result, which here can only be "no_network", shows the network toast.
			Toast.makeText(this.fragment.getActivity(), "网络不好，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
		// The dialog, divider, loadingFlag and tabMode are settled here only if
		// LoadGroupBroadcastTask has already cleared fetchingUsers; otherwise that task does it
		// when it ends.
		if (!this.fragment.fetchingUsers)
		{
			if (this.fragment.dialog != null && this.fragment.dialog.isShowing())
			{
				this.fragment.dialog.dismiss();
				this.fragment.dialog = null;
			}

			if (this.fragment.firstList.size() > 0 && this.fragment.secondList.size() > 0)
			{
				this.fragment.lineView.setVisibility(View.VISIBLE);
			}
			else
			{
				this.fragment.lineView.setVisibility(View.GONE);
			}
			this.fragment.loadingFlag = false;
			this.fragment.tabMode = 1;
		}
		// Cleared after the check above, so a group load that finishes later sees this task as
		// done.
		this.fragment.fetchingMessages = false;
	}

	protected void updateProgress(Integer... progress)
	{
	}

	protected Object doInBackground(Object... params)
	{
		return loadSuperBroadcasts((String[]) params);
	}

	protected void onCancelled()
	{
	}

	protected void onPostExecute(Object result)
	{
		showResult((String) result);
	}

	protected void onPreExecute()
	{
		// Set on the main thread before the background queries start.
		this.fragment.fetchingMessages = true;
	}

	protected void onProgressUpdate(Object... progress)
	{
		updateProgress((Integer[]) progress);
	}

}
