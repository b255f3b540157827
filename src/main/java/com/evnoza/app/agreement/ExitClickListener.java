/*
 * Handles the exit button. Before finishing the recording screen, it shows
 * GiftEvaluatePopup.getInstance(2).show2 if GiftEvaluateDatabase holds any rows and
 * AppState.evaluateShown is false. It then sets that flag, so the popup appears only once while
 * the flag stays set.
 */
package com.evnoza.app.agreement;

import android.view.View;

import com.evnoza.app.AppState;
import com.evnoza.app.GiftEvaluatePopup;
import com.evnoza.database.GiftEvaluateDatabase;

import java.util.List;

/**
 * 退出按钮事件
 */
class ExitClickListener implements View.OnClickListener {
	final RecordActivity activity;

	ExitClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		GiftEvaluateDatabase giftEvaluateDatabase = new GiftEvaluateDatabase(activity); 
		List l = giftEvaluateDatabase.queryAll();
		
		if (l != null && l.size() > 0) {
			if (!AppState.evaluateShown) {
				GiftEvaluatePopup.getInstance(2).show2(activity);
				AppState.evaluateShown = true;
			}
		}
		activity.finish();
	}
}
