/*
 * Clicking the popup copies the address last recorded by MarkerOverlay.onTap into MapActivity's
 * address text, and the index is ignored.
 */
package com.evnoza.map;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * popup的点击事件监听，点击后显示选中位置的地址
 */
class MarkerPopupClickListener implements PopupClickListener {
    final MarkerOverlay overlay;

    MarkerPopupClickListener(MarkerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClickedPopup(int index) {
        overlay.activity.addressText.setText(overlay.activity.address);
    }
}
