/*
 * Fetches the system broadcasts for the current user from the server and shows them in the
 * fragment's second list. onPreExecute sets refreshFlag, opens a loading dialog unless one is
 * showing, empties secondList, messageFlags and parsedMessages, and sets the title.
 * searchBroadcasts posts userId to the URL given as the first execute argument and passes each
 * returned JSON object to addMessage. showResult moves parsedMessages and then pendingMessages
 * into secondList and sets tabMode to 2.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.evnoza.uitl.CommonUtils;
import com.evnoza.shower.dialog.DialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchSystemBroadcastTask extends AsyncTask<Object, Object, Object>
{
	final BroadcastFragment fragment;

	SearchSystemBroadcastTask(BroadcastFragment fragment)
	{
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	protected String searchBroadcasts(String... params)
	{
		Map map = new HashMap();
		map.put("userId", this.fragment.uid);
		// params[0] must hold the URL, and the form sends only the userId field.
		String result = CommonUtils.postForm(params[0], map);
		// The reply is classified by content: non-empty means "success", empty means "no_users",
		// and null means "no_network".
		if (result != null && result.length() > 0)
		{
			try
			{
				JSONArray messages = new JSONArray(result);
				if (messages != null)
				{
					for (int i = 0; i < messages.length(); i++)
					{
						// Each element of the array is a string that is parsed into its own
						// JSONObject before addMessage.
						String msg = (String) messages.get(i);
						JSONObject json = new JSONObject(msg);
						this.fragment.addMessage(json);
					}
				}
			}
			catch (JSONException e)
			{
				// A parse error is printed and the method still returns "success", so messages
				// added before the error are still shown.
				e.printStackTrace();
			}
			return "success";
		}
		else if (result != null && result.length() == 0)
		{
			return "no_users";
		}
		return "no_network";
	}

	protected void showResult(String result)
	{
		if ("success".equals(result))
		{
			if (this.fragment.parsedMessages != null && this.fragment.parsedMessages.size() > 0)
			{
				this.fragment.secondList.addAll(this.fragment.parsedMessages);
				this.fragment.parsedMessages.clear();
			}
			if (this.fragment.pendingMessages != null && this.fragment.pendingMessages.size() > 0)
			{
				this.fragment.secondList.addAll(this.fragment.pendingMessages);
				this.fragment.pendingMessages.clear();
			}
			// The divider is shown only when both the first and second lists have entries after
			// the merge.
			if (this.fragment.firstList.size() > 0 && this.fragment.secondList.size() > 0)
			{
				this.fragment.lineView.setVisibility(View.VISIBLE);
			}
			else
			{
				this.fragment.lineView.setVisibility(View.GONE);
			}
			if (this.fragment.secondList != null && this.fragment.secondList.size() > 0)
			{
				this.fragment.userAdapter.notifyDataSetChanged();
				// Scrolls to the last merged entry.
				this.fragment.userList.setSelection(this.fragment.secondList.size() - 1);
			}
			else
			{
				Toast.makeText(this.fragment.getActivity(), "目前广场中没有系统广播数据！", Toast.LENGTH_SHORT).show();
			}
		}
		else if ("no_users".equals(result))
		{
			Toast.makeText(this.fragment.getActivity(), "目前广场中没有系统广播数据！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(this.fragment.getActivity(), "网络不好，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
		if (this.fragment.dialog != null && this.fragment.dialog.isShowing())
		{
			// The dialog is shared, so it closes only if no other load or search is running. This
			// task's own refreshFlag is cleared just below and is left out of the check.
			if (!this.fragment.fetchingMessages && !this.fragment.fetchingUsers && !this.fragment.loadingFlag && !this.fragment.userRefreshing && !this.fragment.messageRefreshing)
			{
				this.fragment.dialog.dismiss();
				this.fragment.dialog = null;
			}
		}
		this.fragment.refreshFlag = false;
		// tabMode 2 marks the system search. The other searches set 3 and 4, and the cache loads
		// set 1.
		this.fragment.tabMode = 2;
	}

	protected void updateProgress(Integer... progress)
	{
	}

	protected Object doInBackground(Object... params)
	{
		return searchBroadcasts((String[]) params);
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
		this.fragment.refreshFlag = true;
		// A dialog is created only when none is showing, so concurrent tasks share a single
		// dialog.
		if (this.fragment.dialog == null || (this.fragment.dialog != null && !this.fragment.dialog.isShowing()))
		{
			this.fragment.dialog = DialogUtil.showLoadingDialog(this.fragment.getActivity(), "正在搜索用户...", false);
			this.fragment.dialog.show();
		}
		// Clearing secondList together with messageFlags keeps the two in step before new entries
		// arrive.
		if (this.fragment.secondList != null && this.fragment.secondList.size() > 0)
		{
			this.fragment.secondList.clear();
			this.fragment.messageFlags.clear();
			this.fragment.userAdapter.notifyDataSetChanged();
		}
		if (this.fragment.parsedMessages != null)
		{
			this.fragment.parsedMessages.clear();
		}
		this.fragment.titleView.setText("系统广播");
	}

	protected void onProgressUpdate(Object... progress)
	{
		updateProgress((Integer[]) progress);
	}

}
