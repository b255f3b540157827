package com.evnoza.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evnoza.app.agreement.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a location to send in a chat: the map centres on the own position and shows its address;
 * "send" takes a picture of the map (MapCaptureListener), which returns picture, coordinates and
 * address to the chat.
 */
public class MapActivity1 extends Activity implements View.OnClickListener {
	static MapView mapView;
	MapController mapController;
	MKSearch mkSearch;
	LocationData locationData = new LocationData();
	GeoPoint centerPoint;
	double latitude;
	double longitude;
	String address;
	byte[] mapBytes;
	TextView addressText;
	List markers = new ArrayList();
	List overlayItems = new ArrayList();
	MapItemOverlay itemOverlay;
	/** 0 until the map has been centred on the geocoded address, then 1. */
	int locateMode;
	Handler progressHandler = new ProgressHandler(this);
	Handler geocodeHandler = new GeocodeHandler(this);
	AlertDialog progressDialog;
	private BMapManager mapManager;
	private LocationClient locationClient;
	private View sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapManager = new BMapManager(this);
		setContentView(R.layout.activity_map);
		((TextView) findViewById(R.id.top_title)).setText("位置");
		findViewById(R.id.back).setOnClickListener(this);
		sendButton = findViewById(R.id.go);
		sendButton.setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.map_address);
		locateMode = getIntent().getIntExtra("type", 0);
		mapView = (MapView) findViewById(R.id.map_view);
		mapView.regMapViewListener(mapManager, new MapCaptureListener(this));
		mapController = mapView.getController();
		markers.add(getResources().getDrawable(R.drawable.map_marker));
		itemOverlay = new MapItemOverlay(this, (android.graphics.drawable.Drawable) markers.get(0), this, mapView);
		mkSearch = new MKSearch();
		mkSearch.init(mapManager, new AddrSearchListener(this));
		progressHandler.sendEmptyMessage(1);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationListener(this));
		locationClient.start();
	}

	/**
	 * The map stands on the geocoded address: the search is done.
	 */
	void onMapCentered() {
		locateMode = 1;
		progressHandler.sendEmptyMessage(2);
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			progressHandler.sendEmptyMessage(1);
			mapView.getCurrentMap();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		mapView.destroy();
		mapView = null;
		mkSearch.destory();
		mapManager.destroy();
		super.onDestroy();
	}
}
