package com.evnoza.shower.dialog;

import android.graphics.Bitmap;

import com.d.a.b.d_2;
import com.evnoza.app.agreement.R;

public class DisplayOptionsFactory {


    /**
     * Uses the same drawable in all three image slots and passes radius through unchanged. RGB_565
     * stores 2 bytes per pixel and has no alpha.
     */
    public d_2 buildOptions(final int radius) {
        return new com.d.a.b.f()
                .a(R.drawable.rankingbag2)
                .b(R.drawable.rankingbag2)
                .c(R.drawable.rankingbag2)
                .b(true)
                .c(true)
                .a(new com.d.a.b.c.b_2(radius))
                .a(Bitmap.Config.RGB_565)
                .a(com.d.a.b.a.e.EXACTLY_STRETCHED)
                .a();
    }

}
