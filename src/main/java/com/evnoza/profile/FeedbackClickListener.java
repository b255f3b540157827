/*
 * Handles the three buttons of the feedback screen. The back and square buttons hand off to the
 * hosting SlidingActivity, and the submit button sends the typed suggestion to the server.
 */
package com.evnoza.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.KeyValuePair;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class FeedbackClickListener implements View.OnClickListener {
	final FeedbackFragment fragment;
	
	FeedbackClickListener(FeedbackFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		v.setSoundEffectsEnabled(false);
		switch (v.getId()) {
		case R.id.back1:
			((SlidingActivity) fragment.getActivity()).handleBack();
			break;
			
		case R.id.square_btn:
			((SlidingActivity) fragment.getActivity()).clearUnreadBadge();
			break;
			
		case R.id.go1:
			final String suggestion = fragment.suggestionEdit.getText().toString();
			if (!TextUtils.isEmpty(suggestion)) {
				// Message code 1 makes ProgressDialogHandler show the loading dialog;
				// FeedbackResultHandler hides it again when any reply arrives.
				fragment.progressHandler.sendEmptyMessage(1);
				KeyValuePair param = new KeyValuePair();
				param.setValue(suggestion);
				// The suggestion is sent as the value of a single pair keyed by
				// AppConstants.helpTypeCode, and the server reply comes back to resultHandler.
				param.setKey(AppConstants.helpTypeCode);
				
				RequestTask task = new RequestTask(fragment.activity, 
						fragment.resultHandler,
						param, 
						"http://www.appserver.example/app.php/System/add_suggestion", 
						48);
				RequestMonitor.getInstance().submit(task, 1);
			} else {
				// Only null or zero-length text is refused here; text made only of spaces is still
				// sent.
				Toast.makeText(fragment.activity, fragment.activity
						.getString(R.string.empty_suggestion),
						2000).show();
			}
			break;
		
		default:
			break;
		}
	}
}
