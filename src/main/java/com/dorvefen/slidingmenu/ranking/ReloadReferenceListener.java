/*
 * Resubmits the same reference request that onActivityCreated sends, with the same arguments.
 * Another reply then reaches referenceHandler, which shows the next page of references.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class ReloadReferenceListener implements View.OnClickListener
{
	final WriteWishFragment host;

	ReloadReferenceListener(WriteWishFragment ho)
	{
		host=ho;
	}

	@Override
	public void onClick(View v)
	{
		  RequestTask reference=new RequestTask(host.activity, host.referenceHandler,host.userId, "http://www.app-server.example/app.php/Wish/get_wish_reference", 41);
		  RequestMonitor.getInstance().submit(reference, 1);
	}

}
