package com.dorvefen.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the views the write-wish page fills it with, one per reference text.
 */
public class InviteFrientView extends LinearLayout {

	public InviteFrientView(Context context) {
		super(context);
	}

	public InviteFrientView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
