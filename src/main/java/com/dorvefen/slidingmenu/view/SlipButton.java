/*
 * Two-state slide switch drawn from on, off and thumb bitmaps. Touches update thumbX and touching,
 * and onDraw turns them into a background choice and a thumb position. On release, the half of the
 * track where the finger lifts decides checked, and a registered CheckedChangeListener is told of
 * any change. Each touch is bracketed by the DragCallback's onStop and onStart, so
 * setSlipButtonOnTouch must be called before any touch, because onTouch calls the callback without
 * a check.
 */
package com.dorvefen.slidingmenu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.callback.DragCallback;

public class SlipButton extends View implements View.OnTouchListener {

	/**
	 * Thumb position used when setChecked turns the button on; both constructors set it to 119.
	 */
	int maxX;
	public float thumbX;
	public boolean checked;
	/**
	 * When set, the next onDraw moves thumbX to maxX once and clears the flag.
	 */
	public boolean needsInit;
	private boolean enabled;
	private Rect rightRect;
	private Rect leftRect;
	private boolean touching;
	SlidingActivity activity;
	DragCallback dragCallback;
	private int index;
	private boolean hasListener;
	private Bitmap thumbBitmap;
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private CheckedChangeListener changeListener;
	public float downX = 0.0F;

	public SlipButton(Context context) {
		super(context);
		boolean flag = false;
		this.enabled = true;
		this.needsInit = false;
		this.checked = false;
		this.maxX = 119;
		touching = flag;
		loadResources();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		boolean flag = false;
		this.enabled = true;
		this.needsInit = false;
		this.checked = false;
		this.maxX = 119;
		touching = flag;
		loadResources();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix localMatrix = new Matrix();
		Paint localPaint = new Paint();
		float f1;
		if (this.needsInit) {
			this.thumbX = this.maxX;
			this.needsInit = false;
		}
		// The background is off below half the on bitmap's width and on otherwise. For a 100 px
		// bitmap, thumbX 49 shows off and 50 shows on.
		if (this.thumbX < this.onBitmap.getWidth() / 2) {
			canvas.drawBitmap(this.offBitmap, localMatrix, localPaint);
		} else {
			canvas.drawBitmap(this.onBitmap, localMatrix, localPaint);
		}
		// While touching, the thumb is centred on the finger; at rest it sits in the left or right
		// rectangle according to checked.
		if (this.touching) {
			if (this.thumbX >= this.onBitmap.getWidth()) {
				f1 = this.onBitmap.getWidth()
						- this.thumbBitmap.getWidth() / 2;
			} else {
				f1 = this.thumbX - this.thumbBitmap.getWidth() / 2;
			}
		} else {
			if (this.checked)
				f1 = this.rightRect.left;
			else
				f1 = this.leftRect.left;
		}
		// The final clamp keeps the thumb inside the track. Example with a 100 px track and a 40
		// px thumb: a finger at 70 gives 50, which is kept; a finger at 120 gives 80, which is
		// clamped to 60.
		if (f1 < 0.0F)
			f1 = 0.0F;
		else if (f1 > this.onBitmap.getWidth() - this.thumbBitmap.getWidth())
			f1 = this.onBitmap.getWidth() - this.thumbBitmap.getWidth();
		canvas.drawBitmap(this.thumbBitmap, f1, 0.0F, localPaint);
	}

	public SlidingActivity getSlidingActivity() {
		return this.activity;
	}

	public void loadResources() {
		this.onBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.on_btn);
		this.offBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.off_btn);
		this.thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.white_btn);
		// leftRect and rightRect are the thumb's rest slots at the two ends of the off bitmap.
		this.leftRect = new Rect(0, 0, this.thumbBitmap.getWidth(),
				this.thumbBitmap.getHeight());
		this.rightRect = new Rect(offBitmap.getWidth()
				- thumbBitmap.getWidth(), 0, this.offBitmap.getWidth(),
				this.thumbBitmap.getHeight());
		setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean enable = false;
		if (enabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 判断按下的范围是否在图片以内
				dragCallback.onStop();
				// Presses outside the on bitmap's width or height are not handled, though onStop
				// has already been called by then.
				if (event.getX() > onBitmap.getWidth()
						|| event.getY() > onBitmap.getHeight())
					return enable;
				else {
					touching = true;
					downX = event.getX();
					thumbX = downX;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				thumbX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				dragCallback.onStart();
				touching = false;

				boolean oldState = checked;
				// The release position, not the thumb, decides the state: on a 100 px track, x of
				// 50 or more checks the button.
				if (event.getX() >= onBitmap.getWidth() / 2)
					checked = true;
				else
					checked = false;
				// The listener fires only when the state actually changed and a listener was
				// registered.
				if (hasListener && oldState != checked)
					changeListener.onCheckedChanged(index, checked);
				break;
			}
			invalidate();
			return true;
		}

		return enable;
	}

	/**
	 * Only the exact string 1 checks the button; null or any other value unchecks it. Until the
	 * next touch, thumbX then mostly decides which background is drawn.
	 */
	public void setChecked(String param) {
		if (param == null || !param.equals("1")) {
			checked = false;
			needsInit = false;
			thumbX = 0;
		} else {
			checked = true;
			needsInit = true;
			thumbX = maxX;
		}
	}

	/**
	 * Only stores the flag that onTouch reads; the View implementation is not called, so View's
	 * own enabled state stays as it was.
	 */
	@Override
	public void setEnabled(boolean param) {
		if (param) {
			enabled = true;
		} else
			enabled = false;
	}

	/**
	 * index is the value passed back to the listener, so one listener can serve several buttons.
	 */
	public void setOnChangeListener(int index,
			CheckedChangeListener checkedChangeListener) {
		this.index = index;
		hasListener = true;
		changeListener = checkedChangeListener;
	}

	public void setSlidingActivity(SlidingActivity activity) {
		this.activity = activity;
	}

	public void setSlipButtonOnTouch(DragCallback dragCallback) {
		this.dragCallback = dragCallback;
	}
}
