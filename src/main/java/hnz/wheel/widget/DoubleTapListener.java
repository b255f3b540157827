/*
 * On a double tap, makes the gallery's selected ZoomImageView its current image and animates that
 * image's zoom about the screen centre over 200 ms.
 */
package hnz.wheel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.evnoza.map.ScreenSize;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final MyGallery gallery;

	DoubleTapListener(MyGallery g) {
		gallery = g;
	}

	public boolean onDoubleTap(MotionEvent e) {
		View selectedView = gallery.getSelectedView();
		if (selectedView instanceof ZoomImageView) {
			gallery.currentImage = (ZoomImageView) selectedView;

			// Toggles the zoom: an image zoomed past its fit-to-screen scale returns to that
			// scale, and any other image goes to scale 1.0.
			if (gallery.currentImage.getScale() > gallery.currentImage
					.getScaleRate()) {
				gallery.currentImage.animateZoom(
						gallery.currentImage.getScaleRate(), ScreenSize.size[0] / 2,
						ScreenSize.size[1] / 2, 200.0f);
			} else {
				gallery.currentImage.animateZoom(1.0f, ScreenSize.size[0] / 2,
						ScreenSize.size[1] / 2, 200.0f);
			}
		}
		// The tap is consumed even when the selected view cannot zoom.
		return true;
	}
}
