/*
 * Closes the dialog it was given and opens a confirmation message dialog through DialogHelper;
 * accepting that dialog runs BlacklistResultCallback, which does the blacklisting.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;

class BlacklistConfirmListener implements View.OnClickListener {

    private final AlertDialog dialog;
    final PersonalInfoFragment owner;

    BlacklistConfirmListener(PersonalInfoFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogParams params = new DialogParams();
        params.activity = this.owner.activity;
        params.content = "已被列入黑名单，如需解除请在设置-黑名单中操作 加入黑名单后，对方将无法与你交流了，确认拉黑吗？";
        params.title = "提示";
        params.subtitle = "取消";
        params.submitText = "确定";
        // The callback receives this listener and reaches the fragment through its owner field.
        params.onSure = new BlacklistResultCallback(this);
        DialogHelper helper = new DialogHelper();
        helper.showMessageDialog(params);
        this.dialog.dismiss();
    }
}
