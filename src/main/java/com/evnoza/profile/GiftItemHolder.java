/*
 * Caches a gift cell's image and text views in the view's tag for reuse.
 */
package com.evnoza.profile;

import android.widget.ImageView;
import android.widget.TextView;

class GiftItemHolder
{
	ImageView icon;

	TextView label;

	final GiftGridAdapter adapter;

	GiftItemHolder(GiftGridAdapter giftgridadapter)
	{
		super();
		adapter = giftgridadapter;
	}
}
