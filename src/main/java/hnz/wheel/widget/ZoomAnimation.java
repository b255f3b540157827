/*
 * Animates a ZoomImageView's scale linearly from a start scale, zooming about a fixed focus point
 * on each step. It reposts itself on the view's handler until the duration has passed.
 */
package hnz.wheel.widget;

class ZoomAnimation implements Runnable {
	final ZoomImageView view;

	private final float duration;

	private final long startTime;

	private final float startScale;

	private final float scaleDelta;

	private final float focusX;

	private final float focusY;

	ZoomAnimation(final ZoomImageView view, final float duration,
			final long startTime, final float startScale, final float scaleDelta,
			final float focusX, final float focusY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.focusX = focusX;
		this.focusY = focusY;
	}

	// Runnable is adapted for zooming
	public void run() {
		final long currentTime = System.currentTimeMillis();
		final float currentMs = Math.min(duration, currentTime - startTime);
		// scaleDelta is per millisecond: going from 1.0 to 2.0 over 200 ms gives 0.005, so at 100
		// ms the scale is 1.5, and the clamp makes the last step exactly 2.0.
		final float newScale = startScale + scaleDelta * currentMs;
		view.zoomAt(newScale, focusX, focusY);

		if (currentMs < duration) {
			view.handler.post(this);
		}
	}
}
