/*
 * Handles replies to the report requests sent by the four reason listeners. Message codes 1 and 3
 * toast net_err and code 2 toasts no_avilable_net. Code 4 carries a ResponseData whose result is
 * shown to the user; any other code is ignored.
 */
package com.evnoza.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

//举报结果回调处理类
class ReportResultHandler extends Handler
{
	final MessageBoardAdapter adapter;

	ReportResultHandler(MessageBoardAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		ResponseData response;
		RegCheckNumResponse responseResult;
		
		switch (msg.what)
		{
			case 1:
				Toast.makeText(adapter.activity, R.string.net_err, 2000).show();
				break;
			case 2:
				Toast.makeText(adapter.activity, R.string.no_avilable_net, 2000).show();
				break;			
			case 3:
				Toast.makeText(adapter.activity, R.string.net_err, 2000).show();
				break;
			case 4:
				response = (ResponseData) msg.obj;
				responseResult = response.getResult();
				// A missing result ends handling with no toast.
				if(responseResult == null) return;

				int state = responseResult.getState();

				// State 1000 and every other state both toast the server's content text, so the
				// user always sees the server's own wording whether the report succeeded or not.
				if (state == 1000)
				{
					Toast.makeText(adapter.activity, responseResult.getContent(), 2000).show();
				}
				else {
					Toast.makeText(adapter.activity, responseResult.getContent(), 2000).show();
				}
				break;
		}
	}
}
