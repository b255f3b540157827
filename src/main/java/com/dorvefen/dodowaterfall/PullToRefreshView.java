package com.dorvefen.dodowaterfall;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvefen.pull.lib.widget.PullHeaderLayout;
import com.evnoza.app.agreement.R;

/**
 * Vertical layout around one scrolling child (from XML) with a header above it and a footer below
 * it. Pulling down at the child's top shows the header, pulling up at its bottom shows the footer;
 * released past their height they stay shown and the matching listener is called, until
 * onRefreshComplete. Each drag also sends positionHandler message 1 with obj 1 when the finger
 * moves up and 0 when it moves down.
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_NONE = 0;
	private static final int PULL_HEADER = 1;
	private static final int PULL_FOOTER = 2;

	public Handler positionHandler;

	private PullHeaderLayout header;
	private PullHeaderLayout footer;
	private int headerHeight;
	private int footerHeight;
	private int pullMode = PULL_NONE;
	private boolean pastRelease;
	private boolean refreshing;
	private float lastY;
	private float directionY;
	private final int touchSlop;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Context context = getContext();
		header = new PullHeaderLayout(context, 1,
				context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_pull_label),
				context.getString(R.string.pull_to_refresh_refreshing_label));
		footer = new PullHeaderLayout(context, 2,
				context.getString(R.string.pull_to_refresh_footer_release_label),
				context.getString(R.string.pull_to_refresh_footer_pull_label),
				context.getString(R.string.pull_to_refresh_refreshing_label));
		header.resetToPull();
		footer.resetToPull();
		header.measure(0, 0);
		footer.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		footerHeight = footer.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(header, 0, params);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/**
	 * Ends a header or footer refresh: both go back out of sight.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		pullMode = PULL_NONE;
		header.resetToPull();
		footer.resetToPull();
		setHeaderTopMargin(-headerHeight);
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

	private void sendDirection(float y) {
		float dy = y - directionY;
		if (Math.abs(dy) > touchSlop) {
			directionY = y;
			if (positionHandler != null) {
				positionHandler.obtainMessage(1, Integer.valueOf(dy < 0 ? 1 : 0)).sendToTarget();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float y = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			directionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			sendDirection(y);
			float dy = y - lastY;
			if (refreshing || Math.abs(dy) <= touchSlop) {
				break;
			}
			if (dy > 0 && headerListener != null && contentAtTop()) {
				pullMode = PULL_HEADER;
			} else if (dy < 0 && footerListener != null && contentAtBottom()) {
				pullMode = PULL_FOOTER;
			} else {
				break;
			}
			lastY = y;
			pastRelease = false;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullMode == PULL_NONE || refreshing) {
			return false;
		}
		float y = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			sendDirection(y);
			// Half the finger's travel, so the pull feels stiff.
			int delta = (int) ((y - lastY) / 2);
			lastY = y;
			int offset = getHeaderTopMargin() + headerHeight + delta;
			if (pullMode == PULL_HEADER) {
				offset = Math.max(0, offset);
				updateState(header, offset >= headerHeight);
			} else {
				offset = Math.min(0, offset);
				updateState(footer, -offset >= footerHeight);
			}
			setHeaderTopMargin(offset - headerHeight);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!pastRelease) {
				onRefreshComplete();
			} else if (pullMode == PULL_HEADER) {
				refreshing = true;
				header.showRefreshing();
				setHeaderTopMargin(0);
				headerListener.onHeaderRefresh();
			} else {
				refreshing = true;
				footer.showRefreshing();
				setHeaderTopMargin(-headerHeight - footerHeight);
				footerListener.onFooterRefresh();
			}
			break;
		}
		return true;
	}

	private void updateState(PullHeaderLayout view, boolean release) {
		if (release != pastRelease) {
			pastRelease = release;
			if (release) {
				view.flipToRelease();
			} else {
				view.flipToPull();
			}
		}
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = topMargin;
		header.setLayoutParams(params);
	}
}
