/*
 * Uploads a wish form with its image in the background and reports the outcome to WishFragment's
 * handler. setParams, setImagePath and setUrl must be called before execute, because
 * doInBackground reads those fields. sendRequest posts them through
 * CommonUtils.postImageFormWithCode and keeps the returned code; an exception leaves resultCode at
 * -1. onPostExecute then sends a message whose what is that code and whose obj is null, so the
 * handler tells success from failure by the code alone.
 */
package com.dorvefen.slidingmenu.ranking;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;

import com.evnoza.uitl.CommonUtils;

import java.util.Map;

class PhotoWishPostTask extends AsyncTask {
    Bitmap bitmap = null;
    Map params = null;
    String imagePath = null;
    String url = null;
    int resultCode = -1;
	final WishFragment owner;
    
    PhotoWishPostTask(WishFragment fragment) {
		super();
		this.owner = fragment;
	}

    public void setBitmap(Bitmap image) {
        bitmap = image;
    }


    protected String sendRequest(String... parmas) {
    	CommonUtils commonUtils = new CommonUtils();

    	try {
			// The string arguments given to execute are not used; the request is built only from
			// the fields.
			resultCode = commonUtils.postImageFormWithCode(params, imagePath, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onCancelled() {
    }
    
    protected void showResult(String result) { 
    	Message m = new Message();
    	m.what = resultCode;
    	m.obj = null;
    	owner.handler.sendMessage(m);
    }

    protected void reportProgress(Integer... values) {
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... parmas) {
        return sendRequest((String[]) parmas);  
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result); 
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        reportProgress((Integer[]) values);  
    }
};
