/*
 * Closes the AlertDialog given at construction when the bound view is clicked, and does nothing
 * else.
 */
package com.evnoza.shower.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener {
	final PersonalInfoActivity activity;
	private final AlertDialog dialog;
	DismissDialogListener(PersonalInfoActivity activity1,AlertDialog dialog) {// 匿名内部类的构造方法
		super();
		this.activity = activity1;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
