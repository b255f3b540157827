/*
 * Click listener for one overlay image built by OverlayActivity.addOverlayImages: on click it
 * removes that image from its FrameLayout, showing whatever lies beneath it.
 */
package com.evnoza.uitl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class OverlayClickListener implements View.OnClickListener {

    private final ImageView imageView;
    private final FrameLayout layout;
    final OverlayActivity owner;

    public void onClick(View view) {
        // The image given at construction is removed, not the clicked view, though here the two
        // are the same.
        layout.removeView(imageView);
    }

    OverlayClickListener(OverlayActivity overlayactivity, FrameLayout framelayout, ImageView imageview) {
        super();
        owner = overlayactivity;
        layout = framelayout;
        imageView = imageview;
    }
}
