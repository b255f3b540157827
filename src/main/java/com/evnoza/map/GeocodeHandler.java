/*
 * Handles messages attached to map camera moves. Every message triggers a reverse geocode of the
 * activity's current center point, and what=0 also calls onMapCentered.
 */
package com.evnoza.map;

import android.os.Handler;
import android.os.Message;

/**
 *<b>描述：</b><br>
 * handler,用于将地图中心点转换为所在位置的地址
 *
 */
class GeocodeHandler extends Handler {
    final MapActivity1 activity;

    GeocodeHandler(MapActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.mkSearch.reverseGeocode(activity.centerPoint);//请求将地图中心点转换为所在位置的地址
        switch (msg.what) {
            case 0:
                activity.onMapCentered();
                break;
        }
    }
}
