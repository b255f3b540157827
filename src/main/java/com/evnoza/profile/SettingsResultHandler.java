/*
 * Handles the reply to a request made from PhotoGalleryFragment and, on success, refreshes member
 * data shown elsewhere in the sliding activity. Codes 1 to 3 map to network error toasts, and code
 * 4 unwraps a RegCheckNumResponse from the ResponseData in message.obj. The fragment provides the
 * activity for toasts, the FragmentManager that finds the friend list and the hosting activity, so
 * it must still be attached when a message arrives.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class SettingsResultHandler extends Handler {
    final PhotoGalleryFragment fragment;

    SettingsResultHandler(PhotoGalleryFragment photoGalleryFragment) {
        this.fragment = photoGalleryFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes 1 and 3 show the network error string and code 2 the no-network string; any other
        // code does nothing.
        switch (message.what) {
            case 1:
                Toast.makeText(this.fragment.activity, R.string.net_err, 2000).show();
                return;
            case 2:
                Toast.makeText(this.fragment.activity, R.string.no_avilable_net, 2000).show();
                return;
            case 3:
                Toast.makeText(this.fragment.activity, R.string.net_err, 2000).show();
                return;
            case 4:
                // For code 4, message.obj must be a ResponseData or this cast throws.
                RegCheckNumResponse checkNumResponse = ((ResponseData) message.obj).getResult();
                if (checkNumResponse != null) {
                    // On code 1000 the member list and the left menu are refreshed. The fragment
                    // tagged typeCode8 must be a FriendListFragment or the cast throws. Other codes
                    // only show the message, and a null response does nothing.
                    if (checkNumResponse.getState() == 1000) {
                        // The server's message is shown before the member list reloads.
                        Toast.makeText(this.fragment.activity, checkNumResponse.getContent(), 2000).show();
                        ((FriendListFragment) this.fragment.getFragmentManager().findFragmentByTag(AppConstants.typeCode8)).loadMembers();
                        ((SlidingActivity) this.fragment.getActivity()).leftFragment.loadMemberInfo();
                        return;
                    }
                    Toast.makeText(this.fragment.activity, checkNumResponse.getContent(), 2000).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
