/*
 * Hides the fragment's progress dialog if it is showing; dismissProgress posts it to the
 * fragment's handler.
 */
package com.dorvefen.slidingmenu.ranking;

class DismissProgressRunnable implements Runnable
{
	final WriteWishFragment host;

	DismissProgressRunnable(WriteWishFragment ho)
	{
		host=ho;
	}

	@Override
	public void run()
	{
	 		if(host.progressDialog.isShowing())
	 			host.progressDialog.dismiss();
	
	}

}
