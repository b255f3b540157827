/*
 * Draws a circular progress indicator as two arcs on one oval: a secondary arc for subProgress and
 * a main arc for mainProgress. Each arc sweeps from drawer.startAngle in proportion to its value
 * over maxProgress. ProgressDrawer holds the geometry and the paints, and onSizeChanged resizes
 * it. A full background circle is drawn only when onMeasure found no background drawable. The
 * synchronized setters clamp to 0..maxProgress and redraw, while a new main color is applied
 * during the next onDraw.
 */
package hnz.wheel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.app.agreement.Styleable;

public class CircleProgress extends View {
    private ProgressDrawer drawer;
    private int maxProgress;
    private int mainProgress;

    private int subProgress;
    private ProgressTracker tracker;
    private Drawable background;
    int paintColor = 0xff00ff00;
    int subColor = R.color.textcolor_progress;
    private boolean colorChanged;

    public CircleProgress(Context context) {
        super(context);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Attributes are read by index from Styleable.CircleProgressBar: 0 is the maximum (default
        // 60), 1 the animation flag (default true), 2 the speed (default 10) and 4 the drawing
        // mode (default 0). init must run first because drawer is used here.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CircleProgressBar);
        maxProgress = a.getInteger(0, 60);
        boolean animation = a.getBoolean(1, true);
        int speed = a.getInt(2, 10);
        drawer.setAnimation(animation);
        if (!animation) {
            drawer.setSpeed(speed);
        }
        drawer.setColors(paintColor, subColor);
        drawer.mode = a.getInt(4, 0);
        a.recycle();
    }

    private void init() {
        drawer = new ProgressDrawer(this);
        tracker = new ProgressTracker(this);
        maxProgress = 60;
        mainProgress = 0;
        subProgress = 0;
    }

    public synchronized int getMainProgress() {
        return mainProgress;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public synchronized int getSubProgress() {
        return subProgress;
    }

    public int getmMainCurProgress() {
        return mainProgress;
    }

    public int getmSubCurProgress() {
        return subProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background == null) {
            canvas.drawArc(drawer.oval, 0, 360.0F, drawer.useCenter, drawer.backgroundPaint);
        }
        // The float cast avoids integer division; e.g. subProgress 15 of maxProgress 60 gives 360
        // * 0.25 = 90 degrees. The sub arc is drawn before the main arc so the main arc lies over
        // it.
        float sweep = 360 * ((float) subProgress / maxProgress);
        canvas.drawArc(drawer.oval, drawer.startAngle, sweep, drawer.useCenter, drawer.subPaint);
        sweep = 360 * ((float) mainProgress / maxProgress);
        if (colorChanged) {
            drawer.mainPaint.setColor(paintColor);
            colorChanged = false;
        }
        canvas.drawArc(drawer.oval, drawer.startAngle, sweep, drawer.useCenter, drawer.mainPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // The background drawable is cached here. When it is non-null it sets the size and makes
        // onDraw skip its own background circle.
        background = getBackground();
        if (background != null) {
            w = background.getMinimumWidth();
            h = background.getMinimumHeight();
        }
        // Square view: the width is used for both dimensions
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(w, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawer.resize(w, h);
    }

    /**
     * Clamps before redrawing: with maxProgress 60, 75 is stored as 60 and -5 as 0.
     */
    public synchronized void setMainProgress(int mainProgress) {
        this.mainProgress = mainProgress;
        if (this.mainProgress < 0) {
            this.mainProgress = 0;
        }
        if (this.mainProgress > maxProgress) {
            this.mainProgress = maxProgress;
        }
        invalidate();
    }

    /**
     * Only flags the change and does not invalidate, so the new color shows at the next redraw,
     * e.g. after setMainProgress.
     */
    public void setPaintColor(int color) {
        colorChanged = true;
        this.paintColor = color;
    }

    public synchronized void setSubProgress(int subProgress) {
        this.subProgress = subProgress;
        if (this.subProgress < 0) {
            this.subProgress = 0;
        }
        if (this.subProgress > maxProgress) {
            this.subProgress = maxProgress;
        }
        invalidate();
    }

    /**
     * Unlike setMainProgress, this stores the value unclamped and does not redraw.
     */
    public void setmMainCurProgress(int mainCurProgress) {
        this.mainProgress = mainCurProgress;
    }

    public void setmSubCurProgress(int subCurProgress) {
        this.subProgress = subCurProgress;
    }
}
