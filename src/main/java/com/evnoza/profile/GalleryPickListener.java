package com.evnoza.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class GalleryPickListener implements View.OnClickListener {
	final PersonalFragment fragment;
	private final AlertDialog dialog;

	GalleryPickListener(PersonalFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).resultFragment = fragment;
		// resultFragment is set first so the activity can route the result. Request code 0
		// separates gallery picks from camera captures (1).
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		fragment.getActivity().startActivityForResult(
				intent, 0);
		dialog.dismiss();
	}
}
