/*
 * Receives the reply to the profile save sent by ProfileClickListener. It first sends 2 to the
 * progress handler, then shows a network toast for codes 1 to 3. For code 4 it reads the
 * RegCheckNumResponse: state 1000 shows the server text, reloads the friend list and the left
 * menu's member info, and goes back; any other state only shows the text.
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

class ProfileUpdateHandler extends Handler {
	final ProfileFragment fragment;
	
	ProfileUpdateHandler(ProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.progressHandler.sendEmptyMessage(2);
		switch(msg.what) {
		case 1:
			Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
			break;
		case 2:
			Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
			break;
		case 3:
			Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
			break;
		case 4:
			ResponseData responseData = (ResponseData)msg.obj;
			RegCheckNumResponse result = responseData.getResult();
			// A null result shows nothing beyond the progress message already sent.
			if(result != null) {
				if(result.getState() == 1000) {
					Toast.makeText(fragment.activity, result.getContent(), 2000).show();
					// Found by the tag AppConstants.typeCode8 in this fragment's manager, so that
					// its member list is reloaded after a successful save.
					FriendListFragment friendListFragment = (FriendListFragment)fragment.getFragmentManager().findFragmentByTag(AppConstants.typeCode8);
					friendListFragment.loadMembers();
					((SlidingActivity)fragment.getActivity()).leftFragment.loadMemberInfo();
					((SlidingActivity)fragment.getActivity()).handleBack();
				} else {
					Toast.makeText(fragment.activity, result.getContent(), 2000).show();
				}
			}
			break;
		}
	}
}
