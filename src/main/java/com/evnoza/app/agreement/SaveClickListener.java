/*
 * Saves the viewer's current picture under a name made of CommonUtil.currentDate, a dash and
 * CommonUtil.randomDigits(10, 10). The name carries no extension.
 */
package com.evnoza.app.agreement;

import android.view.View;

import com.evnoza.uitl.CommonUtil;

/**
 * 图片保存到SD卡按钮事件
 */
class SaveClickListener implements View.OnClickListener {
	final PictureInfoActivity owner;

	SaveClickListener(PictureInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String fileName = CommonUtil.currentDate() + "-"
				+ CommonUtil.randomDigits(10, 10);
		owner.saveBitmap(owner.picture, fileName);
	}
}
