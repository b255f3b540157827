/*
 * Turns a dialog cancel into a back-key press on the given activity by calling its onKeyDown with
 * KEYCODE_BACK.
 */
package com.evnoza.uitl;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 点击返回键，执行返回按键
 */
public class CancelActivityListener implements DialogInterface.OnCancelListener {

    Activity activity;

    public CancelActivityListener(Activity activity){
    	this.activity = activity;
    }
    
    
	public void onCancel(DialogInterface dialog) {
		// The key event passed is null, so the activity's onKeyDown must not read its event
		// argument.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

}
