/*
 * Row click listener that reads the UserExtra at its fixed position from the adapter's items. It
 * then opens the adapter's black dialog with that user id and item id. The flag passed is false
 * only when the user id equals AppConstants.helpTypeCode.
 */
package com.evnoza.adapter;

import android.view.View;

import com.evnoza.model.UserExtra;
import com.evnoza.uitl.AppConstants;

class ItemActionListener implements View.OnClickListener {
    final MessageBoardAdapter2 fragment;
    private final int position;

    ItemActionListener(MessageBoardAdapter2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        //弹出菜单
        if (!((UserExtra) fragment.items.get(position)).getUserId().equals(AppConstants.helpTypeCode)) {
            fragment.showBlackDialog(true, ((UserExtra) fragment.items.get(position)).getUserId(), ((UserExtra) fragment.items.get(position)).getId());
        } else {
            fragment.showBlackDialog(false, ((UserExtra) fragment.items.get(position)).getUserId(), ((UserExtra) fragment.items.get(position)).getId());
        }
    }
}
