/*
 * Handles a tap on a follow-list row. It checks that adding the user's name keeps the broadcast
 * within 50 characters and that the name is not already mentioned. If both checks pass, it returns
 * the user's id and name to the calling screen with result code 2 and closes the activity. k is
 * the same slot offset the adapter used for this row.
 */
package com.evnoza.shower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * 
 * @ClassName FollowClickListener.java
 * @Description 关注列表项点击事件监听
 */
class FollowClickListener implements View.OnClickListener {
	final FollowAdapter adapter;
	private final Object[] value;
	private final int k;
	FollowClickListener(FollowAdapter followAdapter, Object[] value,int k) {
		super();
		adapter=followAdapter;
		this.value=value;
		this.k=k;
	}

	@Override
	public void onClick(View v) {
		String uname = (String) value[k + 1];
		int mFontNumber = uname.length();
		// Example: with textLength 45, a six-character name totals 51 and is rejected with a
		// toast.
		if (mFontNumber + adapter.activity.textLength > 50) {
			Toast.makeText(adapter.activity, "广播总字数不能超过50字！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (adapter.activity.atNames != null && adapter.activity.atNames.size() > 0) {
				if (adapter.activity.atNames.contains(uname)) {
					Toast.makeText(adapter.activity, "不要@同名玩家哦亲",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// 返回点击用户名uid,name到广播编辑界面。
		final Intent data = new Intent();
		final Bundle mBundle = new Bundle();
		mBundle.putString("uid", (String) value[k + 9]);
		mBundle.putString("name", uname);
		data.putExtras(mBundle);
		adapter.activity.setResult(2, data);
		adapter.activity.finish();
	}

}
