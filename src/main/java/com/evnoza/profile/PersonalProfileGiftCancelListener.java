/*
 * Cancel button for the gift dialog. It closes the dialog it was built with and leaves the
 * fragment's state unchanged.
 */
package com.evnoza.profile;

import android.app.Dialog;
import android.view.View;

class PersonalProfileGiftCancelListener implements View.OnClickListener
{

    final PersonalProfileFragment chat;
	private final Dialog dialog;
    PersonalProfileGiftCancelListener(PersonalProfileFragment paramChatFragment, Dialog dialog)
    {
        chat = paramChatFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView)
    {
    	this.dialog.dismiss();
    }
}
