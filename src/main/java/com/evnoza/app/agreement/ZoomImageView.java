/*
 * Lets the user drag the picture with one finger and pinch it with two, then snaps it back into
 * the screen bounds when the last finger lifts. touchMode is 0 for no gesture, 1 for drag and 2
 * for pinch. Moves go through layoutAt, resizes go through scale and setFrame, and the snap-back
 * plays a TranslateAnimation from the old offset. The back key shows the gift evaluate popup once
 * when its database has rows.
 */
package com.evnoza.app.agreement;

import android.content.Context;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.evnoza.app.AppState;
import com.evnoza.app.GiftEvaluatePopup;
import com.evnoza.database.GiftEvaluateDatabase;

import java.util.List;

/**
 * 图片缩放
 */
class ZoomImageView extends ImageView {
	private int maxWidth;
	private int maxHeight;
	private int touchMode = 0;
	private int downX;
	private int downY;
	private int touchOffsetX;
	private int touchOffsetY;
	private float lastSpan;
	private float currentSpan;
	private float zoomStep = 0.04f;
	private TranslateAnimation reboundAnimation;

	public ZoomImageView(Context context, int maxWidth, int maxHeight) {
		super(context);
		setPadding(0, 0, 0, 0);
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void releaseResources() {
		GiftEvaluateDatabase giftEvaluateDatabase = new GiftEvaluateDatabase(getContext()); 
		List l = giftEvaluateDatabase.queryAll();
		
		if (l != null && l.size() > 0) {
			if (!AppState.evaluateShown) {
				GiftEvaluatePopup.getInstance(2).show2(getContext());
				AppState.evaluateShown = true;
			}
		}
	}

	/**
	 * Mode 3 pushes each edge out by rate times the current size, mode 4 pulls them in, and other
	 * modes do nothing. At rate 0.04 a 500px width becomes 540 or 460. The step is cut to an int,
	 * so below 25px it is 0.
	 */
	private void scale(float rate, int mode) {
		if (mode == 3) {
			setFrame(getLeft() - (int) (getWidth() * rate), getTop()
					- (int) (getHeight() * rate), getRight()
					+ (int) (getWidth() * rate), getBottom()
					+ (int) (getHeight() * rate));
		} else if (mode == 4) {
			setFrame(getLeft() + (int) (getWidth() * rate), getTop()
					+ (int) (getHeight() * rate), getRight()
					- (int) (getWidth() * rate), getBottom()
					- (int) (getHeight() * rate));
		}
	}

	private void layoutAt(int left, int top, int right, int bottom) {
		layout(left, top, right, bottom);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseResources();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			// Keeping the offset from the view's corner to the finger holds the grab point under
			// the finger while dragging.
			touchOffsetX = downX - getLeft();
			touchOffsetY = downY - getTop();
			if (event.getPointerCount() == 2)
				lastSpan = spacing(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (spacing(event) > 10f) {
				touchMode = 2;
				lastSpan = spacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				layoutAt(downX - touchOffsetX, downY - touchOffsetY, downX
						+ getWidth() - touchOffsetX, downY + getHeight()
						- touchOffsetY);
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();

			} else if (touchMode == 2) {
				if (spacing(event) > 10f) {
					currentSpan = spacing(event);
					float delta = currentSpan - lastSpan;
					// The 5px threshold ignores jitter, and lastSpan moves only after a step, so
					// slow spreading adds up. From 200, a span of 204 does nothing and 207 takes
					// one step. Views 70px wide or less ignore pinches.
					if (delta != 0F
							&& (Math.abs(delta) > 5f)
							&& getWidth() > 70) {
						if (delta > 0) {
							scale(zoomStep, 3);
						} else {
							scale(zoomStep, 4);
						}
						lastSpan = currentSpan;
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The remaining finger does not drag until a new ACTION_DOWN.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_UP:
			int disX = 0;
			int disY = 0;
			// An image no taller than the screen is pulled fully inside, while a taller one only
			// moves so no gap shows above or below. disY keeps the move for the animation: height
			// 600, maxHeight 1280 and top -50 give disY -50 and a new top of 0.
			if (getHeight() <= maxHeight) {
				if (getTop() < 0) {
					disY = getTop();
					layoutAt(getLeft(), 0, getRight(), 0 + getHeight());
				} else if (getBottom() >= maxHeight) {
					disY = getHeight() - maxHeight + getTop();
					layoutAt(getLeft(), maxHeight - getHeight(), getRight(),
							maxHeight);
				}
			} else {
				disY = getTop();
				int a = getHeight() - maxHeight + getTop();
				if (disY > 0) {
					layoutAt(getLeft(), 0, getRight(), 0 + getHeight());
				} else if (a < 0) {
					disY = a;
					layoutAt(getLeft(), maxHeight - getHeight(), getRight(),
							maxHeight);
				} else {
					disY = 0;
				}
			}
			if (getWidth() <= maxWidth) {
				if (getLeft() < 0) {
					disX = getLeft();// 图片水平偏移量
					layoutAt(0, getTop(), 0 + getWidth(), getBottom());
				} else if (getRight() > maxWidth) {
					disX = getWidth() - maxWidth + getLeft();// 图片水平偏移量
					layoutAt(maxWidth - getWidth(), getTop(), maxWidth,
							getBottom());
				}
			} else {
				disX = getLeft();
				int a = getWidth() - maxWidth + getLeft();
				if (disX > 0) {
					layoutAt(0, getTop(), 0 + getWidth(), getBottom());
				} else if (a < 0) {
					disX = a;
					layoutAt(maxWidth - getWidth(), getTop(), maxWidth,
							getBottom());
				} else {
					disX = 0;
				}
			}
			// From 90x60 the first step gives 96x64 and the second 102x68. Steps go on until the
			// height also reaches 100.
			while (getHeight() < 100
					|| getWidth() < 100) {
				int oldWidth = getWidth();
				int oldHeight = getHeight();
				scale(zoomStep, 3);
				// 尺寸过小时缩放步长取整为0，无法继续放大
				if (getWidth() == oldWidth || getHeight() == oldHeight) {
					break;
				}
			}
			if (disX != 0 || disY != 0) {
				// The animation starts at the old offset and slides to the new layout over 500ms.
				reboundAnimation = new TranslateAnimation(disX, 0, disY, 0);
				reboundAnimation.setDuration(500);
				startAnimation(reboundAnimation);
			}
			touchMode = 0;
			break;
		}
		// Returning true for ACTION_DOWN is what makes the rest of the gesture arrive here.
		return true;
	}
}
