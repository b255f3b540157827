/*
 * Handles a tap on a search result row. It shows a toast and stops when the name would push the
 * broadcast text past 50 characters, or when the name is already mentioned. Otherwise it returns
 * the uid from slot 9 and the name with result code 2 and finishes the activity.
 */
package com.evnoza.shower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * 
 * @ClassName SearchResultClickListener.java
 * @Description 搜索结果展示单项点击事件
 */
class SearchResultClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	private final Object[] value;
	SearchResultClickListener(SearchResultAdapter searchResultAdapter,
			Object[] value) {
		super();
		adapter=searchResultAdapter;
		this.value=value;
	}

	@Override
	public void onClick(View v) {
		String uname = (String) value[1];
		int mFontNumber = uname.length();
		// Example: with textLength 40, a ten-character name totals exactly 50 and is accepted; an
		// eleven-character name is refused.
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
		mBundle.putString("uid", (String) value[9]);
		mBundle.putString("name", uname);
		data.putExtras(mBundle);
		adapter.activity.setResult(2, data);
		adapter.activity.finish();
	}

}
