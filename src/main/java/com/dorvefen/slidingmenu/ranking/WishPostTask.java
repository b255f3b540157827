/*
 * Runs the wish upload off the main thread and reports the outcome as a Message. The setters must
 * be called before execute, because submit reads the params, url and method fields rather than its
 * own arguments. The code from postImageFormWithCode becomes Message.what on the owner's
 * wishHandler.
 */
package com.dorvefen.slidingmenu.ranking;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;

import com.evnoza.uitl.CommonUtils;

import java.util.Map;

class WishPostTask extends AsyncTask<String, Integer, String> {
	final WriteWishFragment owner;
	Bitmap bitmap = null;
	Map params = null;
	String url = null;
	String method = null;
	/**
	 * This value is sent unchanged when postImageFormWithCode throws, because the catch does not
	 * touch it.
	 */
	int resultCode = -1;
	WishPostTask(WriteWishFragment owner){
		this.owner=owner;
	}
	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(String result) {
		sendResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		publishResult(values);
	}

	@Override
	protected String doInBackground(String... params) {
		return submit(params);
	}

	protected String submit(String... params) {
		CommonUtils utils = new CommonUtils();
		try {
			resultCode = utils.postImageFormWithCode(this.params, this.url, this.method);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void publishResult(Integer... values) {}

	/**
	 * This runs on the main thread after doInBackground. The String result is not used, since
	 * submit always returns null, and obj stays null.
	 */
	protected void sendResult(String result) {
		Message mess = new Message();
		mess.what = resultCode;
		mess.obj = null;
		owner.wishHandler.sendMessage(mess);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMethod(String method) {
		this.method = method;
	}

}
