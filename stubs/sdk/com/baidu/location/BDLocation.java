// Stand-in for the Baidu location SDK (not the real SDK).
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;

    BDLocation(double latitude, double longitude, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres; the set position is taken as exact. */
    public float getRadius() {
        return 0f;
    }

    public float getDerect() {
        return 0f;
    }

    public String getCity() {
        return city;
    }

    /** The full address: city, then the address below it. */
    public String getAddrStr() {
        return city + address;
    }
}
