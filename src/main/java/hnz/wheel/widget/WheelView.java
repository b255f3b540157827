package hnz.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.evnoza.app.agreement.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows VISIBLE_ITEMS items of its adapter with the current one in the middle.
 * Dragged or flung, it turns and then settles on the nearest item; cyclic, it wraps around.
 * Changing listeners hear every change of the current item (as old and new item text), scrolling
 * listeners the start and end of each turn.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 400;

	WheelAdapter adapter;
	int currentItem;
	/** How far the items are dragged from their resting place, in pixels; down is positive. */
	int offset;
	boolean isCyclic;
	boolean scrolling;
	Scroller scroller;
	int scrollY;
	Handler scrollHandler = new WheelScrollHandler(this);

	private final GestureDetector gestureDetector;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final int itemHeight;
	private String label;
	private boolean sex;
	private boolean time;
	private final List<OnItemChangedListener> changingListeners = new ArrayList<OnItemChangedListener>();
	private final List<ScrollingListener> scrollingListeners = new ArrayList<ScrollingListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				context.getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(0xff888888);
		centerPaint.setTextSize(textSize);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(0xff000000);
		bandPaint.setColor(0x20000000);
		itemHeight = (int) (textSize * 2);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * A current item beyond the new adapter's end moves to its last item.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (currentItem >= count) {
			setCurrentItem(count - 1);
		}
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out of range it wraps on a cyclic wheel and is ignored on any other.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnItemChangedListener listener : changingListeners) {
				listener.onItemChanged(this, adapter.getItem(old), adapter.getItem(index));
			}
			invalidate();
		}
	}

	/**
	 * Drawn right of the current item.
	 */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	/**
	 * Items 0 and 1 are drawn as the man's and the woman's sign instead of their text.
	 */
	public void setSex(boolean sex) {
		this.sex = sex;
		invalidate();
	}

	/**
	 * Items are drawn as the full hour they stand for, e.g. 7 as 07:00.
	 */
	public void setTime(boolean time) {
		this.time = time;
		invalidate();
	}

	/**
	 * Used when the wheel settles on an item.
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void addChangingListener(OnItemChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(ScrollingListener listener) {
		scrollingListeners.add(listener);
	}

	int getItemHeight() {
		return itemHeight;
	}

	/**
	 * Turns the wheel by delta pixels, moving the current item by each whole item passed. A wheel
	 * that is not cyclic stops at its first and last item.
	 */
	void doScroll(int delta) {
		if (!scrolling) {
			scrolling = true;
			for (ScrollingListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
		int count = adapter == null ? 0 : adapter.getItemsCount();
		offset += delta;
		int passed = offset / itemHeight;
		int pos = currentItem - passed;
		if (count == 0) {
			passed = 0;
			pos = currentItem;
		} else if (isCyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		offset -= passed * itemHeight;
		if (!isCyclic) {
			// At the ends the wheel gives at most one item's height.
			if (pos == 0) {
				offset = Math.min(offset, itemHeight);
			}
			if (pos == count - 1) {
				offset = Math.max(offset, -itemHeight);
			}
		}
		setCurrentItem(pos);
		invalidate();
	}

	/**
	 * Runs the scroller, starting with the given message: 0 for a fling, 1 for settling.
	 */
	void setNextMessage(int message) {
		stopFlingMessages();
		scrollHandler.sendEmptyMessage(message);
	}

	void stopFlingMessages() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	/**
	 * A fling has run out: the wheel settles on the nearest item.
	 */
	void onScrollEnd() {
		settle();
	}

	/**
	 * The wheel has settled.
	 */
	void onScrollSettled() {
		stopScrolling();
	}

	/**
	 * Ends a turn: the scrolling listeners hear that it has finished.
	 */
	void stopScrolling() {
		stopFlingMessages();
		if (scrolling) {
			scrolling = false;
			for (ScrollingListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private void settle() {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		int distance = offset;
		// Past half an item the wheel goes on to the next one, where there is one.
		if (offset > itemHeight / 2 && (isCyclic || currentItem > 0)) {
			distance = offset - itemHeight;
		} else if (offset < -itemHeight / 2 && (isCyclic || currentItem < count - 1)) {
			distance = offset + itemHeight;
		}
		if (Math.abs(distance) > 0) {
			scrollY = 0;
			scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
			setNextMessage(1);
		} else {
			onScrollSettled();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			settle();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 2 : Math.max(adapter.getMaxTextLength(), 2);
		float width = centerPaint.measureText("0") * (time ? maxLength + 3 : maxLength);
		if (label != null) {
			width += centerPaint.measureText(label) * 2;
		}
		int desiredWidth = (int) width + itemHeight + getPaddingLeft() + getPaddingRight();
		int desiredHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, bandPaint);
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			int itemCenterY = centerY + i * itemHeight + offset;
			Paint paint = i == 0 ? centerPaint : itemPaint;
			if (sex && index < 2) {
				Drawable sign = getResources().getDrawable(index == 0 ? R.drawable.sex_man : R.drawable.sex_woman);
				int size = itemHeight / 2;
				sign.setBounds(centerX - size / 2, itemCenterY - size / 2, centerX + size / 2, itemCenterY + size / 2);
				sign.draw(canvas);
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (time) {
				text = String.format("%02d:00", Integer.valueOf(Integer.parseInt(text)));
			}
			float baseline = itemCenterY - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, centerX, baseline, paint);
			if (i == 0 && label != null) {
				canvas.drawText(label, centerX + paint.measureText(text) / 2 + paint.measureText(label),
						baseline, paint);
			}
		}
	}
}
