/*
 * Handles the result of a request made for AlbumFragment. Codes 1 to 3 toast network errors. Code
 * 4 toasts the RegCheckNumResponse content and, on state 1000, makes the personal page's
 * FriendListFragment reload its members.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class AlbumResultHandler extends Handler {
	final AlbumFragment fragment;

	AlbumResultHandler(AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// 提示错误网络
				Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
				break;
			case 2:
				// 网络无效
				Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
				break;
			case 3:
				// 提交失败、提交无响应
				Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
				break;
			case 4:
				// 显示
				ResponseData data = (ResponseData) msg.obj;
				RegCheckNumResponse stateData = data.getResult();

				if (stateData != null) {
					if (stateData.getState() == 1000) {
						Toast.makeText(fragment.activity, stateData.getContent(), 2000).show();
						
						// 获取个人页
						FriendListFragment pg2 = ((com.menu.panel.PersonalPage) ((SlidingActivity)fragment.getActivity()).fragmentMap.get(AppConstants.typeCode8)).childFragment;
						
						// 重新加载成员
						pg2.loadMembers();
					}
					else {
						Toast.makeText(fragment.activity, stateData.getContent(), 2000).show();
					}
				}
				break;
		}
	}
}
