/*
 * Runs one photo upload in the background for UpLoadService and reports the result. doInBackground
 * hands off to runUpload, which builds the id and key fields and calls UpLoadService.uploadPhoto.
 * onPostExecute then passes the code to handleResult on the main thread. handleResult counts the
 * upload on the service, stores the remaining count in the "upLoad" preferences and broadcasts the
 * code, the path and the remaining count.
 */
package com.evnoza.photoservice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Handler;

import com.evnoza.uitl.AppConstants;

import java.util.HashMap;
import java.util.Map;

class UploadTask extends AsyncTask{
	private String photoPath;
	
	final UpLoadService service;
	public UploadTask(UpLoadService service, String lastPhotoPath) {
		this.service = service;
		photoPath = lastPhotoPath;
	}
	//延迟发布一次进度
	class ProgressTicker implements Runnable {
		@Override
		public void run() {
			publishProgress(new Integer[]{100});
		}
	}

	protected Integer runUpload(Object... args) {
		try {
			Map map = new HashMap<String, String>();
			map.put("id", AppConstants.helpTypeCode);
			// The key is the MD5 of the current time in milliseconds followed by the id; e.g. time
			// 12345 and id 7 hash the text "123457".
			map.put("key", UpLoadService.md5(System.currentTimeMillis()+AppConstants.helpTypeCode));
			String url = "https://www.photoapp.example/app.php/User/add_albums_key";
			int result = UpLoadService.uploadPhoto(map, photoPath, url);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Any exception ends here as -2, the same code uploadPhoto returns when reading the reply
		// fails.
		return -2;
	}
	
	protected void handleResult(Integer result) {
		super.onPostExecute((Integer) result);
		SharedPreferences sharedPreferences = service.getSharedPreferences("upLoad", Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		service.uploadedCount++;
		// Remaining uploads, e.g. 3 paths with 2 finished gives 1; commit writes the value
		// synchronously.
		editor.putInt("count", (service.photoPaths.size()-service.uploadedCount));
		editor.commit();
		Intent intent = new Intent("hnz.intent.photo.update");
		intent.putExtra("update", result);
		intent.putExtra("path", photoPath);
		intent.putExtra("count", (service.photoPaths.size()-service.uploadedCount));
		service.sendBroadcast(intent);
	}

	protected void reportProgress(Integer... values) {
		super.onProgressUpdate((Integer[]) values);
	}


	@Override
	protected Object doInBackground(Object... args) {
		return runUpload(args);
	}

	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	protected void onPreExecute() {
		// Publishes a single progress value of 100 on the calling thread after 2.5 seconds,
		// whether or not the upload has finished.
		new Handler().postDelayed(new ProgressTicker(), 2500);
		super.onPreExecute();
	}

	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
	
}
