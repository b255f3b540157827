/*
 * Turns result codes posted to it into UI updates on the owning WishFragment. Each handled code
 * hides the progress bar and sets ready to true. Codes -1 and 1331 add an error toast, and 0 shows
 * success, clears the form and photo, sets enableFlagOne and leaves the page.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PhotoWishUploadHandler extends Handler {
	final WishFragment owner;
	PhotoWishUploadHandler(WishFragment owner){
		this.owner=owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -3:
			owner.progressBar.setVisibility(View.GONE);
			owner.ready =true;
			break;
		case -2:
			owner.progressBar.setVisibility(View.GONE);
			owner.ready =true;
			break;
		case -1:
			owner.ready =true;
			owner.progressBar.setVisibility(View.GONE);
			Toast.makeText(owner.activity, R.string.net_err,2000).show();
			break;
		// On success, after the fields are cleared, a fromPage of 1 switches the activity to
		// typeCode11 and pauses the new current fragment; any other value performs a back press.
		case 0:
			owner.ready =true;
			owner.progressBar.setVisibility(View.GONE);
			Toast.makeText(owner.activity,R.string.addwish_succeed,2000).show();
			String result = (String)msg.obj;
			owner.wishContent.setText(null);
			owner.wishMoney.setText(null);
			owner.wishMoney.setText(null);
			owner.photoButton.setBackgroundResource(R.drawable.wishphotograph);
			owner.photoButton.setImageBitmap(null);
			owner.photoBitmap.recycle();
			owner.photoBitmap = null;
			AppConstants.enableFlagOne = true;
			if (owner.fromPage == 1) {
				
				((SlidingActivity)owner.getActivity()).switchFragment(AppConstants.typeCode11);
				((SlidingActivity)owner.getActivity()).currentFragment.onPauseState();
				
			} else {
				((SlidingActivity)owner.getActivity()).onBackPressed();
			}
			break;
		case 2:
			owner.progressBar.setVisibility(View.GONE);
			owner.ready =true;
			break;
		case 1331:
			owner.progressBar.setVisibility(View.GONE);
			Toast.makeText(owner.activity, R.string.wishpassthree,2000).show();
			owner.ready =true;
			break;
		// Codes with no case, such as 1, change nothing: the progress bar stays visible and ready
		// keeps its value.
		default:
			break;
		}
	}
	
}
