/*
 * Handles result codes from the wish submission on the looper of the thread that built the
 * fragment. Every listed code hides the progress bar and sets canSend back to true; unlisted codes
 * change nothing. Code 0 also prepares Sina and QQ shares when their flags are on, then clears the
 * form and leaves through onBackPressed.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.ShareHelper;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import share.auth.token.store.AuthStorage;

class WishResultHandler extends Handler
{
	final WriteWishFragment host;

	WishResultHandler(WriteWishFragment ho)
	{
		super();
		host=ho;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
	    {
	    // Only -1 and 1331 show a toast among the failure codes; 2, -2 and -3 just reset the busy
	    // state.
	    case -1:
	    	host.canSend=true;
	    	host.progressBar.setVisibility(View.GONE);
	    	Toast.makeText(host.activity, R.string.net_err, 2000).show();
	    	break;
	    case 0://添加想法成功
	    {
	    	host.canSend=true;
	    	host.progressBar.setVisibility(View.GONE);
	    	Toast.makeText(host.activity, R.string.addwish_succeed, 2000).show();
	    	String iid=(String)msg.obj;
	    	if(host.sinaShareEnabled)
	    	{
	    		String content="";
	    		int len=host.wishContent.getText().toString().trim().length();
	    		// Only texts longer than 80 characters after trimming are cut. A 100-character
	    		// wish keeps its first 80 characters plus an ellipsis before the suffix, while a
	    		// text of exactly 80 characters takes the else branch whole.
	    		if(len>80)
	    		{
		    		content="#流星雨# "+host.wishContent.getText().toString().trim().substring(0, 80);
		    		content+="...求赞，求关注，求流星（来自@示例账号 下载地址>>>http://www.download-page.example\u00a0)";
	    		}
	    		else
	    		{
	    			content="#流星雨# "+host.wishContent.getText().toString().trim();
		    		content+="  求赞，求关注，求流星（来自@示例账号 下载地址>>>http://www.download-page.example\u00a0)";
	    		}
	    		
	    		ShareHelper shr=new ShareHelper(host.activity);
	    		// The Sina token is read again from storage here rather than taken from
	    		// host.sinaAuthInfo.
	    		com.weibo.sdk.android.Oauth2AccessToken authInfo=AuthStorage.getSinaAuthInfo(host.activity);
	    		// photoPath is whichever photo was saved last by onActivityResult.
	    		shr.shareToWeibo(authInfo, host.activity, content, host.photoPath);
	    	}
	    	if(host.qqShareEnabled)
	    	{
	    		// The QQ text is never shortened, unlike the Sina text.
	    		String content="#流星雨# "+host.wishContent.getText().toString().trim();
	    		content+="  求赞，求关注，求流星（来自@示例账号 下载地址>>>http://www.download-page.example\u00a0)";
	    		// A new Tencent instance is built from the stored token, expiry and open id,
	    		// rather than reusing host.qqAuth.
	    		com.weibo.sdk.android.Oauth2AccessToken authInfo2=AuthStorage.get(host.getActivity()).getAccessToken();
	    		com.tencent.tauth.Tencent qqAuth2 =com.tencent.tauth.Tencent.createInstance(AppConstants.qqAppId, host.activity.getApplicationContext());
	    		qqAuth2.setAccessToken(authInfo2.getToken(), AuthStorage.get(host.getActivity()).getExpiresIn());
	    		qqAuth2.setOpenId(AuthStorage.get(host.getActivity()).getOpenId());
	    		new ShareHelper(host.activity);
	    	}
	    	host.wishContent.setText(null);
	    	host.wishMoney.setText(null);
	    	host.wishMoney.setText(null);
	    	host.photoImage.setBackgroundResource(R.drawable.photo);
	    	host.photoImage.setImageBitmap(null);
	    	// photoImage was cleared just before this call, so the view no longer draws the bitmap
	    	// whose pixels are freed here.
	    	host.photoBitmap.recycle();
	    	host.photoBitmap=null;
	    	((SlidingActivity)host.getActivity()).onBackPressed();
	    	break;
	    }
	    case 1331:
	    	host.progressBar.setVisibility(View.GONE);
	    	Toast.makeText(host.activity, R.string.wishpassthree, 2000).show();
	    	host.canSend=true;
	    	break;
	    case 2:
	    	host.progressBar.setVisibility(View.GONE);
	    	host.canSend=true;
	    	break;
	    case -2:
	    	host.progressBar.setVisibility(View.GONE);
	    	host.canSend=true;
	    	break;
	    case -3:
	    	host.progressBar.setVisibility(View.GONE);
	    	host.canSend=true;
	    	break;
	    }
		
	}

}
