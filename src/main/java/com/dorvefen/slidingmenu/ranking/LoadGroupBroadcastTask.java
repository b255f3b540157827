/*
 * Loads the current user's normal and colored broadcasts from the local cache on a background
 * thread and appends them to the fragment's second list. onPreExecute sets fetchingUsers and
 * empties secondList, messageFlags and parsedMessages. loadBroadcasts then fills parsedMessages
 * with one BroadcastUser and one "0" flag per row. showResult, on the main thread, moves those
 * entries and then pendingMessages into secondList. The task runs alongside
 * LoadSuperBroadcastTask, and the closing UI work runs only when the other task's fetchingMessages
 * flag is clear, so whichever of the two ends last does it.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.BroadcastUser;
import com.evnoza.uitl.CommonUtil;

import java.util.List;

class LoadGroupBroadcastTask extends AsyncTask<Object, Object, Object>
{
	private boolean showToast = false;
	final BroadcastFragment fragment;

	public LoadGroupBroadcastTask(BroadcastFragment fragment, boolean showToast1)
	{
		this.fragment = fragment;
		showToast = showToast1;
	}

	@SuppressWarnings("rawtypes")
	protected String loadBroadcasts(String... params)
	{
		// step one:查询当前用户的普通和彩色广播
		List broadcastTypes = this.fragment.sessionHelper.queryRaw("select GroupChatCacheDB.* from (select * from GroupChatCacheDB where loginUid= '" + this.fragment.uid + "') GroupChatCacheDB  where GroupChatCacheDB.type in ('normal','colored');");

		// step two:如果查询出来的记录不为空，逐条更新
		List users = this.fragment.sessionHelper.queryAll();
		// Each row from queryAll gets column 13 set to 42 and is written back through
		// updateByColumn(row, 0), independent of the broadcast query above.
		if (users != null && users.size() > 0)
		{
			for (int i = 0; i < users.size(); i++)
			{
				Object[] params2 = (Object[]) users.get(i);
				params2[13] = 42;
				this.fragment.sessionHelper.updateByColumn(params2, 0);
			}
		}
		// step three:把广播逐条加入列表，没有查询到广播则返回no_users
		if (broadcastTypes != null&& broadcastTypes.size()>0)
		{
			// 依次加入到user中
			for (int i = 0; i < broadcastTypes.size(); i++)
			{
				// Rows are Object arrays indexed by column. Columns 9 and 10 go to formatMessage
				// and column 12 holds the time text. Columns 1, 3, 4, 5, 9, 8, 7 and 6 become the
				// BroadcastUser arguments in that order.
				Object[] params2 = (Object[]) broadcastTypes.get(i);
				CharSequence mention = this.fragment.formatMessage((String) params2[9], (String) params2[10]);
				String time = (String) params2[12];
				long now = Long.parseLong(time);
				// A 16-digit time is divided by 1000 before formatting, e.g. 1400000000000000
				// becomes 1400000000000. A value of zero or below is replaced by the current time.
				// Non-numeric text makes Long.parseLong throw.
				time = CommonUtil.formatTime(now > 0 ? (time.length() == 16 ? now / 1000 : now) : System.currentTimeMillis());
				BroadcastUser user = new BroadcastUser((String) params2[1], (String) params2[3], (String) params2[4], (String) params2[5], (String) params2[9], (String) params2[8],
						(String) params2[7], (String) params2[6], mention, time);
				this.fragment.parsedMessages.add(user);
				// Adds one "0" per parsed row, so messageFlags grows in step with the entries that
				// showResult moves into secondList.
				this.fragment.messageFlags.add("0");
			}
		}
		else if (broadcastTypes == null||broadcastTypes.size()<=0)
		{
			// A null or empty query ends here. showResult then shows the empty-data toast only if
			// both lists are still empty.
			return "no_users";
		}
		return "success";
	}

	protected void showResult(String result)
	{
		if ("success".equals(result))
		{
			if (this.fragment.parsedMessages != null && this.fragment.parsedMessages.size() > 0)
			{
				this.fragment.secondList.addAll(this.fragment.parsedMessages);
				this.fragment.parsedMessages.clear();
				// pendingMessages is appended after the parsed rows, and only when parsedMessages
				// had entries; otherwise it stays queued for a later load.
				if (this.fragment.pendingMessages != null && this.fragment.pendingMessages.size() > 0)
				{
					this.fragment.secondList.addAll(this.fragment.pendingMessages);
					this.fragment.pendingMessages.clear();
				}
				this.fragment.userAdapter.notifyDataSetChanged();
				// Scrolls to the last row of secondList, which is the last appended entry.
				this.fragment.userList.setSelection(this.fragment.secondList.size() - 1);
			}
			else if ((this.fragment.parsedMessages == null || this.fragment.parsedMessages.size() == 0) && !this.fragment.fetchingMessages && showToast && !this.fragment.showingMenu)
			{
				Toast.makeText(this.fragment.getActivity(), "目前广场中没有广播数据！", Toast.LENGTH_SHORT).show();
			}
		}
		else if ("no_users".equals(result))
		{
			if ((this.fragment.firstList == null || this.fragment.firstList.size() == 0) && (this.fragment.secondList == null || this.fragment.secondList.size() == 0) && !this.fragment.fetchingMessages
					&& showToast && !this.fragment.showingMenu)
			{
				Toast.makeText(this.fragment.getActivity(), "目前广场中没有广播数据！", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(this.fragment.getActivity(), "网络不好，请稍后再试！", Toast.LENGTH_SHORT).show();
		}

		// The dialog, divider, loadingFlag and tabMode are settled here only if
		// LoadSuperBroadcastTask has already cleared fetchingMessages; otherwise that task does it
		// when it ends.
		if (!this.fragment.fetchingMessages)
		{
			if (this.fragment.dialog != null && this.fragment.dialog.isShowing())
			{
				this.fragment.dialog.dismiss();
				this.fragment.dialog = null;
			}
			// The divider between the two lists is shown only when both lists have entries.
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
		// Cleared after the check above, so a LoadSuperBroadcastTask that finishes later sees this
		// task as done and does the closing work.
		this.fragment.fetchingUsers = false;
	}

	protected void updateProgress(Integer... progress)
	{
	}

	protected Object doInBackground(Object... params)
	{
		return loadBroadcasts((String[]) params);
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
		// Set on the main thread before the background query starts, so the other task knows this
		// one is still running.
		this.fragment.fetchingUsers = true;
		if (this.fragment.secondList != null && this.fragment.secondList.size() > 0)
		{
			this.fragment.secondList.clear();
			this.fragment.messageFlags.clear();
			this.fragment.userAdapter.notifyDataSetChanged();
		}
		if (this.fragment.parsedMessages != null && this.fragment.parsedMessages.size() > 0)
		{
			this.fragment.parsedMessages.clear();
		}
	}

	protected void onProgressUpdate(Object... progress)
	{
		updateProgress((Integer[]) progress);
	}

}
