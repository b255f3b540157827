/*
 * Abstract ImageView that draws its drawable, stretched to the view's size, into an offscreen
 * layer. It then draws a mask bitmap from the subclass over that layer with DST_IN, so only pixels
 * under the mask's opaque areas remain. The mask is made lazily by createMask and remade if it has
 * been recycled. The paint is also built on the first draw.
 */
package hnz.wheel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public abstract class MaskedImageView extends ImageView {
	/**
	 * DST_IN keeps the drawn image and scales each pixel by the mask's alpha at that point.
	 */
	private static final Xfermode maskXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);

	private Bitmap maskBitmap;

	private Paint paint;

	public MaskedImageView(Context context) {
		super(context);
	}

	public MaskedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Called during drawing whenever no live mask exists; the result is drawn at the view's
	 * top-left at its own size, without scaling.
	 */
	abstract public Bitmap createMask();

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();

		if (drawable != null) {
			int sc = -1;
			try {
				if (paint == null) {
					paint = new Paint();
					paint.setFilterBitmap(false);
					paint.setXfermode(maskXfermode);
				}

				// The separate layer confines the mask to this view's own drawing, so it does not
				// cut into what is already on the canvas.
				sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
						Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
								| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
								| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
								| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				drawable.setBounds(0, 0, getWidth(), getHeight());
				drawable.draw(canvas);
				if (maskBitmap == null || maskBitmap.isRecycled()) {
					maskBitmap = createMask();
				}
				canvas.drawBitmap(maskBitmap, 0f, 0f, paint);
				canvas.restoreToCount(sc);
			} catch (Exception e) {
				// sc is still -1 if saveLayer itself failed, and then there is nothing to restore.
				if (sc != -1) {
					canvas.restoreToCount(sc);
				}
				Log.e("MaskedImageView", new StringBuilder()
						.append("Attempting to draw with recycled bitmap. View ID = ")
						.append(getId()).toString(), e);
			}
		}
	}
}
