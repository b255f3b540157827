/*
 * Click handler whose only action is dismissing the AlertDialog it was built with, leaving the
 * fragment's state untouched.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭对话框监听
 * 
 * 
 */
class DialogDismissListener implements View.OnClickListener{

	final FriendListFragment fragment;
	
	private final AlertDialog dialog;

	DialogDismissListener(FriendListFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
};
