/*
 * Rounds an ImageView's corners. draw renders the view into an offscreen ARGB bitmap, erases the
 * area outside a quarter ellipse at each corner with a DST_OUT paint, and copies the result onto
 * the real canvas. Every constructor calls initAttributes, which sets radiusX and radiusY for the
 * four corner methods.
 */
package hnz.wheel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evnoza.app.agreement.Styleable;

/**
 * 圆角图像处理
 */
public class RoundAngleImageView extends ImageView {

	public RoundAngleImageView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private int radiusX = 5;
	private int radiusY = 5;
	private Paint cornerPaint;
	private Paint bitmapPaint;

	/**
	 * With attributes, indices 0 and 1 give pixel radii that default to an unscaled 5. Without
	 * attributes, 5 is scaled by display density, e.g. 5 * 2.0 = 10 pixels.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RoundAngleImageView);
			
			radiusX = a.getDimensionPixelSize(0, radiusX);
			radiusY = a.getDimensionPixelSize(1, radiusY);
			a.recycle();
		} else {
			float density = context.getResources().getDisplayMetrics().density;
			radiusX = (int) (radiusX * density);
			radiusY = (int) (radiusY * density);
		}
		
		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		// DST_OUT erases the destination wherever this paint's opaque pixels land, so the corner
		// paths become transparent. The white color matters only for its full alpha.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		
		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null); // 现在是空的
	}
	
	/**
	 * 画左上角边框
	 * @param canvas
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		// The closed path runs from (0, radiusY) to the corner and on to (radiusX, 0). It then
		// follows the arc from -90° sweeping -90° back to (0, radiusY), enclosing only the area
		// outside the curve. With radius 10 the arc box is (0,0)-(20,20).
		Path path = new Path();
		
		// 左上角
		path.moveTo(0, radiusY);
		path.lineTo(0, 0);
		path.lineTo(radiusX, 0);
		path.arcTo(
				new RectF(0, 0, 0 + radiusX * 2, 0 + radiusY * 2), 
				-90,
				-90);
		
		path.close();
		
		canvas.drawPath(path, cornerPaint);
	}

	/**
	 * 画左下角边框
	 * @param canvas
	 */
	private void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();
		// 左下角
		path.moveTo(0, this.getHeight() - radiusY);
		path.lineTo(0, this.getHeight());
		path.lineTo(radiusX, this.getHeight());
		path.arcTo(
				new RectF(
						0,
						this.getHeight() - radiusY * 2,
						0 + radiusX * 2,
						this.getHeight()), 
				90,
				90);
		
		path.close();
		
		canvas.drawPath(path, cornerPaint);
	}
	
	/**
	 * 画右下圆角边框
	 * @param canvas
	 */
	private void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();
		// 右下角
		path.moveTo(this.getWidth() - radiusX, this.getHeight());
		path.lineTo(this.getWidth(), this.getHeight());
		path.lineTo(this.getWidth(), this.getHeight() - radiusY);
		
		path.arcTo(
				new RectF(
						this.getWidth() - radiusX * 2,
						this.getHeight() - radiusY * 2,
						this.getWidth(),
						this.getHeight()), 
				0,
				90);
		
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	/**
	 * 画右上顶部边框
	 * @param canvas
	 */
	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(this.getWidth(), radiusY);
		path.lineTo(this.getWidth(), 0);
		path.lineTo(this.getWidth() - radiusX, 0);
		path.arcTo(
				new RectF(
						this.getWidth() - radiusX * 2,
						0,
						this.getWidth(),
						0 + radiusY * 2), 
				-90,
				90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// A new bitmap the size of the view is made on every draw, so the background is clipped
		// too. The bitmap is recycled once it has been copied.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		super.draw(bitmapCanvas);
		drawTopLeftCorner(bitmapCanvas);
		drawTopRightCorner(bitmapCanvas);
		drawBottomLeftCorner(bitmapCanvas);
		drawBottomRightCorner(bitmapCanvas);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		bitmap.recycle();
	}

}
