/*
 * Picks a wish type from the panel: defaultType becomes the tab index plus one as a string, and
 * PhotoWishSubmitListener sends it as the "type" parameter. menuButton gets the image for that
 * tab, and the panel is closed.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.dorvefen.dodowaterfall.LayoutAnimator;

class TypeTabListener implements View.OnClickListener {
    private final int index;
	final WishFragment host;

    TypeTabListener(WishFragment host, int index) {
    	this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Evaluated left to right, so index 0 gives 0 + 1 = 1, then "1"; tabs 0 to 2 give "1" to
        // "3".
        host.defaultType = index + 1+"";
        switch (index) {
            case 0:
                host.menuButton.setBackgroundResource(R.drawable.giftlabeliimage);
                break;
            case 1:
                host.menuButton.setBackgroundResource(R.drawable.dreamlabeliimge);
                break;
            case 2:
                host.menuButton.setBackgroundResource(R.drawable.partnerlabeliimge);
                break;
        }
        LayoutAnimator.hide(host.rootLayout, 300);
        // The panel is closed here, so the flag is flipped to keep PhotoWishTypeToggleListener's next tap
        // opening it again.
        host.pending = !host.pending;
    }
}
