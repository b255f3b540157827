// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi.search;

public class MKPoiResult {
}
