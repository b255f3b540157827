/*
 * Started by PreloadTask's small-page path when loading is deferred: for each page number in the
 * task's pageList, it runs a new LayoutLoadTask with that number as index and the task's pageIndex
 * as type.
 */
package com.evnoza.shower.service;

class PreloadRunnableA implements Runnable {

    final PreloadTask task;

    public void run() {
        // The task's pageList must be set before this runs, since it is read with no null check.
        for (int i = 0; i < task.pageList.size(); i++) {
            int j = ((Integer) task.pageList.get(i)).intValue();
            LayoutLoadTask layoutloadtask = new LayoutLoadTask(task.servicer);
            layoutloadtask.setIndex(j);
            layoutloadtask.setType(task.pageIndex);
            layoutloadtask.execute("");
        }

    }

    PreloadRunnableA(PreloadTask preloadtask) {
        super();
        task = preloadtask;
    }
}
