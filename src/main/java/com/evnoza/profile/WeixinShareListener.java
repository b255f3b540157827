/*
 * Shares the current wish as a WeChat web page message from the first button in the share dialog.
 * After dismissing the dialog it creates the API object; if WeChat is missing it shows a toast and
 * does nothing else. Otherwise it registers the app id, links the message to the wish's web page
 * with the wish name and reason as title and description, and shrinks the downloaded head icon
 * into a thumbnail. It then sends the request with scene 0, where MomentsShareListener sends 1.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.evnoza.uitl.AppConstants;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class WeixinShareListener implements OnClickListener {
	final WishClickListener parent;
	private final AlertDialog dialog;

	WeixinShareListener(WishClickListener wishClickListener,
			AlertDialog shareDialog) {
		parent = wishClickListener;
		dialog = shareDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String urlStr = "http://www.appserver.example/"
				+ parent.owner.wishDetail.getHeadIco();
		final String APP_ID = "YOUR_WECHAT_APP_ID"; // 替换为应用从微信开放平台获得的appId;
		IWXAPI wxapi = WXAPIFactory.createWXAPI(parent.owner.activity,
				APP_ID, false);// 实例化API

		boolean supportFlag = wxapi.isWXAppInstalled();
		if (supportFlag) {
			wxapi.registerApp(APP_ID);// 将应用的appId注册到微信

			WXWebpageObject webObj = new WXWebpageObject();
			webObj.webpageUrl = "http://www.appserver.example/index.php/Web/index?id="
					+ parent.owner.wishId;

			WXMediaMessage msg = new WXMediaMessage(webObj);
			msg.title = parent.owner.wishDetail.getName() + "的愿望";
			msg.description = parent.owner.wishDetail.getReason();

			Bitmap bmp = null;
			InputStream in = null;
			try {
				in = new URL(urlStr).openStream();
				bmp = BitmapFactory.decodeStream(in);
				// The thumbnail is scaled to a fixed 150 by 150, ignoring aspect ratio. The
				// decoded original is recycled because only the small copy is kept.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150,
						true);
				bmp.recycle();
				bmp = thumbBmp;
			} catch (Exception e) {
				// Download, decode and scaling failures all end here and leave bmp null for
				// compressBitmap.
				bmp = null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}

			msg.thumbData = AppConstants.compressBitmap(bmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();

			req.transaction = parent.owner.buildTransaction("webpage");
			req.message = msg;
			req.scene = 0;

			wxapi.sendReq(req);// 向微信发送请求
		} else {
			Toast.makeText(parent.owner.activity, "亲，你还没有安装微信哦~~",
					2000).show();
		}

	}
}
