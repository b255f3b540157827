/*
 * Touch events drive the polling: a lift or cancel restarts a chain of handler messages every 50
 * ms, each comparing getScrollY with the previous read until two match, then classifying the rest
 * position against the content height from getView. Moves report onScroll, and every scroll change
 * is forwarded unchanged.
 */
package com.dorvefen.dodowaterfall;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its LazyScrollListener where a scroll came to rest: at the bottom, at the
 * top or in between. After a finger is lifted the position is polled until it stops changing.
 */
public class LazyScrollView extends ScrollView {

	private static final int POLL_DELAY = 50;

	private View view;
	private LazyScrollListener onScrollListener;
	/**
	 * Reset to -1 between gestures, so the first poll after a lift differs from any non-negative
	 * scroll and a stop needs two equal reads at least 50 ms apart.
	 */
	private int lastScrollY = -1;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = getScrollY();
			if (scrollY != lastScrollY) {
				lastScrollY = scrollY;
				sendEmptyMessageDelayed(1, POLL_DELAY);
				return;
			}
			lastScrollY = -1;
			if (onScrollListener == null) {
				return;
			}
			// Bottom is tested first, so content no taller than the view, at scrollY 0, reports
			// onBottom rather than onTop.
			if (getView() != null && getView().getMeasuredHeight() <= scrollY + getHeight()) {
				onScrollListener.onBottom();
			} else if (scrollY == 0) {
				onScrollListener.onTop();
			} else {
				onScrollListener.onScrollStop();
			}
		}
	};

	public LazyScrollView(Context context) {
		super(context);
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The content view: the scroll view's only child.
	 */
	public View getView() {
		if (view == null && getChildCount() > 0) {
			view = getChildAt(0);
		}
		return view;
	}

	public void setOnScrollListener(LazyScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (onScrollListener != null) {
				onScrollListener.onScroll();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Dropping a pending poll keeps one chain per gesture.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, POLL_DELAY);
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
