/*
 * On a tap, passes the full-size bitmap of a chat picture to the host's sendPictureMessage.
 */
package com.evnoza.profile;

import android.graphics.Bitmap;
import android.view.View;

class ViewPictureListener implements View.OnClickListener {
    final ChatAdapter adapter;
    /**
     * This is the full bitmap, not the scaled thumbnail shown in the row.
     */
    private final Bitmap bitmap;

    ViewPictureListener(ChatAdapter adapter, Bitmap bitmap) {
        this.adapter = adapter;
        this.bitmap = bitmap;
    }

    public void onClick(View view) {
        this.adapter.host.sendPictureMessage(this.bitmap);
    }
}
