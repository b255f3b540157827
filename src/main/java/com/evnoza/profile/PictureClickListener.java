package com.evnoza.profile;

import android.content.Intent;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * The chat's picture button: closes the menu and picks a picture of the gallery (request 2).
 */
class PictureClickListener implements View.OnClickListener {
	final ChatMessageFragment chatFragment;

	PictureClickListener(ChatMessageFragment fragment) {
		chatFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		chatFragment.toggleMenu();
		((SlidingActivity) chatFragment.getActivity()).resultFragment = chatFragment;
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		chatFragment.getActivity().startActivityForResult(intent, 2);
	}
}
