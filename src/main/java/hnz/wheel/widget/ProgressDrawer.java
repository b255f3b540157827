package hnz.wheel.widget;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Paints and geometry of a CircleProgress. Mode 0 draws the arcs as a ring, any other mode as
 * filled sectors; it takes effect at the next resize.
 */
class ProgressDrawer {

	final CircleProgress view;
	int mode;
	final RectF oval = new RectF();
	boolean useCenter;
	float startAngle = -90.0f;
	final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean animation;
	private int speed;

	ProgressDrawer(CircleProgress view) {
		this.view = view;
		backgroundPaint.setColor(0xffe0e0e0);
	}

	void setAnimation(boolean animation) {
		this.animation = animation;
	}

	void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * mainColor is a colour, subColorId the id of a colour resource.
	 */
	void setColors(int mainColor, int subColorId) {
		mainPaint.setColor(mainColor);
		subPaint.setColor(view.getResources().getColor(subColorId));
	}

	/**
	 * Fits the oval into a view of the given size; a ring is a tenth of the width thick and lies
	 * wholly inside the view.
	 */
	void resize(int width, int height) {
		useCenter = mode != 0;
		Paint.Style style = useCenter ? Paint.Style.FILL : Paint.Style.STROKE;
		float stroke = useCenter ? 0.0f : width / 10.0f;
		Paint[] paints = { backgroundPaint, subPaint, mainPaint };
		for (Paint paint : paints) {
			paint.setStyle(style);
			paint.setStrokeWidth(stroke);
		}
		float inset = stroke / 2;
		oval.set(inset, inset, width - inset, height - inset);
	}
}
