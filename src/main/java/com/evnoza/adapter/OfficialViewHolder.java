/*
 * Holds the image view of one OfficialActivityAdapter row, together with the adapter that built
 * it.
 */
package com.evnoza.adapter;

import android.widget.ImageView;

class OfficialViewHolder {
    ImageView imageView;
    final OfficialActivityAdapter adapter;
    OfficialViewHolder(OfficialActivityAdapter adapter) {
        this.adapter = adapter;
    }
}
