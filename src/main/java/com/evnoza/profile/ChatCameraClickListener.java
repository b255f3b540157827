/*
 * Starts the camera for the chat. The click closes the chat menu and records the chat fragment as
 * the activity's resultFragment. It stores a new jpg name built from the current date and random
 * digits, plus its cache path, on that fragment. It then launches the capture intent with request
 * code 1, writing to that file.
 */
package com.evnoza.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.FileUtil;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.io.File;

class ChatCameraClickListener
	implements android.view.View.OnClickListener
{

	ChatCameraClickListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		chatFragment.toggleMenu();
		((SlidingActivity)chatFragment.getActivity()).resultFragment = chatFragment;
		chatFragment.pictureFileName = (new StringBuilder(String.valueOf(CommonUtil.currentDate()))).append("-").append(CommonUtil.randomDigits(10, 10)).append(".jpg").toString();
		chatFragment.picturePath = FileUtil.getPicturePath((new StringBuilder("/hnz/meteorShower/cache/camera/")).append(chatFragment.pictureFileName).toString());
		File picture = new File(chatFragment.picturePath);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The "output" extra makes the camera write the full image to this file Uri, which is why
		// the fragment keeps picturePath.
		intent.putExtra("output", Uri.fromFile(picture));
		// Launched from the activity, so the result arrives there with code 1; resultFragment was
		// set beforehand for that reason.
		chatFragment.getActivity().startActivityForResult(intent, 1);
	}

	final ChatMessageFragment chatFragment;
}
