/*
 * Acts only when scrolling stops. It then decides from the computed remaining rows and the scroll
 * direction whether to request the next page. It also recycles the header images once they are
 * scrolled well away and reloads them when the list returns to the top. The last and first visible
 * positions are saved for the next comparison.
 */
package com.dorvefen.slidingmenu.ranking;

import android.widget.AbsListView;

import com.evnoza.net.RequestTask;
import com.evnoza.net.RequestMonitor;

class WishRankingScrollListener implements AbsListView.OnScrollListener
{
	final WishRankingFragment owner;
	
	WishRankingScrollListener(WishRankingFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch(scrollState)
		{
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

				owner.refreshList.onScrollIdle();
				
				int currentVisibleRow = view.getLastVisiblePosition();
				int firstPosition = view.getFirstVisiblePosition();

				// list rows left below the last visible one
				int fullRows = owner.items.size() / 3;
				// Example: 14 items give 4 plus 2, so 6. With the last visible position at 3,
				// remainRows is 3, which is under 12, so a load is allowed.
				int rest = owner.items.size() % 3;

				if (rest > 0)
				{
					fullRows += 2;
				}
				else
				{
					fullRows += 1;
				}
				int remainRows = fullRows-currentVisibleRow;
				// A negative lastVisible minus current means the last visible position grew since
				// the previous idle state, that is, the list moved down.
				if (owner.canLoad && (owner.lastVisible-currentVisibleRow)<0 &&
						remainRows < owner.pageSize)
				{
					owner.canLoad = false;

					owner.loadMode = 1;
					
					int len = owner.pageSize;
					if (owner.items.size()<=owner.pageSize)
					{
						len = owner.pageSize;
					}

					
					owner.refreshList.showLoadingFooter();
	
					RequestTask rh = new RequestTask(owner.activity, owner.loadHandler, owner.page+"",
							"http://www.app-server.example//app.php/Top/wish_top_list", 33);
					RequestMonitor.getInstance().submit(rh, 1);
				}

				// Images are recycled only after a downward scroll that leaves the first visible
				// position above 3.
				if (owner.topVisible && (owner.lastVisible-currentVisibleRow)<0 && firstPosition>3)
				{
					owner.topVisible = false;

					owner.resetTopImage(owner.topOneLayout);
					owner.resetTopImage(owner.topTwoLayout);
					owner.resetTopImage(owner.topThreeLayout);
				}

				// They are restored after an upward scroll to a first position below 3; at exactly
				// 3, neither branch runs.
				if (!owner.topVisible && (owner.lastVisible-currentVisibleRow)>0 && firstPosition<3)
				{
					owner.topVisible = true;
					owner.fillTopThree();
				}

				owner.lastVisible = currentVisibleRow;
				owner.firstVisible = firstPosition;
		}
	}

}
