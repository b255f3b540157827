/*
 * Reacts only to the slipButton. Checking it shows the amount field and sets sinaLoggedIn to 1,
 * which makes PhotoWishSubmitListener require an amount and send it; unchecking hides the field
 * and sets 0, so -1 is sent.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.view.CheckedChangeListener;
import android.view.View;

class SwitchListener implements CheckedChangeListener {
	final WishFragment host;

    SwitchListener(WishFragment host) {
    	this.host = host;
    }

    @Override
    public void onCheckedChanged(int id, boolean checked) {
        if (id == R.id.slipButton) {
            if (checked) {
            	// The amount field is shown only while an amount is required.
            	host.wishEditLayout.setVisibility(View.VISIBLE);
                host.sinaLoggedIn = 1;
            }
            else {
            	host.wishEditLayout.setVisibility(View.GONE);
                host.sinaLoggedIn = 0;
            }
        }
    }
}
