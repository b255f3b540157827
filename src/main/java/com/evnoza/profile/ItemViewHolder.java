/*
 * View holder for a row's user-name and content text views.
 */
package com.evnoza.profile;

import android.widget.TextView;

class ItemViewHolder{
    TextView userName;
    TextView content;
}
