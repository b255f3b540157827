package com.dorvefen.slidingmenu.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a text of an AutoScrollTextView about its horizontal centre line, from one angle to
 * another, as on a drum. An incoming turn starts pushed back and comes forward; an outgoing one
 * moves back. turnUp selects the direction the drum turns in.
 */
public class Rotate3dAnimation extends Animation {

	private final AutoScrollTextView textView;
	private final float fromDegrees;
	private final float toDegrees;
	private final boolean turnIn;
	private final boolean turnUp;
	private Camera camera;
	private float centerX;
	private float centerY;

	public Rotate3dAnimation(AutoScrollTextView textView, float fromDegrees, float toDegrees,
			boolean turnIn, boolean turnUp) {
		this.textView = textView;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.turnIn = turnIn;
		this.turnUp = turnUp;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
		centerX = textView.getWidth() / 2;
		centerY = textView.getHeight() / 2;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		// An incoming text moves from one edge to the centre, an outgoing one from the centre to
		// the other edge, and both lie deeper the nearer they are to the edge.
		float progress = turnIn ? 1.0f - interpolatedTime : interpolatedTime;
		float dy = (turnIn == turnUp ? centerY : -centerY) * progress;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0.0f, 0.0f, centerY * progress);
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY + dy);
	}
}
