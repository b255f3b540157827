/*
 * Runs a background step that yields 1, then on the UI thread posts a PostRunnable, which asks
 * MainActivity's animationHandler to either auto-login or show the login form.
 */
package com.evnoza.app.agreement;

import android.os.AsyncTask;
import android.os.Handler;

class LoadTask extends AsyncTask {
    
    final MainActivity activity;
    
    LoadTask(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        return loadData((Object[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    protected Integer loadData(Object... objects) {
       return 1;
    }

    /**
     * onPostExecute calls this on the main thread, so the new Handler binds to the main looper.
     * The value l is not used beyond super.onPostExecute.
     */
    protected void showResult(Integer l) {
        super.onPostExecute(l);
        new Handler().post(new PostRunnable(this));
    }        
    
 };
