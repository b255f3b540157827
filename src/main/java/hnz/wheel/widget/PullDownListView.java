package hnz.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvefen.pull.lib.PullToRefreshLayout;
import com.dorvefen.pull.lib.widget.PullHeaderLayout;
import com.evnoza.app.agreement.R;

/**
 * A list under a pull-down header. Pulled down at its top past the header's height and released,
 * it stays open and calls onSettleStart of its listener until onRefreshComplete. While setMore is
 * true a footer is shown; a tap on it, or coming to rest at the bottom, calls onSettleEnd until
 * onLoadMoreComplete. Once a press has turned into a long press, it no longer starts a pull.
 */
public class PullDownListView extends LinearLayout {

	public ListView listView;
	boolean longPressed;
	MotionEvent lastEvent;
	boolean atBottom;
	boolean autoLoadOnScroll = true;
	boolean hasFooter;
	Runnable longPressRunnable = new LongPressRunnable(this);
	/**
	 * -1 at rest, 0 pulled less than the header's height, 1 pulled past it, 3 refreshing, 2 sliding
	 * back closed.
	 */
	int refreshState = -1;

	private final PullHeaderLayout header;
	private final PullHeaderLayout footer;
	private final int headerHeight;
	private final int touchSlop;
	private final Runnable longPressChecker = new LongPressChecker(this);
	private final SmoothScroller scroller;
	private SettleListener listener;
	private boolean pulling;
	private boolean loadingMore;
	private float downY;
	private float lastY;
	private int offset;

	public PullDownListView(Context context) {
		this(context, null);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = PullToRefreshLayout.newPullHeader(context);
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(header, params);

		String more = context.getString(R.string.pull_to_refresh_more_label);
		footer = new PullHeaderLayout(context, 2, more, more,
				context.getString(R.string.pull_to_refresh_refreshing_label));
		footer.resetToPull();
		footer.setOnClickListener(new ReloadClickListener(this));
		// Only the footer's content is hidden: a hidden list footer would still take its height.
		footer.getChildAt(0).setVisibility(View.GONE);
		listView = new ListView(context);
		// Position 0 of the list stands for the pull header, as the pages' item listeners count (their
		// first row is position 1).
		listView.addHeaderView(new View(context), null, false);
		listView.addFooterView(footer, null, false);
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scroller = new SmoothScroller(this);
	}

	/**
	 * onSettleStart refreshes, onSettleEnd loads more.
	 */
	public void setRefreshListioner(SettleListener listener) {
		this.listener = listener;
	}

	/**
	 * Whether more can be loaded: shows or hides the footer.
	 */
	public void setMore(boolean more) {
		hasFooter = more;
		footer.getChildAt(0).setVisibility(more ? View.VISIBLE : View.GONE);
	}

	public void onRefreshComplete() {
		header.resetToPull();
		refreshState = 2;
		scroller.startScroll(-offset, 300);
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		footer.resetToPull();
	}

	void loadMore() {
		if (listener != null && !loadingMore) {
			loadingMore = true;
			footer.showRefreshing();
			listener.onSettleEnd();
		}
	}

	/**
	 * Moves the header delta pixels further into sight (out of it when negative). A move by the
	 * finger (not animated) also turns the header's hint between pull and release.
	 */
	void applyScroll(int delta, boolean animated) {
		offset = Math.max(0, offset + delta);
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = offset - headerHeight;
		header.setLayoutParams(params);
		if (!animated) {
			if (refreshState == 0 && offset >= headerHeight) {
				refreshState = 1;
				header.flipToRelease();
			} else if (refreshState == 1 && offset < headerHeight) {
				refreshState = 0;
				header.flipToPull();
			}
		}
	}

	private boolean listAtTop() {
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	private void stopLongPressChecks() {
		removeCallbacks(longPressChecker);
		removeCallbacks(longPressRunnable);
	}

	void handleTouchEvent(MotionEvent ev) {
		if (lastEvent != null) {
			lastEvent.recycle();
		}
		lastEvent = MotionEvent.obtain(ev);
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			longPressed = false;
			stopLongPressChecks();
			// LongPressChecker waits another 100 ms, so the pull stops when the press turns long.
			postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout() - 100);
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (y - lastY);
			lastY = y;
			if (Math.abs(y - downY) > touchSlop) {
				stopLongPressChecks();
			}
			if (longPressed) {
				break;
			}
			if (!pulling && refreshState == -1 && y - downY > touchSlop && listAtTop()) {
				pulling = true;
				refreshState = 0;
			}
			if (pulling) {
				// Half the finger's travel, so the pull feels stiff.
				applyScroll(dy / 2, false);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopLongPressChecks();
			if (!pulling) {
				break;
			}
			pulling = false;
			if (refreshState == 1) {
				refreshState = 3;
				header.showRefreshing();
				scroller.startScroll(headerHeight - offset, 300);
				if (listener != null) {
					listener.onSettleStart();
				}
			} else {
				refreshState = 2;
				scroller.startScroll(-offset, 300);
			}
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean wasPulling = pulling;
		handleTouchEvent(ev);
		if (pulling && !wasPulling) {
			// The list lets go of the press it had begun.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
		}
		if (pulling || wasPulling) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
