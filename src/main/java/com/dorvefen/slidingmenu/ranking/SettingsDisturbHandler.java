/*
 * Handles a settings reply: for what 4, a ResponseData code other than -1 is saved through
 * prefs.setDisturb under helpTypeCode and the settings view is refreshed; -1 and other message
 * codes change nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;

import com.evnoza.net.ResponseData;
import com.evnoza.uitl.AppConstants;

class SettingsDisturbHandler extends Handler
{
	final SettingsFragment owner;
	
	SettingsDisturbHandler(SettingsFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
			case 4:
				ResponseData data = (ResponseData)msg.obj;
				int score = data.getCode();
				if (score != -1)
				{
					owner.prefs.setDisturb(score, AppConstants.helpTypeCode);
					owner.refreshSettings();
				}
				break;
				
		}
	}

}
