/*
 * Plays a downloaded voice clip by passing the task's bytes and play button to the fragment's
 * saveAndPlayVoice.
 */
package com.evnoza.profile;

import android.view.View;

class VoicePlayClickListener
	implements android.view.View.OnClickListener
{

	VoicePlayClickListener(final ImageVoiceDownloadTask downloadTask)
	{
		task = downloadTask;
	}

	@Override
	public void onClick(View view)
	{
		task.chatFragment.saveAndPlayVoice(task.imageBytes, task.playButton);
	}

	final ImageVoiceDownloadTask task;
}
