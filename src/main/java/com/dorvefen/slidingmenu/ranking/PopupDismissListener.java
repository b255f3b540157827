/*
 * Resets the top bar to room_top_no when the popup built by showPopupMenu closes, whether through
 * dismissPopupMenu, closePopupMenu or the window itself.
 */
package com.dorvefen.slidingmenu.ranking;

import android.widget.PopupWindow;

import com.evnoza.app.agreement.R;

/**
 * 自定义一个Listener，实现android.widget.PopupWindow.OnDismissListener， 实现dismiss方法里把背景恢复成原来的。
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	final BroadcastFragment owner;

	PopupDismissListener(BroadcastFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.topLayout.setBackgroundResource(R.drawable.room_top_no);
	}

}
