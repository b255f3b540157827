/*
 * Marker overlay for MapActivity. Tapping a marker renders a popup from the map_pop layout with
 * the marker's title and shows it at the marker. It also records the marker's snippet as the
 * activity's address, which MarkerPopupClickListener then displays when the popup is clicked.
 */
package com.evnoza.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

class MarkerOverlay extends ItemizedOverlay {

    final MapActivity activity;

    public List items = new ArrayList();
    private Context context = null;
    PopupOverlay popup = null;
    Toast toast = null;

    public MarkerOverlay(MapActivity activity, Drawable marker, Context cxt, MapView mapView) {
        super(marker, mapView);
        this.activity = activity;
        context = cxt;
        popup = new PopupOverlay(MapActivity.mapView, new MarkerPopupClickListener(this));
    }

    @Override
    protected boolean onTap(int i) {
        // A fresh view is inflated on each tap and turned into a bitmap, because showPopup here
        // takes an image rather than a view.
        View viewCache = LayoutInflater.from(context).inflate(R.layout.map_pop, null);
        TextView textView = (TextView) viewCache.findViewById(R.id.test_text);
        textView.setText(getItem(i).getTitle());
        activity.address = getItem(i).getSnippet();
        Bitmap bitmap = BitmapUtil.viewToBitmap(viewCache);
        // The popup is drawn at the marker's point with a vertical offset of 26.
        popup.showPopup(bitmap, getItem(i).getPoint(), 26);
        Toast.makeText(context, getItem(i).getTitle(), Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Returns false after the base handling, so the tap is not consumed here.
     */
    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        super.onTap(pt, mapView);
        return false;
    }

}
