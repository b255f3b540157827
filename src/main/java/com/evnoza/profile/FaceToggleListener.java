/*
 * Toggles the smiley panel of the chat fragment, with the fragment's enabled flag meaning the
 * panel is hidden. Showing it swaps the button icon, makes chatFrame visible, locks sideways
 * sliding and the sliding menu, and hides the keyboard if it is active. Hiding it reverses each
 * step, focuses the input and raises the keyboard unless the fragment is in voice mode.
 */
package com.evnoza.profile;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class FaceToggleListener implements View.OnClickListener {
	final ChatMessageFragment fragment;

	FaceToggleListener(ChatMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// The flag is flipped only at the end of each branch, so successive clicks alternate
		// between the two states.
		if (this.fragment.enabled) {
			// 显示表情
			// 更新按钮
			this.fragment.faceButton
					.setBackgroundResource(R.drawable.chat_text);
			this.fragment.chatFrame
					.setVisibility(View.VISIBLE);
			// 设置锁定 防止和Vpager滑动同时操作
			((SlidingActivity) this.fragment.getActivity())
					.setCrosswiseSlide(true);
			((SlidingActivity) this.fragment.getActivity()).slidingMenu
					.setMenuEnabled(false, false);
			if (this.fragment.inputMethodManager
					.isActive()) {
				this.fragment.inputMethodManager
						.hideSoftInputFromWindow(
								this.fragment.inputEditText.getWindowToken(), 0);
			}
			this.fragment.enabled = false;
		} else {
			// 隐藏表情view
			// 更新按钮
			this.fragment.faceButton
					.setBackgroundResource(R.drawable.chat_face);
			this.fragment.chatFrame.setVisibility(View.GONE);
			// 设置解锁
			((SlidingActivity) this.fragment.getActivity())
					.setCrosswiseSlide(false);
			((SlidingActivity) this.fragment.getActivity()).slidingMenu
					.setMenuEnabled(true, true);
			this.fragment.inputEditText
					.setFocusableInTouchMode(true);
			this.fragment.inputEditText.requestFocus();
			// 弹出键盘
			if(!this.fragment.voiceMode){
				this.fragment.inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			}
			this.fragment.enabled = true;
		}
	}
}
