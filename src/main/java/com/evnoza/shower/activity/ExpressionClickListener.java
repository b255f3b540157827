/*
 * Appends the smiley at a fixed index of SmileyManager.smileyTexts to the broadcast input as a
 * rendered span.
 */
package com.evnoza.shower.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.evnoza.app.SmileyManager;

class ExpressionClickListener implements OnClickListener {
	
	private final int index;
    final ExpressionPagerAdapter adapter;
	
	ExpressionClickListener(ExpressionPagerAdapter adapter1,int index1) { // 匿名内部类的构造方法
		this.adapter = adapter1;
		index = index1;
	}

	@Override
	public void onClick(View arg0) {
		String currentStr = adapter.activity.contentEdit.getText().toString();
		String viewStr = SmileyManager.smileyTexts[index];
		// The cap compares the current text length plus the code's length with 50. Example: with
		// 45 characters typed, a 6-character code makes 51 and is refused.
		if((currentStr == null) || (currentStr.length() + viewStr.length() > 50)) {
			return;
		}
		CharSequence span = SmileyManager.getInstance(adapter.activity).replaceSmileys(viewStr);
		adapter.activity.contentEdit.append(span);
	}
}
