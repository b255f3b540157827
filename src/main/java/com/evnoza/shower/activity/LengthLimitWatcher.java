/*
 * Keeps the broadcast input on one line and shows how many of its 50 characters remain in
 * remainCountText.
 */
package com.evnoza.shower.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LengthLimitWatcher implements TextWatcher {
	
    final SendBroadActivity activity;

	LengthLimitWatcher(SendBroadActivity activity1) {// 匿名内部类的构造方法
		this.activity = activity1;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String editString = s.toString();
		// Each call removes only the first newline; the delete fires this watcher again, and that
		// call handles the next newline.
		if (editString.contains("\n")) {
			int index = editString.indexOf("\n");
			s.delete(index, index + 1);
			editString = s.toString();
			activity.contentEdit.setFocusable(true);
		}
		// Example: 42 characters show 8. More than 50 shows 0 instead of a negative count.
		if (editString.length() <= 50) {
			int num = 50 - editString.length();
			activity.remainCountText.setText(new StringBuilder(String.valueOf(num)).toString());
		} else {
			activity.remainCountText.setText("0");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
