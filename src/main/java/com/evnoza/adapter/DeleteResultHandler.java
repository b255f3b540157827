/*
 * Handles the reply to the delete request that ConfirmActionClickListener submits. Message codes 1
 * and 3 toast net_err and code 2 toasts no_avilable_net. Code 4 carries a ResponseData whose
 * result decides the outcome; any other code is ignored.
 */
package com.evnoza.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.profile.DynamicFragment;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;

//删除动态结果回调处理类
class DeleteResultHandler extends Handler
{
	final MessageBoardAdapter adapter;
	
	DeleteResultHandler(MessageBoardAdapter adapter) {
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
				// A missing result ends handling with no toast and no reload.
				if(responseResult == null) return;

				int state = responseResult.getState();

				// State 1000 calls reload on the DynamicFragment found under the tag typeCode22 in
				// the service fragment's manager. Any other state toasts the server's content
				// text.
				if (state == 1000)
				{
					//删除动态，刷新页面
					DynamicFragment fragment = (DynamicFragment) adapter.service.getFragmentManager()
							.findFragmentByTag(AppConstants.typeCode22);
						fragment.reload();
 
				}
				else {
					Toast.makeText(adapter.activity, responseResult.getContent(), 2000).show();
				}
				break;
		}
	}
}
