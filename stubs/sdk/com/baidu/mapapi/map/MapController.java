// Stand-in for the Baidu map SDK (not the real SDK): there is no animation, so the message for
// its end is sent at once.
package com.baidu.mapapi.map;

import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    MapController() {
    }

    public void animateTo(GeoPoint point) {
    }

    public void animateTo(GeoPoint point, Message message) {
        message.sendToTarget();
    }
}
