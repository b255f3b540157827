/*
 * Marker overlay for MapActivity1 whose popup clicks go to MapPopupClickListener, which shows the
 * activity's address.
 */
package com.evnoza.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

class MapItemOverlay extends ItemizedOverlay {

    final MapActivity1 activity;

    public List items = new ArrayList();
    private Context context = null;
    PopupOverlay popup = null;
    Toast toast = null;

    public MapItemOverlay(MapActivity1 activity, Drawable marker, Context cxt, MapView mapView) {
        super(marker, mapView);
        this.activity = activity;
        context = cxt;
        popup = new PopupOverlay(MapActivity1.mapView, new MapPopupClickListener(this));

    }

    /**
     * A tap on a marker is consumed with no further action.
     */
    @Override
    protected boolean onTap(int i) {
        return true;
    }

    /**
     * Map taps run the base handling but return false, so this overlay does not report the tap as
     * consumed.
     */
    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        super.onTap(pt, mapView);
        return false;
    }

}
