package com.evnoza.uitl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that reports the soft keyboard: it shrinks in height when the keyboard shows and
 * grows back when it hides.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	private ProgressListener listener;

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnKeyboardStateChangedListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout (old height 0) and a width change (rotation) are not the keyboard.
		if (listener != null && oldh != 0 && w == oldw && h != oldh) {
			listener.onProgress(h < oldh ? -3 : -2);
		}
	}
}
