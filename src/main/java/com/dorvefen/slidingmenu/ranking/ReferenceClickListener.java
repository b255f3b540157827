/*
 * Copies the clicked reference's text into the wish box. The view's Integer tag is used as an
 * index into host.references.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

class ReferenceClickListener implements View.OnClickListener
{
	final WriteWishFragment host;

	ReferenceClickListener(WriteWishFragment ho)
	{
		host=ho;
	}

	@Override
	public void onClick(View view)
	{
		int tag=(Integer)view.getTag();
		host.wishContent.setText((CharSequence)host.references.get(tag));
	}

}
