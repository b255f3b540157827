/*
 * Shows the device's current position on a map. onCreate builds the map manager, the map view, a
 * marker overlay and an address search, then starts a location client with this activity as its
 * listener. Each fix arrives in onReceiveLocation, which turns it into a point and asks the search
 * for its address. The search answer goes to MapAddrSearchListener, not to this class. onDestroy
 * releases the pieces again.
 */
package com.evnoza.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evnoza.app.agreement.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the own position on the map with a marker and its address.
 */
public class MapActivity extends Activity implements BDLocationListener, View.OnClickListener {
	/**
	 * Static, so it outlives the activity object; onDestroy clears it after destroying the view.
	 */
	static MapView mapView;
	TextView addressText;
	String latitude;
	String longitude;
	String city;
	String address;
	GeoPoint currentPoint;
	MarkerOverlay markerOverlay;
	/** Marker of the own position, then of any other address. */
	List markers = new ArrayList();
	List overlayItems = new ArrayList();
	private MKSearch mkSearch;
	private LocationClient locationClient;
	private BMapManager mapManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first because the search is initialised with this manager a few lines below.
		mapManager = new BMapManager(this);
		setContentView(R.layout.activity_map);
		((TextView) findViewById(R.id.top_title)).setText("位置");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.go).setVisibility(View.GONE);
		addressText = (TextView) findViewById(R.id.map_address);
		mapView = (MapView) findViewById(R.id.map_view);
		// Both entries load the same drawable, and the overlay is built on entry 0.
		markers.add(getResources().getDrawable(R.drawable.map_marker));
		markers.add(getResources().getDrawable(R.drawable.map_marker));
		markerOverlay = new MarkerOverlay(this, (Drawable) markers.get(0), this, mapView);
		mkSearch = new MKSearch();
		// Results of reverseGeocode are delivered to MapAddrSearchListener, not to this activity.
		mkSearch.init(mapManager, new MapAddrSearchListener(this));
		locationClient = new LocationClient(this);
		// The listener is registered before start, so the first fix already reaches
		// onReceiveLocation.
		locationClient.registerLocationListener(this);
		locationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location is ignored, and the previous point stays.
		if (location != null) {
			// Degrees are scaled to integer micro-degrees with truncation: latitude 39.9151234
			// gives 39915123.
			currentPoint = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
			mkSearch.reverseGeocode(currentPoint);
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

	@Override
	public void onClick(View v) {
		// Only the back view gets this listener, since the go view is hidden, so any click leaves
		// the screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop first, then the map view is released, and last the manager it was
		// built with.
		locationClient.stop();
		mapView.destroy();
		mapView = null;
		mapManager.destroy();
		super.onDestroy();
	}
}
