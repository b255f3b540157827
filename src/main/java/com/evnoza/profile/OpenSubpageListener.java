/*
 * Opens a ChooseGiftFragment from a dialog on the profile, passing index 0, the fragment's
 * container id and the target uid as arguments. The new page is added over the profile in the same
 * container, put on the back stack and recorded in the sliding activity's current fragment list.
 */
package com.evnoza.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class OpenSubpageListener implements View.OnClickListener {
    private final Dialog dialog;
    final PersonalProfileFragment profile;

    OpenSubpageListener(PersonalProfileFragment personalProfileFragment, Dialog dialog) {
        this.profile = personalProfileFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putInt("index", 0);
        args.putInt("viewId", this.profile.viewId);
        args.putString("uid", this.profile.targetUid);
        ChooseGiftFragment nextFragment = new ChooseGiftFragment();
        FragmentTransaction transaction = this.profile.getFragmentManager().beginTransaction();
        nextFragment.setArguments(args);
        // add, not replace, keeps the profile in the container under the new page; the tag comes
        // from AppConstants.typeCode2.
        transaction.add(this.profile.viewId, nextFragment, AppConstants.typeCode2);
        transaction.addToBackStack((String) null);
        transaction.commit();
        ((SlidingActivity) this.profile.getActivity()).currentFragment.fragments.add(nextFragment);
        PersonalProfileFragment.giveBeforeLayout.setFocusable(false);
        PersonalProfileFragment.giveBeforeLayout.setClickable(false);
        this.dialog.dismiss();
    }
}
