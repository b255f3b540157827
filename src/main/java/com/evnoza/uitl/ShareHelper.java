/*
 * Posts a status to Weibo or a share to QQ and reports the outcome with a short toast. Each
 * service calls back through one listener held for it, and both listeners funnel into showResult
 * with a success flag. The activity given to the constructor is the one that shows the toasts.
 */
package com.evnoza.uitl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Shares to Weibo (text with an optional picture) or to QQ (title, summary and image); the
 * result is shown in a toast.
 */
public class ShareHelper {

	private final Activity activity;

	private final RequestListener weiboListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			showResult(true);
		}

		@Override
		public void onIOException(IOException e) {
			showResult(false);
		}

		@Override
		public void onError(WeiboException e) {
			showResult(false);
		}
	};

	private final IUiListener qqListener = new IUiListener() {
		@Override
		public void onComplete(JSONObject response) {
			showResult(true);
		}

		@Override
		public void onError(UiError error) {
			showResult(false);
		}

		@Override
		public void onCancel() {
		}
	};

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/** picPath is a local file, an http URL, or null for text only. */
	public void shareToWeibo(Oauth2AccessToken token, Activity activity, String text, String picPath) {
		StatusesAPI api = new StatusesAPI(token);
		// The picture argument picks the call: none posts text only; a value starting with "http",
		// which includes "https", is sent as a web image; anything else is uploaded as a local
		// file.
		if (picPath == null) {
			api.update(text, null, null, weiboListener);
		} else if (picPath.startsWith("http")) {
			api.uploadUrlText(text, picPath, null, null, weiboListener);
		} else {
			api.upload(text, picPath, null, null, weiboListener);
		}
	}

	public void shareToQq(Activity activity, Tencent tencent, String title, String summary, String imageUrl) {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("imageUrl", imageUrl);
		tencent.shareToQQ(activity, params, qqListener);
	}

	private void showResult(final boolean shared) {
		// SDK callbacks may arrive off the main thread, and a Toast must be shown from the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, shared ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
