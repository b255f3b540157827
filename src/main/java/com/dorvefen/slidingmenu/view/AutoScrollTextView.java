/*
 * TextSwitcher that builds its own text children and flips between them with 3D rotations. The
 * constructor reads a text size, then creates four 500 ms accelerating Rotate3dAnimation objects
 * and installs the upward pair as the default in and out animations. bindAnimationListener
 * reinstalls that pair and attaches a ScrollAnimationListener to the incoming animation.
 */
package com.dorvefen.slidingmenu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evnoza.app.agreement.Styleable;

public class AutoScrollTextView extends TextSwitcher implements
		ViewSwitcher.ViewFactory {

	public AutoScrollTextView(Context context) {
		this(context, null);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleable.auto3d);
		// Index 0 of the styled attribute array, defaulting to 16 when the attribute is absent.
		textSize = a.getDimension(0, 16f);
		a.recycle();
		this.context = context;
		// Must come after the textSize and context assignments, because setFactory immediately
		// asks makeView for both child views.
		initAnimations();
	}

	private Rotate3dAnimation createRotation(float startDegree,
			float endDegree, boolean backFlag, boolean reverseFlag) {
		Rotate3dAnimation rotation = new Rotate3dAnimation(this,
				startDegree, endDegree, backFlag, reverseFlag);
		rotation.setDuration(500);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}

	private void initAnimations() {
		setFactory(this);
		// Each rotation turns a quarter circle: for example, the upward incoming view goes from
		// -90 to 0 degrees while the outgoing view goes from 0 to 90.
		rotateInUp = createRotation(-90f, 0f, true, true);
		rotateOutUp = createRotation(0f, 90f, false, true);
		rotateInDown = createRotation(90.f, 0f, true, false);
		rotateOutDown = createRotation(0f, -90f, false, false);
		setInAnimation(rotateInUp);
		setOutAnimation(rotateOutUp);
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(textSize);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setSingleLine();
		return textView;
	}

	public void bindAnimationListener() {
		// The identity checks avoid resetting animations that are already installed.
		if (getInAnimation() != rotateInUp) {
			setInAnimation(rotateInUp);
		}
		if (getOutAnimation() != rotateOutUp) {
			setOutAnimation(rotateOutUp);
		}
		rotateInUp.setAnimationListener(new ScrollAnimationListener(
				this));
	}

	public void setOnRotate3dAnimationmInUp(MarqueeListener rotateListener) {
		this.rotateListener = rotateListener;
	}

	MarqueeListener rotateListener;

	private Rotate3dAnimation rotateInDown;
	private Rotate3dAnimation rotateOutDown;

	private Rotate3dAnimation rotateInUp;
	private Rotate3dAnimation rotateOutUp;

	private float textSize;

	private Context context;
}
