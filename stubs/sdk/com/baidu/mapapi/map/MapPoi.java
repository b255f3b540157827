// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi.map;

public class MapPoi {

    public String strText;
}
