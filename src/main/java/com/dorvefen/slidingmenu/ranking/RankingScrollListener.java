/*
 * Acts only when scrolling stops: it requests the next ranking page when the list moves down near
 * its end, and recycles or rebuilds the header's top-three images as the header leaves or returns
 * to view. It stores the last and first visible positions in the fragment so the next idle can
 * tell the scroll direction.
 */
package com.dorvefen.slidingmenu.ranking;

import android.widget.AbsListView;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class RankingScrollListener implements AbsListView.OnScrollListener
{
	final GoldRankingFragment owner;
	
	RankingScrollListener(GoldRankingFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch(scrollState)
		{
			//滚动停止时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			{
				owner.listView.onScrollIdle();
				int lastVisible = view.getLastVisiblePosition();//当前ListView中最底部一行的位置
				int firstVisible = view.getFirstVisiblePosition(); //当前ListView中最顶部一行的位置
				int itemCount = owner.items.size();
				// Counts list lines as ceil(itemCount / 3) + 1; e.g. 14 items give 14/3 + 2 = 6
				// and 12 items give 12/3 + 1 = 5.
				int realLines = 0;
				
				if (itemCount % 3 > 0)
				{
					realLines = itemCount / 3 + 2;
				}
				else
				{
					realLines = itemCount / 3 + 1;
				}
				
				// Lines left below the last visible one; e.g. realLines 6 and lastVisible 2 give
				// 4, below pageSize 12, so a request may go out.
				int marginLines = realLines - lastVisible;
			
				// Requests the next page only when no request is pending, the list moved down
				// since the last idle, and fewer than pageSize rows remain below; canLoadMore
				// stays false until GoldRankingHandler gets a reply.
				if ((owner.canLoadMore) && (owner.lastVisiblePosition - lastVisible < 0) && (marginLines < owner.pageSize))
				{									
					owner.canLoadMore = false;
					owner.loadMode = 1;	
					
					if (itemCount <= owner.pageSize)
					{
						int _pageSize = owner.pageSize;
					}
					
					owner.listView.showLoadingFooter();
					// The page number is sent as a string, and the reply goes to dataHandler.
					RequestTask requestTask = new RequestTask(owner.activity, 
							owner.dataHandler, "" + owner.pageIndex, "http://www.server.example//app.php/Top/gold_top_list", 31);
					RequestMonitor.getInstance().submit(requestTask, 1);		                
				}
				
				if (owner.showTopLayouts)
				{
					// Recycles the header bitmaps once scrolling down has moved the first visible
					// position past 3.
					if ((owner.lastVisiblePosition - lastVisible < 0) && (firstVisible > 3))
					{
						owner.showTopLayouts = false;							
						owner.clearTopImage(owner.topOneLayout);
						owner.clearTopImage(owner.topTwoLayout);
						owner.clearTopImage(owner.topThreeLayout);
					}
				}
				else
				{
					// Rebuilds the header slots when scrolling up brings the first visible
					// position below 3.
					if ((owner.lastVisiblePosition - lastVisible > 0) && (firstVisible < 3))
					{
						owner.showTopLayouts = true;
						
						owner.updateTopLayouts();
					}
				}
				
				// Saved only after both checks, because both compare against the previous idle's
				// position.
				owner.lastVisiblePosition = lastVisible;
				owner.firstVisiblePosition = firstVisible;
				break;
			}
		}
	}

}
