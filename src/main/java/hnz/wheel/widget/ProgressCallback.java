package hnz.wheel.widget;

/**
 * Told when a recording's playback has come to its end.
 */
public interface ProgressCallback {
	void onComplete();
}
