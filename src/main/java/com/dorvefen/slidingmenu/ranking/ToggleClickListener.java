/*
 * Turns the cloak setting for the AppConstants.helpTypeCode key off: when getCloak returns
 * nonzero, it stores 0, shows the first cloaking image, hides the second and calls notifyChanged.
 * A click while the value is already 0 changes nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.uitl.AppConstants;

class ToggleClickListener implements View.OnClickListener {
    final CloakingFragment owner;

    ToggleClickListener(CloakingFragment fragment) {
        owner = fragment;
    }

    /*
     * 隐身开关切换隐身状态的设置
     */
    @Override
    public void onClick(View view) {
        if(this.owner.prefs.getCloak(AppConstants.helpTypeCode) != 0) {
            this.owner.prefs.setCloak(0, AppConstants.helpTypeCode);
            this.owner.cloaking1Image.setVisibility(View.VISIBLE);
            this.owner.cloaking2Image.setVisibility(View.INVISIBLE);
            this.owner.notifier.notifyChanged();
        }
    }
}
