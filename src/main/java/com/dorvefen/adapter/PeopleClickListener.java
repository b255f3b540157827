/*
 * Forwards a tapped avatar's tag, which is the person's index in the adapter's list, to the
 * adapter's IndexCallback.
 */
package com.dorvefen.adapter;

import android.view.View;

class PeopleClickListener implements View.OnClickListener {
	
	final PeopleGridAdapter adapter;
	
	PeopleClickListener(PeopleGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int curIndex = (Integer)view.getTag();
		adapter.listener.onIndexChanged(curIndex);
		
	}

}
