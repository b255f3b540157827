/*
 * Runs on the activity's Handler after a download finishes. It dismisses the update dialog first,
 * then asks the activity to open the package installer for the saved file.
 */
package com.dorvefen.slidingmenu.activity;

import android.content.DialogInterface;

class OpenApkRunnable implements Runnable{
	final SlidingActivity activity;
	private final DialogInterface dialog;
	private final String filePath;
	OpenApkRunnable(SlidingActivity SlidingActivity, DialogInterface dialog, String apkFile) {
		activity = SlidingActivity;
		this.dialog = dialog;
		this.filePath = apkFile;
	}
	public void run() {
		dialog.dismiss();
		// 当下载完成时跳转到安装界面
		activity.installApk(filePath);
	}

}
