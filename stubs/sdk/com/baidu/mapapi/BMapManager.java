// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    /** The stand-in holds no engine, so there is nothing to release. */
    public void destroy() {
    }
}
