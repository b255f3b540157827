/*
 * Shows or hides owner.progressDialog by message code. Code 1 shows a submitting dialog, code 3 a
 * loading dialog, and code 2 dismisses whichever one is showing.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class PersonalPhotoProgressHandler extends Handler {
	final PersonalPhotoFragment owner;

	PersonalPhotoProgressHandler(PersonalPhotoFragment owner) {
		this.owner = owner;
	}
	
    @Override
    public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
            case 1:
           	// The stored reference is replaced without dismissing an earlier dialog, so a later 2
           	// closes only the newest one.
           	owner.progressDialog   =        DialogUtil.showLoadingDialog(owner.activity, "正在提交...", false);
                    break;
            // Because of the fall-through, the dialog created here is dismissed straight away if
            // it is showing.
            case 3:
            	owner.progressDialog   =        DialogUtil.showLoadingDialog(owner.activity, "正在加载...", false);
            	// 无break，继续执行下面的关闭逻辑
            case 2:
                 if(owner.progressDialog != null&&owner.progressDialog.isShowing()){
                     	owner.progressDialog.dismiss();
                 }
                 break;
            default:
                    break;
            }
    }
	}
