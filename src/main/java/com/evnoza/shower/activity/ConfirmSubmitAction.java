/*
 * Callback that opens a confirmation dialog warning that the gender cannot be changed once
 * submitted. Confirming runs RefreshRandomPicture, which applies the chosen value.
 */
package com.evnoza.shower.activity;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;

//创建一个新的接口实现类(确认提交)
class ConfirmSubmitAction implements Callback {
	
	private final DialogHelper dialogHelper;
	
    final PersonalInfoClickListener activity;

	ConfirmSubmitAction(PersonalInfoClickListener activity1,DialogHelper dh) {	// 匿名内部类的构造方法
		super();
		this.activity = activity1;
		this.dialogHelper = dh;
	}

	@Override
	public void perform() {
		DialogParams dp = new DialogParams();
		dp.activity = activity.activity;
		dp.content = "亲，性别一经提交，不可修改哟~~ ";
		dp.title = "提示";
		dp.subtitle = "取消";
		dp.submitText = "确认";
		// The helper passed in at construction, not the new one that shows this dialog, supplies
		// the selection that is read on confirm.
		dp.onSure = new RefreshRandomPicture(ConfirmSubmitAction.this, dialogHelper);
		new DialogHelper().showMessageDialog(dp);
	}
}
