/*
 * Closes the picture viewer by finishing its PictureInfoActivity when the back button is clicked.
 */
package com.evnoza.app.agreement;

import android.view.View;

/**
 * 返回按钮事件
 */
class BackClickListener implements View.OnClickListener {
	final PictureInfoActivity owner;

	BackClickListener(PictureInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
