/*
 * Adds a confirmation step to the blacklist button: it builds a message dialog whose sure action
 * is a BlacklistCallback bound to this listener, shows it, and dismisses the options dialog.
 * BlacklistCallback reaches the fragment only through this listener's profile field.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;

class PersonalProfileBlacklistConfirmListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final PersonalProfileFragment profile;

    PersonalProfileBlacklistConfirmListener(PersonalProfileFragment personalProfileFragment, AlertDialog alertDialog) {
        this.profile = personalProfileFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        DialogParams dialogParams = new DialogParams();
        dialogParams.activity = this.profile.activity;
        dialogParams.content = "确定要用尽浑身“破”力拉黑TA吗？";
        dialogParams.title = "提示";
        dialogParams.subtitle = "取消";
        dialogParams.submitText = "确定";
        dialogParams.onSure = new BlacklistCallback(this);
        new DialogHelper().showMessageDialog(dialogParams);
        this.dialog.dismiss();
    }
}
