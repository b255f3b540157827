/*
 * Shows and hides the loading dialog of WishDetailFragment from messages posted to this handler.
 * It keeps the dialog in the fragment's loadingDialog field so that a later message 2 can find and
 * dismiss it.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class WishDetailLoadingHandler extends Handler
{

    WishDetailLoadingHandler(WishDetailFragment wishdetailfragment)
    {
        fragment = wishdetailfragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Message 1 creates and keeps the loading dialog. Message 2 dismisses it only if one is
        // showing.
        switch(message.what)
        {
        case 1:
            fragment.loadingDialog = DialogUtil.showLoadingDialog(fragment.activity, "\u8BF7\u7A0D\u540E...", false);
            break;

        case 2:
            // The null check covers a message 2 that arrives before any message 1.
            if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
                fragment.loadingDialog.dismiss();
            break;
        }
    }

    final WishDetailFragment fragment;
}
