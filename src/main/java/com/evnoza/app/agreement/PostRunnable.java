/*
 * Sends message 1 to the activity's animationHandler. LoadTask posts this after its background
 * step, so the login-form logic runs only after loading.
 */
package com.evnoza.app.agreement;

import android.os.Message;

class PostRunnable implements Runnable {
    
    final LoadTask task;
    
    PostRunnable(LoadTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        task.activity.animationHandler.sendMessage(msg);     
    }
    
};
