/*
 * Handles replies to the reference request on the looper of the thread that built the fragment.
 * Codes 1 and 3 show a network-error toast and code 2 shows a no-network toast. Code 4 appends the
 * returned list to references and shows the page at pageIndex.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;

import java.util.ArrayList;

class ReferenceHandler extends Handler
{
	final WriteWishFragment host;

	ReferenceHandler(WriteWishFragment ho)
	{
		super();
		host=ho;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
	    {
	    case 1:
	    	Toast.makeText(host.activity, R.string.net_err, 2000).show();
	    	break;
	    case 2://无网络
	    	Toast.makeText(host.activity, R.string.no_avilable_net, 2000).show();
	    	break;
	    case 3:
	    	Toast.makeText(host.activity, R.string.net_err, 2000).show();
	    	break;
	    case 4://成功
	    {
	    	ResponseData rd=(ResponseData)msg.obj;
	    	ArrayList  all=rd.getList();
	    	host.references.addAll(all);
	    	// Each success advances one page. With pageSize 5, the first reply shows items 0-4 and
	    	// the next shows items 5-9 of the grown list.
	    	ArrayList  references=host.getReferencePage(host.pageIndex, host.pageSize);
	    	host.showReferences(references);
	    	host.pageIndex++;
	    	break;
	    }
	    }
		
	}

}
