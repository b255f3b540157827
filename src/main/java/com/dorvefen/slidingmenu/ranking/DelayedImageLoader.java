/*
 * GoldRankingHandler posts this 30 ms after new rows arrive; it replaces the adapter's image
 * options with ones built from the fragment's imageDelay code.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.shower.dialog.DisplayOptionsFactory;

class DelayedImageLoader implements Runnable
{
	final GoldRankingHandler owner;
	
	DelayedImageLoader(GoldRankingHandler handler)
	{
		this.owner = handler;
	}
	
	@Override
	public void run() 
	{
		DisplayOptionsFactory displayOptionsFactory = new DisplayOptionsFactory();					

		owner.owner.adapter.setImageOptions(displayOptionsFactory.buildOptions(owner.owner.imageDelay));
	}

}
