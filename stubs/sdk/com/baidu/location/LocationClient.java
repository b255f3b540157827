// Stand-in for the Baidu location SDK (not the real SDK). There is no locating behind it: start
// and requestLocation report the position set in the system properties location.latitude,
// location.longitude, location.city and location.address (the address below the city) to the
// registered listeners, or null when any of them is unset.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    /** 0 = a position was reported, 1 = the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        String latitude = System.getProperty("location.latitude");
        String longitude = System.getProperty("location.longitude");
        String city = System.getProperty("location.city");
        String address = System.getProperty("location.address");
        BDLocation location = null;
        if (latitude != null && longitude != null && city != null && address != null) {
            location = new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), city, address);
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
