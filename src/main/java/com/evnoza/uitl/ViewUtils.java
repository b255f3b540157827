package com.evnoza.uitl;

import android.graphics.ColorMatrix;
import android.view.View;

/**
 * Press and focus feedback: the view is brightened with highlightMatrix and restored with
 * normalMatrix.
 */
public class ViewUtils {

	public static final ColorMatrix highlightMatrix = new ColorMatrix(new float[] {
			1, 0, 0, 0, 50,
			0, 1, 0, 0, 50,
			0, 0, 1, 0, 50,
			0, 0, 0, 1, 0 });
	public static final ColorMatrix normalMatrix = new ColorMatrix();

	public static void applyClickEffect(View view) {
		view.setOnTouchListener(new ColorFilterTouchListener());
		view.setOnFocusChangeListener(new ColorFilterFocusListener());
	}
}
