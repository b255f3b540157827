/*
 * Receives the result of the feedback request and turns it into messages for the user. Each
 * message first tells progressHandler to hide the loading dialog. Codes 1 to 3 then show a network
 * error toast, and code 4 inspects the parsed response.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class FeedbackResultHandler extends Handler {
	final FeedbackFragment fragment;
	
	FeedbackResultHandler(FeedbackFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs for every message, including unknown codes, so the dialog closes whatever the
		// outcome.
		fragment.progressHandler.sendEmptyMessage(2);
		
		switch (msg.what) {
		case 1:
			Toast.makeText(fragment.activity,
					fragment.activity.getString(R.string.net_err),
					3000).show();
			break;
			
		case 2:
			Toast.makeText(fragment.activity,
					fragment.activity.getString(R.string.net_err),
					3000).show();
			break;
			
		case 3:
			Toast.makeText(fragment.activity,
					fragment.activity.getString(R.string.net_err),
					3000).show();
			break;
			
		case 4:
			// Code 4 carries a ResponseData whose result is cast to RegCheckNumResponse; a null at
			// either level is reported as a network error.
			ResponseData response = (ResponseData) msg.obj;
			if (null == response) {
				Toast.makeText(
						fragment.activity,
						fragment.activity.getString(R.string.net_err),
						3000).show();
			} else {
				RegCheckNumResponse regCheckNumResponse = (RegCheckNumResponse) response
						.getResult();
				if (null == regCheckNumResponse) {
					Toast.makeText(
							fragment.activity,
							fragment.activity.getString(R.string.net_err),
							3000).show();
				} else {
					// State 1000 counts as success: submitted is set, the server's text is shown
					// and the screen goes back. Any other state shows the server's text and leaves
					// the form open.
					if (1000 == regCheckNumResponse
							.getState()) {
						fragment.submitted = true;
						Toast.makeText(fragment.activity, regCheckNumResponse.getContent(),
								2000).show();
						((SlidingActivity) fragment.getActivity()).handleBack();
					} else {
						Toast.makeText(fragment.activity, regCheckNumResponse.getContent(),
								2000).show();
					}
				}
			}
			break;
		}
	}
}
