// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> {

    private final List<Item> items = new ArrayList<Item>();

    /**
     * Both arguments are ignored: this stub draws nothing, unlike Baidu's overlay, which marks
     * items on the map.
     */
    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    @SuppressWarnings("unchecked")
    public void addItem(OverlayItem item) {
        items.add((Item) item);
    }

    public boolean removeItem(OverlayItem item) {
        return items.remove(item);
    }

    public Item getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
