// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {

    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap map);

    void onMapAnimationFinish();

    void onMapMoveFinish();
}
