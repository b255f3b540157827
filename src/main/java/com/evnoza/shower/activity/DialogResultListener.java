/*
 * Turns progress codes into SendBroadActivity.keyboardShown. SendBroadClickListener reads that
 * flag to decide whether to hide or toggle the keyboard; any other code is ignored.
 */
package com.evnoza.shower.activity;

import com.evnoza.uitl.ProgressListener;

class DialogResultListener implements ProgressListener {

	final SendBroadActivity activity;
	DialogResultListener(SendBroadActivity activity1) {	// 匿名内部类的构造方法
		super();
		this.activity = activity1;
	}

	@Override
	public void onProgress(int progress) {
		switch(progress) {
		case -3:// 软键盘显示
			activity.keyboardShown = true;
			break;
		case -2: // 软键盘隐藏
			activity.keyboardShown = false;
			break;
		default:
			break;
		}
	}
	
}
