/*
 * Runnable that publishes a progress value of 100 for the given UploadPictureTask.
 */
package com.evnoza.profile;

class ProgressPublisher implements Runnable {
    final UploadPictureTask task;

    ProgressPublisher(UploadPictureTask task) {
        this.task = task;
    }

    public void run() {
        this.task.publishUploadProgress(new Integer[]{Integer.valueOf(100)});
    }
}
