/*
 * Image-loader callback that, on a non-null bitmap, checks a URI list shared by every instance. It
 * runs a 500 ms fade only for URIs not yet listed, then adds the URI to the list.
 */
package com.evnoza.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// Fades an image in only the first time its URI is shown
class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    static final List displayedUris = Collections.synchronizedList(new LinkedList());



	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(null != loadedImage)
		{
			// The target view must be an ImageView, or this cast throws ClassCastException.
			ImageView imageView = (ImageView)view;
			boolean firstDisplay = !displayedUris.contains(imageUri);
			if (firstDisplay)
			{
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUris.add(imageUri);
			}
		}
	}
}
