package hnz.wheel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import com.evnoza.map.ScreenSize;

/**
 * MATRIX scale type; the shown matrix is baseMatrix followed by suppMatrix, and getScale reads
 * only suppMatrix.
 */
public class ZoomImageView extends ImageView {
	protected Matrix baseMatrix = new Matrix();

	protected Matrix suppMatrix = new Matrix();

	private final Matrix displayMatrix = new Matrix();

	private final float[] matrixValues = new float[9];

	protected Bitmap bitmap = null;

	int primaryIndex = -1;

	int secondaryIndex = -1;

	float maxScale = 2.0f;

	float minScale;

	/** 图片适应窗口的，缩放倍数 */
	private float fitScale;

	protected Handler handler = new Handler();

	private int imageHeight;

	private int imageWidth;

	float scrollOffset = 0f;

	/**
	 * Default view constructor
	 *
	 * @param c
	 *            context
	 * @param width
	 *            image width
	 * @param height
	 *            image height
	 */
	public ZoomImageView(Context c, int width, int height) {
		super(c);
		imageHeight = height;
		imageWidth = width;
		setMatrixScaleType();

	}

	/** 获取图片用自适应屏幕的放大倍率 */
	private void computeFitScale() {
		// Takes the smaller ratio so the whole image fits, e.g. screen 480x800 and image 960x800
		// give min(0.5, 1.0) = 0.5; a zero image size yields Infinity.
		float hScale = (float) ScreenSize.size[0] / imageWidth;
		float wScale = (float) ScreenSize.size[1] / imageHeight;
		fitScale = Math.min(hScale, wScale);
	}

	/**
	 * Checks and sets the ScaleType to MATRIX
	 *
	 */
	private void setMatrixScaleType() {
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Returns the X scale value of the supplied Matrix.
	 *
	 * @param matrix
	 *            source Matrix to translate
	 * @return float value of X scale
	 */
	protected float getMatrixScaleX(final Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	/**
	 * Returns the float value for the required translate, scale, or skew data.
	 *
	 * @param matrix
	 *            source Matrix to translate
	 * @return float value of indexed position
	 */
	protected float getMatrixValue(final Matrix matrix, final int whichValue) {
		matrix.getValues(matrixValues);
		// minScale is refreshed on every matrix read to half the screen width over the image
		// width, e.g. 480 / 2 / 960 = 0.25; before any read it is 0.
		minScale = ScreenSize.size[0] / 2.0f / imageWidth;
		return matrixValues[whichValue];
	}

	/**
	 * This function will keep the image centered after a translate or zoom.
	 */
	public void centerImage() {
		// Centres only along an axis where the scaled image is smaller than the screen, e.g. w =
		// 240 on 480 gives mx = 120; the offset adds to the existing translation.
		final float w = imageWidth * getScale();
		final float h = imageHeight * getScale();
		final float dw = ScreenSize.size[0] - w;
		final float dh = ScreenSize.size[1] - h;
		final float mx = dw > 0 ? dw / 2 : 0;
		final float my = dh > 0 ? dh / 2 : 0;
		translateBy(mx, my);
		setImageMatrix(getImageViewMatrix());
	}

	protected void zoomToCenter(final float scale) {
		zoomAt(scale, getWidth() / 2f, getHeight() / 2f);
	}

	/**
	 * Translate the ImageView by the specified x/y offsets.
	 *
	 * @param x
	 *            x offset to translate
	 * @param y
	 *            y offset to translate
	 */
	// Combines a supplemental translation with the existing matrix.
	public void translateBy(final float x, final float y) {
		suppMatrix.postTranslate(x, y);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Zoom to the specified scale, anchored at the specified coordinates. If
	 * you'd like to experiment, add dx and dy parameters to the
	 * suppMatrix.postScale call to enable panning while zooming.
	 *
	 * @param scale
	 *            the new scale
	 * @param x
	 *            the x anchor coordinate
	 * @param y
	 *            the y anchor coordinate
	 */
	// Scales the image to the specified value.
	// Also, scales the image about a pixel of your choice.
	protected void zoomAt(float scale, final float x, final float y) {

		// Clamps to [minScale, maxScale], using minScale as the last matrix read left it.
		if (scale > maxScale) {
			scale = maxScale;
		} else if (scale < minScale) {
			scale = minScale;
		}

		// postScale multiplies the current scale, so the factor is target over current, e.g. 0.5
		// to 1.0 posts 2.0 about (x, y).
		final float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, x, y);
		setImageMatrix(getImageViewMatrix());
		keepInBounds(true, true);

	}

	/**
	 * Animates a zoom to the specified scale, anchored at the specified
	 * coordinates, over the given duration in milliseconds.
	 *
	 * @param scale
	 *            the new scale
	 */
	protected void animateZoom(final float scale, final float x,
			final float y, final float animationSmoothness) {
		// Linear rate per millisecond, e.g. 0.5 to 1.0 over 200 gives 0.0025 per ms.
		final float incrementPerMs = (scale - getScale()) / animationSmoothness;
		final float startScale = getScale();
		final long startTime = System.currentTimeMillis();

		handler.post(new ZoomAnimation(this, animationSmoothness, startTime,
				startScale, incrementPerMs, x, y));
	}

	/**
	 * This method does nothing without a bitmap, otherwise it maps the bitmap
	 * rectangle with the current image matrix. The mapped rectangle is
	 * compared against the view bounds to center the image or to shift it
	 * back inside the view along the requested axes.
	 *
	 * @param isXDir
	 *            axis XDir true
	 * @param isYDir
	 *            axis YDir true
	 */
	// Readjust the translation to constrain the image to the ImageView if
	// panning isn't desired.
	protected void keepInBounds(final boolean isXDir, final boolean isYDir) {
		if (bitmap != null) {
			final Matrix m = getImageViewMatrix();
			final RectF rect = new RectF(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			m.mapRect(rect);

			final float height = rect.height();
			final float width = rect.width();
			float deltaX = 0;
			float deltaY = 0;

			if (isXDir) {
				final int viewWidth = getWidth();
				if (width < viewWidth) {
					// Smaller than the view it is centred; larger, any gap at the left or right
					// edge is closed. Y follows the same rule.
					deltaX = (viewWidth - width) / 2 - rect.left;
				} else if (rect.left > 0) {
					deltaX = -rect.left;
				} else if (rect.right < viewWidth) {
					deltaX = viewWidth - rect.right;
				}
			}

			if (isYDir) {
				final int viewHeight = getHeight();
				if (height < viewHeight) {
					deltaY = (viewHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					deltaY = -rect.top;
				} else if (rect.bottom < viewHeight) {
					deltaY = getHeight() - rect.bottom;
				}
			}
			translateBy(deltaX, deltaY);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * Animates a vertical ImageView translation over the given duration.
	 *
	 * @param velocity
	 *            total vertical offset
	 * @param duration
	 *            animation duration in milliseconds
	 */
	// Runnable is adapted for panning
	protected void
			animateFling(final float velocity, final float duration) {
		scrollOffset = 0;
		final long startTime = System.currentTimeMillis();
		// Constant speed: the total offset divided by duration gives pixels per millisecond.
		final float velocityY = velocity / duration;
		handler.post(new FlingAnimation(this, duration, startTime, velocityY));
	}

	/**
	 * The height of the ImageView bitmap.
	 *
	 * @return ImageView bitmap's height
	 */
	public int getImageHeight() {
		return imageHeight;
	}

	/**
	 * Returns the base matrix combined with the supplemental matrix.
	 *
	 * @return the display matrix.
	 */
	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * The width of the ImageView bitmap.
	 *
	 * @return ImageView bitmap's width
	 */
	public int getImageWidth() {
		return imageWidth;
	}

	/**
	 * The current view x/y scale.
	 *
	 * @return the scale delta
	 */
	protected float getScale() {
		return getMatrixScaleX(suppMatrix);
	}

	/**
	 * The auto fit scale.
	 *
	 * @return the scale
	 */
	public float getScaleRate() {
		return fitScale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// When wider than the screen, horizontal position stays free for panning; vertical is
		// always constrained.
		float w = imageWidth * getScale();
		float h = imageHeight * getScale();
		if (w > ScreenSize.size[0]) {
			keepInBounds(false, true);
		} else {
			keepInBounds(true, true);
		}

		super.onDraw(canvas);
	}

	/**
	 * Used to distinguish a long or short press of the "back" key.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
			return super.onKeyDown(keyCode, event);
		}
		// Tracking lets onKeyUp check isTracking; repeated presses fall through.
		event.startTracking();
		return true;
	}

	/**
	 * Handle the "back" key after releasing.
	 */
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// Back zooms out to 1.0 only when zoomed past 1.0; otherwise default back handling runs.
		if (keyCode != KeyEvent.KEYCODE_BACK || !event.isTracking()
				|| event.isCanceled() || getScale() <= 1.0f) {
			return super.onKeyUp(keyCode, event);
		}
		zoomToCenter(1.0f);
		return true;
	}

	/**
	 * Change the bitmap with a new one and fit it to the screen.
	 *
	 * @param bmp
	 *            Bitmap to use
	 */
	@Override
	public void setImageBitmap(final Bitmap bmp) {
		super.setImageBitmap(bmp);
		// Must be set before zoomAt, because keepInBounds does nothing without a bitmap.
		bitmap = bmp;
		// The fit scale uses imageWidth and imageHeight, not the bitmap's own size.
		computeFitScale();
		zoomAt(fitScale, (ScreenSize.size[0] / 2.0f), (ScreenSize.size[1] / 2.0f));
		centerImage();
	}

	/**
	 * Manually sets the height of the bitmap.
	 *
	 * @param height
	 *            bitmap's height
	 */
	public void setImageHeight(final int height) {
		// Does not recompute the fit scale.
		imageHeight = height;
	}

	/**
	 * Manually sets the width of the bitmap.
	 *
	 * @param width
	 *            bitmap's width
	 */
	public void setImageWidth(final int width) {
		imageWidth = width;
	}
}
