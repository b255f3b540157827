package com.dorvefen.dodowaterfall;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.dorvefen.pull.lib.PullToRefreshLayout;

/**
 * Vertical layout around one scrolling child (from XML) with a header above it and a footer below
 * it. Pulling down at the child's top shows the header, pulling up at its bottom shows the footer;
 * released past their height they stay shown and the matching listener is called, until
 * onRefreshComplete. Each drag also sends positionHandler message 1 with obj 1 when the finger
 * moves up and 0 when it moves down.
 */
public class PullToRefreshView extends PullToRefreshLayout {

	public Handler positionHandler;

	private float directionY;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	private View getContent() {
		return getChildAt(1);
	}

	private boolean contentAtTop() {
		View content = getContent();
		return content != null && content.getScrollY() == 0;
	}

	private boolean contentAtBottom() {
		View content = getContent();
		if (content instanceof ScrollView) {
			View child = ((ScrollView) content).getChildAt(0);
			return child == null || child.getMeasuredHeight() <= content.getScrollY() + content.getHeight();
		}
		return false;
	}

	@Override
	protected boolean canPullHeader() {
		return headerListener != null && contentAtTop();
	}

	@Override
	protected boolean canPullFooter() {
		return footerListener != null && contentAtBottom();
	}

	@Override
	protected void onHeaderReleased() {
		headerListener.onHeaderRefresh();
	}

	@Override
	protected void onFooterReleased() {
		footerListener.onFooterRefresh();
	}

	@Override
	protected void onFingerDown(float y) {
		directionY = y;
	}

	/**
	 * Past the touch slop from the last point sent, sends the finger's direction.
	 */
	@Override
	protected void onFingerMove(float y) {
		float dy = y - directionY;
		if (Math.abs(dy) > touchSlop) {
			directionY = y;
			if (positionHandler != null) {
				positionHandler.obtainMessage(1, Integer.valueOf(dy < 0 ? 1 : 0)).sendToTarget();
			}
		}
	}
}
