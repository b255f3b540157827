/*
 * Uploads the host's picture in the background. On success it saves a thumbnail locally, sends an
 * XMPP message whose JSON body names the uploaded file, and adds the picture row to the chat. The
 * server's reply string alone decides success, and an exception during the upload counts as
 * failure. onPreExecute also schedules a ProgressPublisher to report 100 half a second after
 * start.
 */
package com.evnoza.profile;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.evnoza.app.XmppTool;
import com.evnoza.uitl.BitmapUtil;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UploadPictureTask extends AsyncTask {
    private Bitmap bitmap;
    final ChatMessageFragment host;

    public UploadPictureTask(ChatMessageFragment host, Bitmap bitmap) {
        this.host = host;
        this.bitmap = bitmap;
    }

    protected Integer uploadPicture(Object... params) {
        String result = null;

        try {
            String userId = this.host.userId;
            String uploadUrl = "http://www.chatapp.example:9090/plugins/binaup/binaup";
            String fileName = this.host.pictureFileName;
            byte[] data = CommonUtils.bitmapToBytes(this.bitmap);
            // The file name is read from host.pictureFileName, so it must be set before execute;
            // the same name goes into the Picture field of the message below.
            result = CommonUtils.uploadRecord(data, userId, null, fileName, uploadUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the exact reply "1202" maps to 1. A null result after an exception, or any other
        // reply, maps to 0.
        return "1202".equals(result) ? Integer.valueOf(1) : Integer.valueOf(0);
    }

    protected void onUploadResult(Integer result) {
        super.onPostExecute(result);
        if (result.intValue() == 1) {
            this.host.fileSender.setCacheType(1);
            Bitmap thumbnail = BitmapUtil.scaleBitmap(this.bitmap, this.host.screenWidth / 3, this.host.screenHeight / 5);
            // The name is the current date plus ten random digits; addImageRecord below receives
            // this path with ".jpg" appended.
            String picturePath = FileUtil.getPicturePath("/hnz/meteorShower/chat/down_picture/" + CommonUtil.currentDate() + "-" + CommonUtil.randomDigits(10, 10));
            this.host.fileSender.saveBitmap(thumbnail, picturePath);
            JSONObject body = new JSONObject();

            try {
                // type and iType are both "iPicture", and the fields that do not apply are sent as
                // the string "none".
                body.put("type", "iPicture");
                JSONObject messageInfo = new JSONObject();
                messageInfo.put("Picture", "plugins/upload/upload?fileNames=" + this.host.pictureFileName);
                messageInfo.put("Content", "none");
                messageInfo.put("Voice", "none");
                messageInfo.put("ToUserName", this.host.otherUserId);
                messageInfo.put("Duration", "none");
                messageInfo.put("FromUserName", this.host.userId);
                messageInfo.put("iType", "iPicture");
                body.put("msgDic", messageInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
            message.setBody(body.toString());

            try {
                // The session is refreshed before each send. On any failure a toast is shown and
                // the method returns without adding the row, although the thumbnail has already
                // been saved.
                XmppTool.refreshSession(this.host.getActivity());
                this.host.chatSession.sendMessage(message);
            } catch (Exception e) {
                Toast.makeText(this.host.activity, "网络不好，请稍后再试！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }

            // The picture row is added only after the send succeeded.
            this.host.addImageRecord(picturePath + ".jpg", true, true);
        } else {
            Toast.makeText(this.host.activity, "网络不好，发送数据失败", Toast.LENGTH_SHORT).show();
        }

    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    // lets helpers in this package publish progress for the task
    void publishUploadProgress(Integer... values) {
        this.publishProgress(values);
    }

    protected Object doInBackground(Object... params) {
        return this.uploadPicture((Object[]) params);
    }

    protected void onPostExecute(Object result) {
        this.onUploadResult((Integer) result);
    }

    /**
     * The Handler is created on the UI thread here, so the ProgressPublisher runs there 500 ms
     * after start, whatever state the upload is in.
     */
    protected void onPreExecute() {
        (new Handler()).postDelayed(new ProgressPublisher(this), 500L);
        super.onPreExecute();
    }

    protected void onProgressUpdate(Object... values) {
        this.updateProgress((Integer[]) values);
    }
}
