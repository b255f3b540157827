// Stand-in for the Baidu map SDK (not the real SDK). There is no server behind it: reverseGeocode
// answers with the address set in the system properties location.city and location.address (the
// address below the city), or with error 100 (no result) when either is unset.
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int reverseGeocode(GeoPoint point) {
        String city = System.getProperty("location.city");
        String address = System.getProperty("location.address");
        if (city == null || address == null) {
            listener.onGetAddrResult(null, 100);
            return 0;
        }
        MKAddrInfo result = new MKAddrInfo();
        result.geoPt = point;
        result.addressComponents = new MKGeocoderAddressComponent();
        result.addressComponents.city = city;
        result.addressComponents.district = "";
        result.addressComponents.street = address;
        result.addressComponents.streetNumber = "";
        listener.onGetAddrResult(result, 0);
        return 0;
    }

    /** Spelled as MapActivity1 calls it. The stand-in holds no search engine to release. */
    public void destory() {
    }
}
