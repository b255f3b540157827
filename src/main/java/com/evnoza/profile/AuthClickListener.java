/*
 * Sends clicks from the authentication screen's buttons to the hosting SlidingActivity: one clears
 * the unread badge, one goes back, and the head-image button opens the system camera. Before the
 * camera starts, the fragment is stored in the activity's resultFragment field, and the request
 * code 1 is the value that AuthFragment.onActivityResult treats as a camera result.
 */
package com.evnoza.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.io.File;

class AuthClickListener implements View.OnClickListener {

	final AuthFragment fragment;

	AuthClickListener(AuthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go:
			SlidingActivity activity1 = (SlidingActivity) fragment.getActivity();
			activity1.clearUnreadBadge();
			break;
		case R.id.back:
			SlidingActivity activity = (SlidingActivity) fragment.getActivity();
			activity.handleBack();
			break;
		case R.id.head_img_auth:
//			 authStatus:0:重新认证，1:成功，2:重新认证，3:我要认证
			SlidingActivity activityx = (SlidingActivity) fragment.getActivity();
			activityx.resultFragment=fragment;
			Intent intent1=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String state = Environment.getExternalStorageState();
			// The camera is told to write the full photo to authImg.jpg in the cache directory
			// only when external storage is mounted. That is the file the fragment decodes when
			// the result comes back.
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConstants.cacheDir, "authImg.jpg")));
			}
			fragment.getActivity().startActivityForResult(intent1, 1);
			break;
		}
	}

}
