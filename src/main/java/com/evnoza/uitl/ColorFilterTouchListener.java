/*
 * Shows press feedback: on ACTION_DOWN the view is tinted with ViewUtils.highlightMatrix, and on
 * ACTION_UP or ACTION_CANCEL the normal matrix is restored. Targets are chosen as in the focus
 * listener: an ImageView's image if it has one, otherwise the background. Other actions, such as
 * moves, leave the current tint in place.
 */
package com.evnoza.uitl;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ColorFilterTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				if (imageView.getDrawable() != null) {
					imageView.getDrawable().setColorFilter(new ColorMatrixColorFilter(ViewUtils.highlightMatrix));
				} else {
					view.getBackground().setColorFilter(new ColorMatrixColorFilter(ViewUtils.highlightMatrix));
					view.setBackgroundDrawable(view.getBackground());
				}
			} else {
				view.getBackground().setColorFilter(new ColorMatrixColorFilter(ViewUtils.highlightMatrix));
				view.setBackgroundDrawable(view.getBackground());
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			if (view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				if (imageView.getDrawable() != null) {
					imageView.getDrawable().setColorFilter(new ColorMatrixColorFilter(ViewUtils.normalMatrix));
				} else {
					view.getBackground().setColorFilter(new ColorMatrixColorFilter(ViewUtils.normalMatrix));
					view.setBackgroundDrawable(view.getBackground());
				}
			} else {
				view.getBackground().setColorFilter(new ColorMatrixColorFilter(ViewUtils.normalMatrix));
				view.setBackgroundDrawable(view.getBackground());
			}
		}
		// Returning false leaves the touch unconsumed, so the view's own click and long-press
		// handling still run.
		return false;
	}
}
