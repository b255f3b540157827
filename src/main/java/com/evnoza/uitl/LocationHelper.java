package com.evnoza.uitl;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Locates the device with the Baidu location client and keeps the last position in the
 * "locationInfo" preferences (lat, lon, city) that wishes, posts and the city filter read.
 */
public class LocationHelper implements BDLocationListener {

	private Context context;
	private LocationClient client;

	public LocationHelper(Context context) {
		this.context = context;
		client = new LocationClient(context);
		client.registerLocationListener(this);
	}

	public void startLocation() {
		client.start();
	}

	public void stopLocation() {
		client.stop();
	}

	/**
	 * A location setting changed: take a fresh position.
	 */
	public void notifyChanged() {
		if (client.requestLocation() != 0) {
			client.start();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// No fix keeps the last stored position.
		if (location != null) {
			context.getSharedPreferences("locationInfo", Context.MODE_PRIVATE).edit()
					.putString("lat", String.valueOf(location.getLatitude()))
					.putString("lon", String.valueOf(location.getLongitude()))
					.putString("city", location.getCity()).commit();
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
