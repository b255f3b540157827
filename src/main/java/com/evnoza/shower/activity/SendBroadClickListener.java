/*
 * Dispatches clicks on the broadcast compose screen by view id: back, send, colour panel toggle,
 * super toggle, the @ picker and the face panel toggle. It reads and writes the activity's
 * broadType, facePanelShown and keyboardShown, the same fields that ColorItemClickListener,
 * ClosePanelClickListener and DialogResultListener maintain.
 */
package com.evnoza.shower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.evnoza.app.agreement.R;
import com.evnoza.app.AppState;

class SendBroadClickListener implements OnClickListener {
	
    final SendBroadActivity activity;
	
	SendBroadClickListener(SendBroadActivity activity1) { // 匿名内部类的构造方法
		this.activity = activity1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back1:
			// The keyboard is hidden only when the flag says it is shown, and this happens before
			// the activity closes.
			if(activity.keyboardShown) {
				activity.inputManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
			}
			activity.finish();
			break;
		case R.id.go1:// 发送
			AppState.needRefresh = false;
			// broadType maps to the sendBroad argument: 2 sends 4, 3 sends 2, and any other value
			// sends 3.
			switch(activity.broadType) {
			case 2:
				activity.sendBroad(4);
				break;
			case 3:
				activity.sendBroad(2);
				break;
			default:
				activity.sendBroad(3);
			}
			// Result code 100 is set before finish, so the caller receives it with the closing
			// result.
			activity.setResult(100);
			activity.finish();
			break;
		case R.id.activity_send_broad_color_broad:// 颜色按钮
			// The colour grid is toggled by its current visibility; a pick in the grid hides it
			// again.
			if (activity.colorPanel.isShown()) {
				activity.colorPanel.setVisibility(View.GONE);
			} else {
				activity.colorPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.activity_send_broad_super_broad:// 超级按钮
			// Coming from a colour broadcast, super clears the colour button and sets type 3; the
			// text colour set earlier stays as it is.
			if(activity.broadType == 2) {
				activity.colorButton.setImageResource(R.drawable.room_color_message_no);
				if(activity.broadType == 3) { // 说明点过超级按钮但未取消
					activity.broadTypeText.setText(activity.getResources().getString(R.string.normal_broad));
					activity.superButton.setImageResource(R.drawable.room_super_message_no);
					activity.broadType = 1;
				} else {
					activity.broadTypeText.setText(activity.getResources().getString(R.string.super_broad));
					activity.superButton.setImageResource(R.drawable.room_super_message_yes);
					activity.colorButton.setImageResource(R.drawable.room_color_message_no);
					activity.broadType = 3;
				}
			} else {
				// Otherwise the button toggles the type: 1 becomes 3, and 3 becomes 1.
				if(activity.broadType == 3) { // 说明点过超级按钮但未取消
					activity.broadTypeText.setText(activity.getResources().getString(R.string.normal_broad));
					activity.superButton.setImageResource(R.drawable.room_super_message_no);
					activity.broadType = 1;
				} else {
					activity.broadTypeText.setText(activity.getResources().getString(R.string.super_broad));
					activity.superButton.setImageResource(R.drawable.room_super_message_yes);
					activity.broadType = 3;
				}
			}
			break;
		case R.id.activity_send_broad_at_broad:// @按钮
			Intent i = new Intent(activity, BroadSearchActivity.class);
			Bundle b = new Bundle();
			// The picker receives the current @ list and the input's length, and its reply arrives
			// under request code 1.
			b.putStringArrayList("alt_data", activity.altData);
			b.putInt("currTextSize", activity.contentEdit.getText().toString().length());
			i.putExtras(b);
			activity.startActivityForResult(i, 1);
			break;
		case R.id.activity_send_broad_face_broad:// 表情按钮
			// Closing the panel toggles the keyboard when the flag says it is hidden. Opening it
			// focuses the input and hides a shown keyboard.
			if(activity.facePanelShown) {// 表情面板已显示
				activity.faceButton.setImageResource(R.drawable.room_text_button_bg);
				activity.facePanel.setVisibility(View.GONE);
				if(!activity.keyboardShown) {
					activity.inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				activity.facePanelShown = false;
			} else {
				activity.faceButton.setImageResource(R.drawable.room_face_button_bg);
				activity.facePanel.setVisibility(View.VISIBLE);
				activity.contentEdit.requestFocus();
				if(activity.keyboardShown) {
					activity.inputManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
				}
				activity.facePanelShown = true;
			}
			break;
		}
		
	}
}
