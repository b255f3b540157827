/*
 * Pans a ZoomImageView vertically at a constant rate, reposting itself on the view's handler each
 * step until the duration has passed.
 */
package hnz.wheel.widget;

class FlingAnimation implements Runnable {

	final ZoomImageView view;

	private final float duration;

	private final long startTime;

	private final float velocity;

	FlingAnimation(final ZoomImageView view, final float duration,
			final long startTime, final float velocity) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.velocity = velocity;
	}

	// Runnable is adapted for panning
	public void run() {
		final long currentTime = System.currentTimeMillis();
		// The clamp makes the last step land exactly on velocity times duration.
		final float currentMs = Math.min(duration, currentTime - startTime);
		final float offset = velocity * currentMs;
		// Moves only by the change since the previous step, so scrollOffset must start at 0, as
		// animateFling sets it.
		view.translateBy(0f, offset - view.scrollOffset);
		view.scrollOffset = offset;
		if (currentMs < duration) {
			view.handler.post(this);
		}
	}
}
