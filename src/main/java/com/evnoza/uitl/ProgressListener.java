package com.evnoza.uitl;

/**
 * Told the soft keyboard state by KeyboardListenRelativeLayout: -3 shown, -2 hidden.
 */
public interface ProgressListener {
	void onProgress(int progress);
}
