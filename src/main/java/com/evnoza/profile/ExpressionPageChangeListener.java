package com.evnoza.profile;

import android.support.v4.view.bc;

import com.evnoza.app.agreement.R;

/**
 * Keeps the page dots in step with the smiley pager.
 */
class ExpressionPageChangeListener implements bc {
	final MessageEditFragment owner;
	
	ExpressionPageChangeListener(MessageEditFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a(int position) {
		// position must be below both pageCount and the length of indicators. Every other dot is
		// reset.
		for (int i = 0; i < owner.pageCount; i++) {
			owner.indicators[position].setBackgroundResource(R.drawable.page_indicator_focused);
			if (position != i) {
				owner.indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void b(int state) {
	}
}
