/*
 * Retries a failed voice download. It copies every voice setting of the failed task (views,
 * duration, position and URL) into a new ImageVoiceDownloadTask, because an AsyncTask can be
 * executed only once.
 */
package com.evnoza.profile;

import android.view.View;

class VoiceRetryClickListener
	implements android.view.View.OnClickListener
{

	VoiceRetryClickListener(final ImageVoiceDownloadTask downloadTask)
	{
		task = downloadTask;
	}

	@Override
	public void onClick(View view)
	{
		ImageVoiceDownloadTask voiceDownloader = new ImageVoiceDownloadTask(task.chatFragment);
		voiceDownloader.setMediaType(task.mediaType);
		voiceDownloader.setVoiceContainer(task.voiceContainer);
		voiceDownloader.setVoiceBackground(task.voiceBackground);
		voiceDownloader.setDurationView(task.durationView);
		voiceDownloader.setPlayButton(task.playButton);
		voiceDownloader.setDuration(task.duration);
		voiceDownloader.setPosition(task.position);
		voiceDownloader.execute(new String[] {
			task.fileUrl
		});
	}

	final ImageVoiceDownloadTask task;
}
