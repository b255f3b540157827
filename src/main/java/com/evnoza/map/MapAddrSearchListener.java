/*
 * Reverse-geocoding callback for MapActivity that stores the result as text coordinates, a city
 * and a composed address, and keeps a marker overlay holding the first marker plus the newest one.
 * The first marker, added while the overlay is empty, uses the current-location title and
 * markers.get(0). Later markers are titled with the address and use markers.get(1). Markers are
 * placed at activity.currentPoint, while the camera moves to the geocoded point.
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

public class MapAddrSearchListener implements MKSearchListener {

	final MapActivity activity;

	public MapAddrSearchListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		if (error != 0) {
			String str = String.format("错误号：%d", error);
			activity.addressText.setText("未查询到位置信息");
		} else {
			// Coordinates are kept as strings, so 39915000 microdegrees becomes "39.915".
			activity.latitude = result.geoPt.getLatitudeE6() / 1E6 + "";
			activity.longitude = result.geoPt.getLongitudeE6() / 1E6 + "";
			activity.city = result.addressComponents.city;
			activity.address = result.addressComponents.city
					+ result.addressComponents.district
					+ result.addressComponents.street
					+ result.addressComponents.streetNumber;
			activity.addressText.setText(activity.address);
			OverlayItem item = null;
			if (activity.markerOverlay.size() == 0) {
				item = new OverlayItem(activity.currentPoint, "当前位置",
						activity.address);
				item.setMarker((Drawable) activity.markers.get(0));
			} else {
				item = new OverlayItem(activity.currentPoint,
						activity.address, activity.address);
				item.setMarker((Drawable) activity.markers.get(1));
			}
			activity.overlayItems.add(item);
			// Same trimming as in the other search listener: with list [A,B,C], the middle entry
			// leaves the list and the last overlay marker is replaced by C, so only the first and
			// newest remain.
			if (activity.markerOverlay.size() < activity.overlayItems.size()) {
				if (activity.overlayItems.size() > 2) {
					activity.overlayItems.remove((activity.overlayItems.size() - 2));
					activity.markerOverlay.removeItem(activity.markerOverlay
							.getItem(activity.markerOverlay.size() - 1));
					activity.markerOverlay.addItem((OverlayItem) activity.overlayItems
							.get((activity.markerOverlay.size())));
					MapActivity.mapView.refresh();
				} else {
					activity.markerOverlay.addItem((OverlayItem) activity.overlayItems
							.get((activity.markerOverlay.size())));
					MapActivity.mapView.refresh();
				}
				// Fires the overlay's tap handling for the newest marker.
				activity.markerOverlay.onTap((activity.markerOverlay.size()) - 1);
			}
			MapActivity.mapView.getController().animateTo(result.geoPt);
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
