/*
 * Turns two-finger moves on the gallery into zoom changes on its selected ZoomImageView. The first
 * two-finger move records the finger spread. Later moves scale the zoom captured at touch-down by
 * the ratio of the current spread to that first spread.
 */
package hnz.wheel.widget;

import android.view.MotionEvent;
import android.view.View;

class PinchZoomListener implements View.OnTouchListener {
	float startSpread;

	float startScale;

	final MyGallery gallery;

	PinchZoomListener(MyGallery g) {
		gallery = g;
	}

	public boolean onTouch(View v, MotionEvent e) {
		View selectedView = gallery.getSelectedView();
		if (selectedView instanceof ZoomImageView) {
			gallery.currentImage = (ZoomImageView) selectedView;
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				startSpread = 0f;
				startScale = gallery.currentImage.getScale();
			}
			if (e.getAction() == MotionEvent.ACTION_MOVE
					&& e.getPointerCount() == 2) {
				float xSpread = e.getX(0) - e.getX(1);
				float ySpread = e.getY(0) - e.getY(1);
				float spread = (float) Math.sqrt(xSpread * xSpread + ySpread
						* ySpread);
				if (startSpread == 0f) {
					startSpread = spread;
				} else {
					// For example, a start spread of 100 px, a current spread of 150 px and a
					// start scale of 2.0 give zoomAt(3.0), which zoomAt clamps to the view's
					// limits.
					float scale = spread / startSpread;
					float endScale = scale * startScale;
					float xFocus = e.getX(1) + xSpread;
					float yFocus = e.getY(1) + ySpread;
					gallery.currentImage.zoomAt(endScale, xFocus, yFocus);
				}
			}
		}
		// Returns false so the gallery still receives and handles the event.
		return false;
	}
}
