/*
 * Turns posted messages into feedback for a PhotoGalleryFragment. Codes 1 and 3 toast the
 * network-error string, and code 2 toasts the no-network string. Code 4 carries a ResponseData
 * whose result is checked: state 1000 shows the server content and reloads the FriendListFragment
 * tagged AppConstants.typeCode8, while any other state only shows the content.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;

class GiftHandler extends Handler
{
	final PhotoGalleryFragment host;

	GiftHandler(PhotoGalleryFragment photogalleryfragment)
	{
		super();
		host = photogalleryfragment;
	}

	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			Toast.makeText(host.activity, R.string.net_err, 2000).show();
			break;

		case 2:
			Toast.makeText(host.activity, R.string.no_avilable_net, 2000).show();
			break;

		case 3:
			Toast.makeText(host.activity, R.string.net_err, 2000).show();
			break;

		case 4:
			
			// A null result is ignored, so no toast appears.
			RegCheckNumResponse userCenterResponse = ((ResponseData)message.obj).getResult();
			if (userCenterResponse != null)
			{
				// state 1000: success, refresh the friend list
				if (userCenterResponse .getState() == 1000)
				{
					Toast.makeText(host.activity, userCenterResponse .getContent(), 2000).show();
					// The friend-list fragment must already be added under this tag, because the
					// lookup result is used without a null check.
					FriendListFragment contactFragment = (FriendListFragment)host.getFragmentManager().findFragmentByTag(AppConstants.typeCode8);
					contactFragment.loadMembers();
				}
				else
				{
					Toast.makeText(host.activity, userCenterResponse .getContent(), 2000).show();
				}
			}
			break;

		default:
			break;
		}
	}
}
