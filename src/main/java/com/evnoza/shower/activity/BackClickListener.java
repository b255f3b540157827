/*
 * Closes the owning search activity when the bound view is clicked, and changes nothing else.
 */
package com.evnoza.shower.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	
	final BroadSearchActivity activity;
	
	BackClickListener(BroadSearchActivity activity1) { // 匿名内部类的构造方法
		this.activity = activity1;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
