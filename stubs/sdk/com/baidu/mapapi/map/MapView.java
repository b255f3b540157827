// Stand-in for the Baidu map SDK (not the real SDK): a plain view that draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;

public class MapView extends FrameLayout {

    private final MapController controller = new MapController();
    private MKMapViewListener listener;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public void refresh() {
        invalidate();
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        this.listener = listener;
    }

    /** Hands the listener a bitmap of this view as drawn (1x1 blank before layout). */
    public void getCurrentMap() {
        Bitmap map = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(map));
        if (listener != null) {
            listener.onGetCurrentMap(map);
        }
    }

    /** The stand-in draws no map, so there is nothing to release. */
    public void destroy() {
    }
}
