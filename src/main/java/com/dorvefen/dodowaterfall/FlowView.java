package com.dorvefen.dodowaterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of one waterfall cell. It keeps the url of its image; isRecycle is true once a load of
 * that url has been started, and false while the cell waits for one.
 */
public class FlowView extends ImageView {

	public boolean isRecycle;
	private String url;
	private int itemHeight;

	public FlowView(Context context) {
		super(context);
	}

	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String get_url() {
		return url;
	}

	public void set_url(String url) {
		this.url = url;
	}

	public void setisRecycle(boolean isRecycle) {
		this.isRecycle = isRecycle;
	}

	public void setItemHight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	/**
	 * Drops the image so its memory can be freed, and marks the cell for loading again. The
	 * bitmap is not recycled, since the image loader's memory cache may still hold it.
	 */
	public void recycle() {
		setImageBitmap(null);
		isRecycle = false;
	}
}
