/*
 * Popup click handler for MapItemOverlay that shows MapActivity1's current address in its address
 * text, whatever popup index is clicked.
 */
package com.evnoza.map;

import com.baidu.mapapi.map.PopupClickListener;

class MapPopupClickListener implements PopupClickListener {
    final MapItemOverlay overlay;

    MapPopupClickListener(MapItemOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClickedPopup(int index) {
        overlay.activity.addressText.setText(overlay.activity.address);
    }
}
