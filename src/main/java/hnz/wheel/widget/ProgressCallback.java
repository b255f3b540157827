package hnz.wheel.widget;

/**
 * Told when the tracked progress has come to its end, such as the playback of a recording.
 */
public interface ProgressCallback {
	void onComplete();
}
