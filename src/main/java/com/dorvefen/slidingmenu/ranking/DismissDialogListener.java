/*
 * Dismisses the AlertDialog passed at construction when its view is clicked, such as the photo
 * dialog's close button.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
	final WriteWishFragment host;
	private final AlertDialog dlg;

	DismissDialogListener(WriteWishFragment ho, AlertDialog dlg)
	{
		host=ho;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v)
	{
		dlg.dismiss();
	}

}
