/*
 * Passes list scroll-state changes to the owning fragment's comment adapter. The adapter's
 * hide-content flag is set only while the list flings (state 2) and cleared when it is idle (0) or
 * touch-scrolling (1).
 */
package com.evnoza.profile;

import android.widget.AbsListView;

class CommentScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // the adapter is told when the list is flinging
        switch(i)
        {
        case 0:
            fragment.commentAdapter.setHideContent(false);
            break;

        case 1:
            fragment.commentAdapter.setHideContent(false);
            break;

        case 2:
            fragment.commentAdapter.setHideContent(true);
            break;
        }
        // This runs for every state, so visible rows are redrawn both when a fling starts and when
        // it ends.
        fragment.commentAdapter.notifyDataSetChanged();
    }

    final WishDetailFragment fragment;

    CommentScrollListener(WishDetailFragment wishdetailfragment)
    {
        fragment = wishdetailfragment;
    }
}
