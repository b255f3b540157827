/*
 * Retries a failed picture download. An AsyncTask instance can run only once, so this copies the
 * media type, picture button, list position and file URL from the failed task into a fresh
 * ImageVoiceDownloadTask and executes that.
 */
package com.evnoza.profile;

import android.view.View;

class ImageRetryClickListener
	implements android.view.View.OnClickListener
{

	ImageRetryClickListener(final ImageVoiceDownloadTask downloadTask)
	{
		task = downloadTask;
	}

	@Override
	public void onClick(View view)
	{
		ImageVoiceDownloadTask pictureDownloader = new ImageVoiceDownloadTask(task.chatFragment);
		pictureDownloader.setMediaType(task.mediaType);
		pictureDownloader.setPictureButton(task.pictureButton);
		pictureDownloader.setPosition(task.position);
		pictureDownloader.execute(new String[] {
			task.fileUrl
		});
	}

	final ImageVoiceDownloadTask task;
}
