/*
 * Sizes a ZoomImageView so the picture fits the screen without being enlarged, and adds it to this
 * frame. Both constructors read the screen size from the Activity context, pass it to the view as
 * its bounds, and set the image before layoutImage runs.
 */
package com.evnoza.app.agreement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.FrameLayout;

import java.io.File;

class PictureFrameLayout extends FrameLayout {
	private ZoomImageView imageView;
	private int screenWidth;
	private int screenHeight;
	private int bitmapWidth;
	private int bitmapHeight;

	public PictureFrameLayout(Context context, Bitmap bitmap) {
		super(context);
		// The context must be an Activity, or this cast throws.
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		imageView = new ZoomImageView(context, screenWidth, screenHeight);
		imageView.setImageBitmap(bitmap);
		layoutImage(bitmap);
	}

	public PictureFrameLayout(Context context, String path) {
		super(context);
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		imageView = new ZoomImageView(context, screenWidth, screenHeight);
		imageView.setImageURI(Uri.fromFile(new File(path)));
		// The file is decoded again just to read its size, and layoutImage needs a non-null
		// bitmap.
		layoutImage(BitmapFactory.decodeFile(path));
	}
	private void layoutImage(Bitmap bitmap) {
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		// A 1440x1000 bitmap on a 720x1280 screen gives scale 0.5, so the view is 720x500.
		float scale = Math.min(1f, Math.min((float) screenWidth / bitmapWidth,
				(float) screenHeight / bitmapHeight));
		int width = (int) (bitmapWidth * scale);
		int height = (int) (bitmapHeight * scale);
		LayoutParams imageParams = new LayoutParams(width, height);
		imageView.setLayoutParams(imageParams);
		this.addView(imageView);
	}
}
