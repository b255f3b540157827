package com.dorvefen.dodowaterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One item of a wish menu panel.
 */
public class WishImageView extends ImageView {

	public WishImageView(Context context) {
		super(context);
	}

	public WishImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
