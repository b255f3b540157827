/*
 * Worker-thread job that empties the image loader's memory and disk caches, then sends message 2
 * to cloakHandler once both calls return.
 */
package com.dorvefen.slidingmenu.ranking;

class ClearCacheTask implements Runnable
{
	final ClearCacheCallback owner;
	
	ClearCacheTask(ClearCacheCallback callback)
	{
		this.owner = callback;
	}
	
	@Override
	public void run() 
	{
		System.gc();
		owner.owner.owner.imageLoader.clearMemoryCache();
		owner.owner.owner.imageLoader.clearDiskCache();
		owner.owner.owner.cloakHandler.sendEmptyMessage(2);
	}

}
