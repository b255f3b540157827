/*
 * Downloads one chat attachment, either a picture or a voice clip, on a background thread, then
 * updates the chat UI and the stored message on the main thread. Callers set the media type,
 * target views, duration and list position through the setters before calling execute.
 * doInBackground fetches the bytes into imageBytes, and onPostExecute hands the result string to
 * onDownloaded. A successful download is saved locally, shown in its view, written back to the
 * matching message row and marked "1" in sendStatusList.
 */
package com.evnoza.profile;

import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.BitmapUtil;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.FileUtil;

import java.util.List;

class ImageVoiceDownloadTask extends AsyncTask
{

	/**
	 * position starts at -1, which means no sendStatusList slot is touched unless setPosition is
	 * called.
	 */
	ImageVoiceDownloadTask(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
		position = -1;
	}

	/**
	 * Keeps the URL for the retry listeners and the database lookup. Returns "success" only when
	 * bytes arrive, and the empty string otherwise, which onDownloaded treats as a failure.
	 */
	protected String downloadFile(String url[])
	{
		fileUrl = url[0];
		String result = "";
		byte bytes[] = CommonUtils.downloadBytes("http://media.example:9090/" + url[0]);
		if(bytes != null)
		{
			imageBytes = bytes;
			result = "success";
		}
		return result;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setPlayButton(ImageButton imageButton)
	{
		playButton = imageButton;
	}

	public void setVoiceContainer(LinearLayout voiceContainer)
	{
		this.voiceContainer = voiceContainer;
	}

	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public void setDurationView(TextView durationView)
	{
		this.durationView = durationView;
	}

	protected void updateProgress(Integer integers[])
	{
	}

	public void setMediaType(int mediaType)
	{
		this.mediaType = mediaType;
	}

	public void setPictureButton(ImageButton pictureButton)
	{
		this.pictureButton = pictureButton;
	}

	public void setVoiceBackground(LinearLayout voiceBackground)
	{
		this.voiceBackground = voiceBackground;
	}

	/**
	 * Runs on the main thread after doInBackground. mediaType 2 is handled as a picture and 3 as a
	 * voice clip; any other type does nothing, whether the download succeeded or failed.
	 */
	protected void onDownloaded(String result)
	{
		if("success".equals(result))
		{
			switch(mediaType)
			{
			case 2:
			{
				chatFragment.fileSender.setCacheType(1);
				// The decoded image is scaled against a third of the screen width and a fifth of
				// its height, for example 360 by 384 on a 1080 by 1920 screen.
				Bitmap bitmap = BitmapUtil.scaleBitmap(CommonUtils.decodeBytes(imageBytes), chatFragment.screenWidth / 3, chatFragment.screenHeight / 5);
				// Each file name is the current date, a dash and ten random digits, so repeated
				// downloads of the same URL get separate names.
				String savePath = FileUtil.getPicturePath((new StringBuilder("/hnz/meteorShower/chat/down_picture/")).append(CommonUtil.currentDate()).append("-").append(CommonUtil.randomDigits(10, 10)).toString());
				chatFragment.fileSender.saveBitmap(bitmap, savePath);
				String saveFile = (new StringBuilder(String.valueOf(savePath))).append(".jpg").toString();
				pictureButton.setImageBitmap(bitmap);
				pictureButton.setOnClickListener(new ImagePreviewClickListener(this, bitmap));
				// Finds the stored message for this login user whose photo column equals the
				// downloaded URL; both values are quoted with sqlEscapeString.
				List messageRecords = chatFragment.dbHelper.queryWhereJoined(new String[] {
					(new StringBuilder("loginUser= ")).append(DatabaseUtils.sqlEscapeString(String.valueOf(chatFragment.userId))).toString(), (new StringBuilder("photo= ")).append(DatabaseUtils.sqlEscapeString(String.valueOf(fileUrl))).toString()
				}, true);
				// Only the first matching row is changed: column 9 gets the local picture path and
				// column 15 is set to 1.
				if(messageRecords != null && messageRecords.size() > 0)
				{
					Object messageRecord[] = (Object[])messageRecords.get(0);
					messageRecord[9] = saveFile;
					messageRecord[15] = 1;
					chatFragment.dbHelper.updateByColumn(messageRecord, 0);
				}
				// The size check keeps set within bounds when the position lies past the end of
				// the list.
				if(position != -1 && chatFragment.sendStatusList.size() > position)
					chatFragment.sendStatusList.set(position, "1");
				break;
			}

			case 3:
			{
				chatFragment.fileSender.setCacheType(2);
				durationView.setText((new StringBuilder(String.valueOf(duration))).append("s").toString());
				voiceContainer.setClickable(true);
				voiceContainer.setOnClickListener(new VoicePlayClickListener(this));
				String savePath = FileUtil.getPicturePath((new StringBuilder("/hnz/meteorShower/chat/down_voice/")).append(CommonUtil.currentDate()).append("-").append(CommonUtil.randomDigits(10, 10)).toString());
				chatFragment.fileSender.saveBytes(imageBytes, savePath);
				String saveFile = (new StringBuilder(String.valueOf(savePath))).append(".amr").toString();
				// Same lookup as in the picture branch, but on the voice column. The match gets
				// its local .amr path in column 10 and the value 1 in column 16.
				List messageRecords = chatFragment.dbHelper.queryWhereJoined(new String[] {
					(new StringBuilder("loginUser= ")).append(DatabaseUtils.sqlEscapeString(String.valueOf(chatFragment.userId))).toString(), (new StringBuilder("voice= ")).append(DatabaseUtils.sqlEscapeString(String.valueOf(fileUrl))).toString()
				}, true);
				if(messageRecords != null && messageRecords.size() > 0)
				{
					Object messageRecord[] = (Object[])messageRecords.get(0);
					messageRecord[10] = saveFile;
					messageRecord[16] = 1;
					chatFragment.dbHelper.updateByColumn(messageRecord, 0);
				}
				if(position != -1 && chatFragment.sendStatusList.size() > position)
					chatFragment.sendStatusList.set(position, "1");
				break;
			}

			default:
				break;
			}
		} else
		{
			// On failure the view becomes a retry button that starts a fresh task with the same
			// settings, and the status slot is set to "0".
			switch(mediaType)
			{
			case 3:
				voiceBackground.setBackgroundResource(R.drawable.chat_download);
				voiceContainer.setClickable(true);
				voiceContainer.setOnClickListener(new VoiceRetryClickListener(this));
				if(position != -1 && chatFragment.sendStatusList.size() > position)
					chatFragment.sendStatusList.set(position, "0");
				Toast.makeText(chatFragment.activity, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u65e0\u6cd5\u83b7\u53d6\u58f0\u97f3\uff0c\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
				return;

			case 2:
				pictureButton.setBackgroundResource(R.drawable.chat_download);
				pictureButton.setOnClickListener(new ImageRetryClickListener(this));
				if(position != -1 && chatFragment.sendStatusList.size() > position)
					chatFragment.sendStatusList.set(position, "0");
				Toast.makeText(chatFragment.activity, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u65e0\u6cd5\u83b7\u53d6\u56fe\u7247\uff0c\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
				return;

			default:
				break;
			}
		}
	}

	@Override
	protected Object doInBackground(Object params[])
	{
		return downloadFile((String[])params);
	}

	@Override
	protected void onCancelled()
	{
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onDownloaded((String)result);
	}

	@Override
	protected void onPreExecute()
	{
	}

	@Override
	protected void onProgressUpdate(Object values[])
	{
		updateProgress((Integer[])values);
	}

	ImageButton pictureButton;
	int mediaType;
	String fileUrl;
	LinearLayout voiceContainer;
	ImageButton playButton;
	int position;
	/**
	 * Holds the downloaded bytes for both media types; VoicePlayClickListener reads them later to
	 * play the clip.
	 */
	byte imageBytes[];
	String duration;
	TextView durationView;
	LinearLayout voiceBackground;
	final ChatMessageFragment chatFragment;
}
