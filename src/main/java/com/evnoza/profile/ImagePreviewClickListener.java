/*
 * Click handler bound to a downloaded picture; it passes the bitmap captured at construction to
 * the owning task's fragment through sendPictureMessage.
 */
package com.evnoza.profile;

import android.graphics.Bitmap;
import android.view.View;

class ImagePreviewClickListener
	implements android.view.View.OnClickListener
{

	ImagePreviewClickListener(final ImageVoiceDownloadTask downloadTask, Bitmap bitmap)
	{
		task = downloadTask;
		this.bitmap = bitmap;
	}

	@Override
	public void onClick(View view)
	{
		task.chatFragment.sendPictureMessage(bitmap);
	}

	private final Bitmap bitmap;
	final ImageVoiceDownloadTask task;
}
