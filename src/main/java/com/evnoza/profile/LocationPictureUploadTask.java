/*
 * Uploads a chat picture's bytes off the UI thread. On success it saves the bitmap locally, adds
 * it to the chat and announces it over XMPP. The raw AsyncTask overrides hand off to typed
 * helpers: doInBackground calls upload, onPostExecute casts to Integer for handleUploadResult, and
 * onProgressUpdate calls updateProgress. onPreExecute posts a runnable that publishes progress 100
 * after 2.5 seconds.
 */
package com.evnoza.profile;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import org.jivesoftware.smack.packet.Message;

import com.evnoza.app.XmppTool;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 上传聊天图片
 * @File: LocationPictureUploadTask.java
 */
class LocationPictureUploadTask extends AsyncTask{

	final ChatMessageFragment chatFragment;
	private byte[] data;
	private String content;

	public LocationPictureUploadTask(ChatMessageFragment chatFragment,Bitmap picture,byte[] data,String content){
		this.chatFragment=chatFragment;
		this.picture=picture;
		this.data=data;
		this.content=content;
	}

	private Bitmap picture;

	protected Integer upload(Object... params) {
		int result=0;
		String path="http://www.app-server.example:9090/plugins/binaup/binaup";
		String s=null;

		try {
			s = CommonUtils.uploadRecord(data, chatFragment.userId, null,content, path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the reply "1202" counts as success and gives result 1. A thrown upload leaves s
		// null, so the result stays 0.
		if("1202".equals(s)){
			result=1;
		}

		return result;
	}


	protected void handleUploadResult(final Integer result) {
		super.onPostExecute(result);

		if(result==1){
			chatFragment.fileSender.setCacheType(1);
			// The local name is the current date, a dash and a 10-digit random number under the
			// chat picture folder. The chat record uses the path given to saveBitmap with ".jpg"
			// appended.
			String string = "/hnz/meteorShower/chat/down_picture" +
					"/"+CommonUtil.currentDate()+"-"+CommonUtil.randomDigits(10,10);
			String picturePath = FileUtil.getPicturePath(string);
			chatFragment.fileSender.saveBitmap(picture, picturePath);

			chatFragment.addImageRecord(picturePath+".jpg",true,true);

			JSONObject ja=new JSONObject();
			JSONObject jb=new JSONObject();
			try {
				ja.put("type", "iPicture");
				// The announced picture is named by the fragment's locationName, not by the local
				// path.
				jb.put("Picture", "plugins/upload/upload?fileNames="+ chatFragment.locationName);
				jb.put("Content", "none");
				jb.put("Voice", "none");
				jb.put("ToUserName", chatFragment.otherUserId);
				jb.put("Duration", "none");
				jb.put("FromUserName", chatFragment.userId);
				jb.put("iType", "iPicture");
				ja.put("msgDic", jb);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message xmppMessage=new Message();
			xmppMessage.setBody(ja.toString());
			try {
				// The session is refreshed before sending. A failure in either call only shows a
				// toast, and by then the picture is already in the local chat.
				XmppTool.refreshSession(chatFragment.getActivity());
				chatFragment.chatSession.sendMessage(xmppMessage);
			}catch (Exception e) {
				Toast.makeText(chatFragment.getActivity(), "网络不好，请稍后再试！", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}else{
			Toast.makeText(chatFragment.activity, "网络不好，发送数据失败", Toast.LENGTH_SHORT).show();
		}
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPreExecute() {
		new Handler().postDelayed(new ProgressDelayRunnable(),2500);
		super.onPreExecute();
	}

	private  class ProgressDelayRunnable implements Runnable{
		@Override
		public void run() {
			publishProgress(new Integer[]{100});
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return upload(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleUploadResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}
}
