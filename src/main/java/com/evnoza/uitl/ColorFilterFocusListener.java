/*
 * Tints a view with ViewUtils.highlightMatrix when it gains focus and restores
 * ViewUtils.normalMatrix when it loses focus. For an ImageView that has an image, the filter goes
 * on that image; in every other case it goes on the background, which is then set on the view
 * again.
 */
package com.evnoza.uitl;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

public class ColorFilterFocusListener implements View.OnFocusChangeListener {
	@Override 
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				if (imageView.getDrawable() != null) {
					imageView.getDrawable().setColorFilter(new ColorMatrixColorFilter(ViewUtils.highlightMatrix));
				} else {
					// An ImageView with no image falls back to its background, so such a view must
					// have a background or getBackground returns null here.
					view.getBackground().setColorFilter(new ColorMatrixColorFilter(ViewUtils.highlightMatrix));
					view.setBackgroundDrawable(view.getBackground());
				}
			} else {
				// Any view that is not an ImageView is always tinted through its background, which
				// therefore must not be null.
				view.getBackground().setColorFilter(new ColorMatrixColorFilter(ViewUtils.highlightMatrix));
				view.setBackgroundDrawable(view.getBackground());
			}
		} else {
			// Losing focus mirrors the branches above exactly, so the same drawable that was
			// tinted gets its normal filter back.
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
	}
}
