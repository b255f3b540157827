/*
 * Opens the write-wish screen for a tapped wish type. It slides the wish panel back, rotates the
 * main button, then adds a WriteWishFragment to the wish frame on the back stack and records it in
 * the sliding activity's current fragment list.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.dorvefen.dodowaterfall.SlideAnimator;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class WishTypeClickListener implements View.OnClickListener
{
    final MainTabFragment owner;

    WishTypeClickListener(MainTabFragment mainfragment)
    {
    	owner = mainfragment;
    }

    public void onClick(View view) {
        SlideAnimator.slideBack(owner.wishLayout, 300, owner.wishMoveDistance);
        owner.mainButton.startAnimation(owner.createRotateAnimation(0.0F, 0.5F, 0.5F));
        // The view tag must be an Integer, and the type sent is that value plus one, so tag 2
        // gives "3".
        int i = ((Integer)view.getTag()).intValue() + 1;
        String s = (new StringBuilder()).append(i).toString();
        Bundle bundle = new Bundle();
        bundle.putString("wishtype", s);
        WriteWishFragment writewishfragment = new WriteWishFragment();
        android.support.v4.app.FragmentTransaction fragmentTransaction = owner.getFragmentManager().beginTransaction();
        writewishfragment.setArguments(bundle);
        fragmentTransaction.add(R.id.wish_frames, writewishfragment);
        fragmentTransaction.addToBackStack((String) null);
        fragmentTransaction.commit();
        ((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(writewishfragment);
        owner.wishPanelOpen = !owner.wishPanelOpen;
    }
}
