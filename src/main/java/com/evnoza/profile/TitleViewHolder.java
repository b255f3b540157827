/*
 * View holder for a header's single title text view.
 */
package com.evnoza.profile;

import android.widget.TextView;

class TitleViewHolder{
    TextView title;
}
