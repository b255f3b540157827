// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {

    public GeoPoint geoPt;
    public MKGeocoderAddressComponent addressComponents;
}
