/*
 * Receives reverse-geocoding results for MapActivity1, writes the coordinates and a composed
 * address back into the activity, and keeps its item overlay showing at most two markers: the
 * first one placed and the newest. Only onGetAddrResult does any work, and the other search
 * callbacks are empty. When locateMode is 0, the camera move carries a GeocodeHandler message, so
 * a fresh reverse geocode and onMapCentered follow.
 */
package com.evnoza.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

public class AddrSearchListener implements MKSearchListener {

    final MapActivity1 activity;

    public AddrSearchListener(MapActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo result, int error) {
        // A nonzero error code leaves the activity's coordinates and markers untouched and only
        // shows a not-found text.
        if (error != 0) {
            String str = String.format("错误号：%d", error);
            activity.addressText.setText("未查询到位置信息");
        } else {
            // The SDK gives microdegrees, and dividing by 1E6 turns, for example, 39915000 into
            // 39.915.
            activity.latitude = result.geoPt.getLatitudeE6() / 1E6;
            activity.longitude = result.geoPt.getLongitudeE6() / 1E6;
            activity.address = result.addressComponents.city +
                    result.addressComponents.district +
                    result.addressComponents.street +
                    result.addressComponents.streetNumber;
            activity.addressText.setText(activity.address);
            OverlayItem item = new OverlayItem(result.geoPt, activity.address, activity.address);
            item.setMarker((Drawable) activity.markers.get(0));
            activity.overlayItems.add(item);
            // Trims to the first and newest items. With overlay [A,B] and list [A,B,C], index 1
            // leaves the list, giving [A,C]. B leaves the overlay, giving [A]. Then list.get(1),
            // which is C, is added, giving [A,C].
            if (activity.itemOverlay.size() < activity.overlayItems.size()) {
                if (activity.overlayItems.size() > 2) {
                    activity.overlayItems.remove((activity.overlayItems.size() - 2));
                    activity.itemOverlay.removeItem(activity.itemOverlay.getItem(activity.itemOverlay.size() - 1));
                    activity.itemOverlay.addItem((OverlayItem) activity.overlayItems.get((activity.itemOverlay.size())));
                } else {
                    // With two or fewer list entries, the overlay's size is the index of the first
                    // entry not yet shown.
                    activity.itemOverlay.addItem((OverlayItem) activity.overlayItems.get((activity.itemOverlay.size())));
                }
                // Fires the overlay's tap handling for the newest marker before the map is
                // redrawn.
                activity.itemOverlay.onTap((activity.itemOverlay.size()) - 1);
                MapActivity1.mapView.refresh();
            }
            // Mode 0 attaches a what=0 message from geocodeHandler. GeocodeHandler answers it by
            // requesting another reverse geocode of centerPoint and calling onMapCentered.
            if (activity.locateMode == 0) {
                MapActivity1.mapView.getController().animateTo(result.geoPt, activity.geocodeHandler.obtainMessage(0));
            } else {
                MapActivity1.mapView.getController().animateTo(result.geoPt);
            }
        }
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
    }

    @Override
    public void onGetPoiDetailSearchResult(int arg0, int arg1) {
    }

    @Override
    public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

    }
}
