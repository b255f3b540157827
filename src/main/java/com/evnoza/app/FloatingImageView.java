package com.evnoza.app;

import android.content.Context;
import android.widget.ImageView;

/**
 * The icon that SecretaryWindow and GiftEvaluatePopup add to the window manager as a floating
 * window. The callers set its image, click listener and window parameters.
 */
public class FloatingImageView extends ImageView {

	public FloatingImageView(Context context) {
		super(context);
	}
}
