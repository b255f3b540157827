/*
 * Click handler for a row's bad-rating button: it keeps the row position and data array and passes
 * them to submitEvaluate with rating "3".
 */
package com.evnoza.app;

import android.view.View;

class BadClickListener implements View.OnClickListener {

	final EvaluateAdapter adapter;
	private final int position;
	private final Object[] item;

	BadClickListener(EvaluateAdapter adapter1, int i, Object obj[]) {
		adapter = adapter1;
		position = i;
		item = obj;
	}

	public void onClick(View view) {
		adapter.popup.submitEvaluate(position, item, "3");//1-好评 2-中评 3-差评
	}
}
