/*
 * A plain holder for a dialog's activity and texts and for the callbacks its cancel and confirm
 * buttons run. Its fields are read directly.
 */
package com.evnoza.shower.dialog;

import android.app.Activity;

public class DialogParams {

	public Activity activity;
	public String title;
	public String subtitle;
	public String submitText;
	public String content;
	
	public Callback onCancel;
	public Callback onSure;
	
}
