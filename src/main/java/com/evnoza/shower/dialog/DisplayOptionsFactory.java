/*
 * Builds Universal Image Loader display options that use one placeholder image and cache in both
 * memory and disk.
 */
package com.evnoza.shower.dialog;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;

public class DisplayOptionsFactory {


    public DisplayImageOptions buildOptions(final int radius) {
        // The same drawable covers loading, an empty URI and failure. The int argument is
        // FadeInBitmapDisplayer's fade duration in milliseconds. RGB_565 uses 2 bytes per pixel
        // with no alpha.
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.rankingbag2)
                .showImageForEmptyUri(R.drawable.rankingbag2)
                .showImageOnFail(R.drawable.rankingbag2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(radius))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

}
