/*
 * Click listener that forwards every click to the main tab fragment's toggleWishPanel, whichever
 * view was clicked.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

class WishButtonClickListener implements View.OnClickListener
{
    final MainTabFragment owner;

    WishButtonClickListener(MainTabFragment mainfragment)
    {
    	owner = mainfragment;
    }

    public void onClick(View view)
    {
        owner.toggleWishPanel();
    }
}
