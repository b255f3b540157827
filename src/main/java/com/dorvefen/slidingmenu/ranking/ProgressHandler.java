/*
 * Shows or dismisses the settings page's non-cancelable loading dialog: what 3 opens the
 * cache-clearing text, 1 opens the logging-out text, and 2 dismisses the stored dialog only if it
 * is showing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class ProgressHandler extends Handler
{
	final SettingsFragment owner;
	
	ProgressHandler(SettingsFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
			case 3:
				owner.dialog = DialogUtil.showLoadingDialog(owner.getActivity(), "正在清理缓存，请稍后...", false);
				break;
			case 2:
				if((owner.dialog != null) && (owner.dialog.isShowing()))
					owner.dialog.dismiss();
				break;
			case 1:
				owner.dialog = DialogUtil.showLoadingDialog(owner.getActivity(), "正在退出...", false);
				break;
		}
	}

}
