/*
 * Hides the broadcast screen's expression panel on click, but only when the activity's flag says
 * the panel is shown, and restores the face button's image.
 */
package com.evnoza.shower.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.evnoza.app.agreement.R;

class ClosePanelClickListener implements OnClickListener {
	
    final SendBroadActivity activity;
	
	ClosePanelClickListener(SendBroadActivity activity1) { // 匿名内部类的构造方法
		this.activity = activity1;
	}

	@Override
	public void onClick(View v) {
		// The flag must be cleared after hiding, so that the face button's toggle in
		// SendBroadClickListener opens the panel on its next press instead of closing it again.
		if(activity.facePanelShown) {	// 表情面板显示
			activity.faceButton.setImageResource(R.drawable.room_text_button_bg);
			activity.facePanel.setVisibility(View.GONE);
			activity.facePanelShown = false;
		}
	}
}
