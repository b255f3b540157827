/*
 * Posted by WishRankingHandler 30 ms after new rows are shown. It replaces the adapter's display
 * options, built from imageMode, with options built from imageSize.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.shower.dialog.DisplayOptionsFactory;

class RankingRefreshTask implements Runnable
{
	final WishRankingHandler handler;
	
	RankingRefreshTask(WishRankingHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		DisplayOptionsFactory factory = new DisplayOptionsFactory();
		handler.owner.adapter.setImageLoader(factory.buildOptions(handler.owner.imageSize));

	}
}
