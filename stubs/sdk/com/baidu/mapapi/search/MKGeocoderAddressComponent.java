// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {

    public String city;
    public String district;
    public String street;
    public String streetNumber;
}
