/*
 * Deletes from the end of the broadcast input. A trailing "]" removes everything from the last "["
 * onward as one smiley code; otherwise a single character is removed. The remaining text is passed
 * through SmileyManager again so its other codes still render.
 */
package com.evnoza.shower.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.evnoza.app.SmileyManager;

class DeleteExpressionClickListener implements OnClickListener {
	
	final ExpressionPagerAdapter adapter;
	
	DeleteExpressionClickListener(ExpressionPagerAdapter adapter1) {
		this.adapter = adapter1;
	}
	
	@Override
	public void onClick(View arg0) {
		String currentStr = adapter.activity.contentEdit.getText().toString();
		if ((currentStr == null) || (currentStr.length() <= 0)) {
			return;
		}
		String st = currentStr.substring(currentStr.length() - 1);
		int start = currentStr.lastIndexOf("[");
		// Example: "hi[smile]" becomes "hi", while "hi]" with no "[" loses only the "]".
		if ("]".equals(st) && start >= 0) {
			String str = currentStr.substring(0, start);
			CharSequence span = SmileyManager.getInstance(adapter.activity).replaceSmileys(str);
			adapter.activity.contentEdit.setText(span);
		} else {
			String str = currentStr.substring(0, currentStr.length() - 1);
			CharSequence span = SmileyManager.getInstance(adapter.activity).replaceSmileys(str);
			adapter.activity.contentEdit.setText(span);
		}
	}
}
