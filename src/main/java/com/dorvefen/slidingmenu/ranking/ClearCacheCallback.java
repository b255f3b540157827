/*
 * Dialog callback that sends message 3 to the owner's cloakHandler, then clears the image caches
 * on a new thread through ClearCacheTask.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.shower.dialog.Callback;

class ClearCacheCallback implements Callback
{
	final SettingsItemClickListener owner;
	
	ClearCacheCallback(SettingsItemClickListener listener) 
	{
		this.owner = listener;
	}
	
	@Override
	public void perform() 
	{
		owner.owner.cloakHandler.sendEmptyMessage(3);			
		new Thread(new ClearCacheTask(this)).start();	
	}

}
