/*
 * Touch listener that reads vertical swipes for WishHomeFragment. On press it stores the raw Y in
 * pageIndex. On release it first closes the filter menu if it is open, redrawing both icon rows
 * from currentCondition, and then shows the bottom bar on a downward swipe or hides it on an
 * upward one.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

class TouchSlideListener implements android.view.View.OnTouchListener {
   WishHomeFragment owner;

   TouchSlideListener(WishHomeFragment fragment)
   {
       owner = fragment;
   }

   @Override
   public boolean onTouch(View view, MotionEvent motionevent)
   {
       int eventY = (int)motionevent.getRawY();
       // Action 0 is ACTION_DOWN and 1 is ACTION_UP; moves and all other actions are ignored.
       switch (motionevent.getAction())
       {
       default:
           break;

       case 0:
           // pageIndex holds the press Y coordinate here.
           owner.pageIndex = eventY;
           break;

       case 1:
           // A positive value means the finger moved down, since raw Y grows toward the bottom of
           // the screen.
           int intval = eventY - owner.pageIndex;
           if (owner.menuOpened) {
               owner.menuOpened = false;
               owner.menuView.clearAnimation();
               owner.menuView.startAnimation(owner.hideAnimation);
               // currentCondition has the form sex,city built by SearchTask. It must be non-null
               // while the menu is open.
               final String subInts[] = owner.currentCondition.split(",");
               if (subInts.length >= 2)
               {
                   // Any sex code other than 1 or 2, such as a stored city name, selects the third
                   // option. So "1,4" gives k 0 and i1 0, and "city,6" gives k 2 and i1 2.
                   String s2 = "3"; 
                   if (subInts[0].equals("1") || subInts[0].equals("2"))
                   {
                       s2 = subInts[0];
                   }
                   int k = Integer.parseInt(s2) - 1;
                   int i1 = - 4 + Integer.parseInt(subInts[1]);
                   owner.setupMenuButtons(owner.menuLayout1, owner.wishIconsNormal, owner.wishIconsPressed, 0, k);
                   owner.setupMenuButtons(owner.menuLayout2, owner.menuIconsNormal, owner.menuIconsPressed, 1, i1);
               }
           }
           // swiping down shows the bottom bar, swiping up hides it
           if (intval > 0) {
               if (!owner.bottomShown) {
                   owner.bottomShown = true;
                   owner.bottomLayout.clearAnimation();
                   owner.bottomLayout.startAnimation(owner.bottomShowAnimation);
               }
               break;
           }
           if (intval != 0 && owner.bottomShown) {
               owner.bottomShown = false;
               owner.bottomLayout.clearAnimation();
               owner.bottomLayout.startAnimation(owner.bottomHideAnimation);
           }
           break;
       }
       // The return value, taken from AppConstants.enableFlagTwo, decides whether the event counts
       // as consumed.
       return AppConstants.enableFlagTwo;
   }
}
