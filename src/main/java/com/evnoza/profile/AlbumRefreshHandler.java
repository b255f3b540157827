/*
 * Reacts to the result of a request made for AlbumFragment. Codes 1 to 3 show network error
 * toasts. Code 4 reads a RegCheckNumResponse and shows its content; when its state is 1000, it
 * also queues a new album-list request.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.net.ResponseData;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.response.been.RegCheckNumResponse;

// 相册刷新处理器
class AlbumRefreshHandler extends Handler {
	final AlbumFragment fragment;

	AlbumRefreshHandler(AlbumFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
			case 1:
				// 提示错误网络
				Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
				break;
			case 2:
				// 网络无效
				Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
				break;
			case 3:
				// 提交失败、提交无响应
				Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
				break;
			case 4:
				ResponseData data = (ResponseData) msg.obj;
				RegCheckNumResponse checkNumResult = data.getResult();
				
				// A null result shows nothing and queues nothing.
				if(checkNumResult!=null){
					if (checkNumResult.getState() == 1000) {
						// 成功后主动刷新：从网路获取相册数据
						GiftOrderData orderData = new GiftOrderData();
						// 用户ID
						orderData.setUserId(fragment.userId);
						orderData.setUserNick("1");
						// Passing netHandler rather than this handler sends the reload's result
						// through AlbumNetHandler, which updates both the grid and the cache.
						RequestTask task = new RequestTask(fragment.activity, fragment.netHandler, orderData, "http://www.shop.example/app.php/User/lists_albums", 5);
                        // 向请求队列添加新请求
                        RequestMonitor.getInstance().submit(task, 1);
						
						Toast.makeText(fragment.activity, checkNumResult.getContent(), 2000).show();
					}
					else {
						Toast.makeText(fragment.activity, checkNumResult.getContent(), 2000).show();
					}
				}
				break;
		}
	}
}
