/*
 * Starts a user search with the input text. It shows a loading dialog and a status text, hides the
 * result, recent and load-more views, and runs SearchUserTask with the key; empty input only
 * raises a toast.
 */
package com.evnoza.shower.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.evnoza.shower.dialog.DialogUtil;

class SearchUserClickListener implements OnClickListener {
	
    final BroadSearchActivity activity;
	
	SearchUserClickListener(BroadSearchActivity activity1) { // 匿名内部类的构造方法
		this.activity = activity1;
	}

	@Override
	public void onClick(View v) {
		String searchKey = activity.searchEdit.getText().toString();
		
		// Input made only of spaces is non-empty and is searched as typed.
		if( (searchKey != null) && (searchKey.length() > 0) ) {	// 输入框中有内容
			activity.searchDialog = DialogUtil.showLoadingDialog(activity, "正在搜索用户...", false);
			
			// The views are switched before the task starts, so the status text is showing while
			// the search runs.
			activity.searchStatusText.setText("正在搜索中...");
			activity.resultListView.setVisibility(View.GONE);
			activity.recentListLayout.setVisibility(View.GONE);
			activity.searchStatusText.setVisibility(View.VISIBLE);
			activity.noResultView.setVisibility(View.GONE);
			
			activity.loadMoreView.setVisibility(View.GONE);
			
			new SearchUserTask(activity).execute(searchKey);
		}
		else {
			Toast.makeText(activity, "您输入的信息为空，请输入查询数据！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
