package hnz.wheel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Round avatar: its image cut to the oval of the view. It keeps the url of its image.
 */
public class CircularImage extends MaskedImageView {

	private String uri;

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		int width = Math.max(1, getWidth());
		int height = Math.max(1, getHeight());
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		new Canvas(mask).drawOval(new RectF(0.0f, 0.0f, width, height), paint);
		return mask;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * Drops the image so its memory can be freed. The bitmap is not recycled, since the image
	 * loader's memory cache may still hold it.
	 */
	public void recycle() {
		setImageBitmap(null);
	}
}
