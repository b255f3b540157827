/*
 * Turns each location fix into the activity's location data and center point. It then animates the
 * map there with a what=1 GeocodeHandler message, which requests a reverse geocode without calling
 * onMapCentered.
 */
package com.evnoza.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 定位监听器
 *
 */
public class LocationListener implements BDLocationListener {

    final MapActivity1 activity;

    public LocationListener(MapActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, leaving the center point and the map untouched.
        if (location != null) {
            activity.locationData.latitude = location.getLatitude();
            activity.locationData.longitude = location.getLongitude();
            activity.locationData.accuracy = location.getRadius();
            activity.locationData.direction = location.getDerect();
            // 设置定位数据
            activity.centerPoint = new GeoPoint((int) (activity.locationData.latitude * 1e6),
                    (int) (activity.locationData.longitude * 1e6));
        activity.mapController.animateTo(new GeoPoint((int)(activity.locationData.latitude * 1e6), (int)(activity.locationData.longitude * 1e6)), activity.geocodeHandler.obtainMessage(1));
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {

    }

}
