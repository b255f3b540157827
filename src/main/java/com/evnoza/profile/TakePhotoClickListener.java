package com.evnoza.profile;

import android.app.AlertDialog;

/**
 * Takes a photo for the album with the camera into cacheDir/photoImg.jpg (request 1,
 * pickModeCamera).
 */
class TakePhotoClickListener extends com.evnoza.shower.activity.TakePhotoClickListener {

	TakePhotoClickListener(PersonalPhotoFragment owner, AlertDialog dialog) {
		super(owner.getActivity(), "photoImg.jpg", dialog);
	}
}
