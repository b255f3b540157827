/*
 * Preloads page images on a background thread. runLoad picks a path by pageIndex: above 3 it loads
 * triple images for up to 7 pages, otherwise pair images for up to 4. While deferred is true,
 * which is the default, either path only posts a runnable on the servicer's handler that starts
 * one LayoutLoadTask per page after 300 ms. The setters must be called before execute, because
 * pageList is read with no null check.
 */
package com.evnoza.shower.service;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class PreloadTask extends AsyncTask {

    /**
     * Defaults to true; while it is set, this task loads no image itself and only schedules a
     * delayed LayoutLoadTask pass.
     */
    boolean deferred;
    /**
     * 0 walks the page list from the front; any other value, including the default -1, walks from
     * the back.
     */
    int direction;
    ArrayList pageList;
    /**
     * Values above 3 choose preloadLarge and 0 to 3 choose preloadSmall; the same value is passed
     * as the type to every load.
     */
    int pageIndex;
    /**
     * Refilled from servicer.getLayoutList(pageIndex) on every non-deferred run and handed to each
     * load call.
     */
    ArrayList cachedBitmaps;
    final LoadBitmapServicer servicer;
    ArrayList pending;

    /**
     * Synchronized on the task, like preloadSmall, so the two never overlap for one instance.
     */
    private synchronized void preloadLarge() {
        if (deferred) {
            servicer.handler.postDelayed(new PreloadRunnableB(this), 300L);
        } else {
            int i;
            cachedBitmaps = servicer.getLayoutList(pageIndex);
            List list = servicer.distinctSorted(pageList);
            i = list.size();
            if (list != null) {
                if (i > 0) {
                    int j;
                    // Only the first 7 entries are loaded: a list of 10 gives j = 7, a list of 3
                    // gives j = 3.
                    if (i > 7) {
                        j = 7;
                    } else {
                        j = i;
                    }
                    for (int k = 0; k < j; k++) {
                        int i1;
                        if (direction == 0) {
                            i1 = ((Integer) list.get(k)).intValue();
                        } else {
                            // The backward walk loads one below each entry, last entry first: for
                            // [2, 6, 9] and k = 0 it reads 9 and loads 8.
                            i1 = ((Integer) list.get(i - (k + 1))).intValue() - 1;
                        }
                        servicer.loadTripleImages(i1, cachedBitmaps, pageIndex);
                    }
                }
            }
        }
    }

    private synchronized void preloadSmall() {
        if (deferred) {
            // The runnable reads pageList and pageIndex only when it runs, so setter calls made
            // within those 300 ms still take effect.
            servicer.handler.postDelayed(new PreloadRunnableA(this), 300L);
        } else {
            int i;
            cachedBitmaps = servicer.getLayoutList(pageIndex);
            List list = servicer.distinctSorted(pageList);
            i = list.size();
            if (list != null) {
                if (i > 0) {
                    int j;
                    // Only the first 4 entries are loaded; a shorter list is loaded in full.
                    if (i > 4) {
                        j = 4;
                    } else {
                        j = i;
                    }
                    for (int k = 0; k < j; k++) {
                        int i1;
                        if (direction == 0) {
                            // The forward walk loads an entry itself only when it is below 5, then
                            // always loads the entry plus 3: for [2, 6, 9] this loads 2, 5, 9 and
                            // 12.
                            if (((Integer) list.get(k)).intValue() < 5) {
                                servicer.loadPairImages(((Integer) list.get(k)).intValue(), cachedBitmaps, pageIndex);
                            }
                            i1 = ((Integer) list.get(k)).intValue() + 3;
                        } else {
                            // The backward walk loads entries unchanged, last first, so [2, 6, 9]
                            // loads 9, 6 and 2.
                            i1 = ((Integer) list.get(i - (k + 1))).intValue();
                        }
                        servicer.loadPairImages(i1, cachedBitmaps, pageIndex);
                    }
                }
            }
        }
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object obj) {
        // runLoad always returns null, so onResultText receives null.
        onResultText((String) obj);
    }

    protected void onResultText(String s) {
    }

    /**
     * AsyncTask calls this off the main thread; the argument array is cast to String[] for
     * runLoad.
     */
    protected Object doInBackground(Object aobj[]) {
        return runLoad((String[]) aobj);
    }

    protected String runLoad(String... as) {
        if (pageIndex > 3) {
            preloadLarge();
        } else {
            preloadSmall();
        }
        return null;
    }

    public void setDirection(int i) {
        direction = i;
    }

    public void setPageList(ArrayList arraylist) {
        pageList = arraylist;
    }

    public void setDeferred(boolean flag) {
        deferred = flag;
    }

    public void setPageIndex(int i) {
        pageIndex = i;
    }

    public void setPending(ArrayList arraylist) {
        pending = arraylist;
    }


    public PreloadTask(LoadBitmapServicer loadbitmapservicer, Context context) {
        super();
        deferred = true;
        direction = -1;
        pageList = null;
        cachedBitmaps = null;
        pending = null;
        pageIndex = 0;
        servicer = loadbitmapservicer;
    }
}
