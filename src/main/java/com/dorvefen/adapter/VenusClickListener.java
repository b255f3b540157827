package com.dorvefen.adapter;

import android.view.View;

class VenusClickListener implements View.OnClickListener {
	
	final VenusGridAdapter adapter;

	VenusClickListener(VenusGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The tag is the index into the adapter's items list, set in bindColumn.
		int curIndex = (Integer)view.getTag();
		adapter.listener.onIndexChanged(curIndex);
		
	}

}
