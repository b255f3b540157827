/*
 * Opens a confirm dialog when a history row's close button is tapped. It wires a do-nothing cancel
 * callback and a confirm callback that deletes the row.
 */
package com.evnoza.profile;

import android.view.View;

import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;

class DeleteClickListener implements View.OnClickListener {
     final HistoryAdapter adapter;
     private final Object[] item;
     private final int position;

    DeleteClickListener(HistoryAdapter adapter, Object[] item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog runs in the fragment's activity. The row array and position captured when the
        // row was bound are handed on unchanged to the confirm callback.
        DialogParams params = new DialogParams();
        DialogHelper dialogHelper = new DialogHelper();
        params.activity = this.adapter.owner.activity;
        params.content = "确定删除此历史约会？";
        params.title = "提示";
        params.subtitle = "取消";
        params.submitText = "删除";
        params.onCancel = new DeleteHistoryCancelCallback(this);
        params.onSure = new DeleteHistoryConfirmCallback(this, this.item, this.position);
        dialogHelper.showMessageDialog(params);
    }
}
