/*
 * Dispatches clicks on the post detail screen by view id: closing the smiley panel, sending a
 * comment, going back, clearing the unread badge, and switching between the smiley panel and the
 * soft keyboard. The fragment's frameVisible flag records whether the panel is shown and must stay
 * in step with frameLayout's visibility.
 */
package com.evnoza.profile;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.ChatInfo;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;
import java.util.Map;

class InputClickListener implements OnClickListener {
	final DynamicDetailFragment outer;

	InputClickListener(DynamicDetailFragment outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.dyn_zct:
			if (outer.frameVisible) {
				outer.frameLayout.setVisibility(View.GONE);
				outer.frameVisible = false;
			}
			break;

		// Sending hides the keyboard, shows the loading dialog through loadingHandler, and submits
		// the reply request answered by sendHandler.
		case R.id.comment_dyn_send:
			InputMethodManager imm = (InputMethodManager) outer.activity
					.getSystemService(outer.activity.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			outer.loadingHandler.sendEmptyMessage(1);
			ChatInfo chatInfo = new ChatInfo();
			// The post id, AppConstants.helpTypeCode and the typed text go in ChatInfo's chatId,
			// chatName and lastMessage fields.
			chatInfo.setChatId(outer.dynamicInfo.getId());
			chatInfo.setChatName(AppConstants.helpTypeCode);
			chatInfo.setLastMessage(outer.commentInput.getText().toString());
			RequestTask commentTask = new RequestTask(outer.activity,
					outer.sendHandler, chatInfo,
					"http://api.example/app.php/Dynamic/add_dynamic_reply", 51);
			RequestMonitor.getInstance().submit(commentTask, 1);

			Map<String, String> params = new HashMap<String, String>();
			params.put("toUserId", outer.userId);
			params.put("userId", outer.loginUser);
			params.put("commentId", outer.dynamicId);
			// A failure of this second post is only printed, so it does not undo the comment
			// request already submitted.
			try {
				CommonUtils.postForm(
						"http://api.example:9090/plugins/msgboard/msgboard",
						params);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.back:
			((SlidingActivity) outer.getActivity()).handleBack();
			break;
		case R.id.go:
			((SlidingActivity) outer.getActivity()).clearUnreadBadge();
			break;

		case R.id.input_dyn_switch:
			// Panel shown: hide it, force the keyboard up and show the text icon.
			if (outer.frameVisible) { // 隐藏表情面板，显示输入法面板
				outer.inputSwitchButton.setBackgroundResource(R.drawable.chat_text);
				outer.frameLayout.setVisibility(View.GONE);

				outer.inputMethodManager.toggleSoftInput(0,
						InputMethodManager.SHOW_FORCED);
				outer.frameVisible = false;
			} else {
				// Panel hidden: show it, keep focus in the comment box and hide the keyboard if it
				// is active.
				outer.inputSwitchButton.setBackgroundResource(R.drawable.chat_face);

				outer.frameLayout.setVisibility(View.VISIBLE); // 显示表情面板
				outer.commentInput.setFocusableInTouchMode(true);
				outer.commentInput.requestFocus();

				if (outer.inputMethodManager.isActive()) {
					outer.inputMethodManager.hideSoftInputFromWindow(
							outer.commentInput.getWindowToken(), 0);
				}
				outer.frameVisible = true;
			}
			break;
		default:
			break;
		}
	}
}
