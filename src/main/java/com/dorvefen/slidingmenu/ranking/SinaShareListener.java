package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import share.auth.token.store.AuthStorage;

/**
 * Toggles Sina sharing. Turning it on starts a new login when no stored auth exists or when its
 * getExpiresTime() value is below the current time.
 */
class SinaShareListener implements View.OnClickListener
{
	final WriteWishFragment host;

	SinaShareListener(WriteWishFragment ho)
	{
		host=ho;
	}

	@Override
	public void onClick(View v)
	{
		if(host.sinaShareEnabled)
		 {
			 host.sinaShareEnabled=false;
			 host.sinaShareButton.setImageResource(R.drawable.sina2);
		 }
		 else
		 {
				 // The flag is set before login, so it stays on even if login does not finish.
				 host.sinaShareEnabled=true;
				 host.sinaShareButton.setImageResource(R.drawable.sina1);
				 ((SlidingActivity)host.getActivity()).resultFragment=host;
			 //authorize again when there is no stored token or it has expired
			 com.weibo.sdk.android.Oauth2AccessToken authInfo=AuthStorage.getSinaAuthInfo(host.activity);
			 if(authInfo==null)
			 {
				 host.sinaShareButton.setImageResource(R.drawable.sina1);
				 // sinaShare is kept on host so onActivityResult can forward the login result to
				 // it.
				 host.sinaAuthInfo=com.weibo.sdk.android.Weibo.getInstance(AppConstants.sinaAppKey, AppConstants.sinaCallbackUrl);
				 host.sinaShare=new com.weibo.sdk.android.sso.SsoHandler(host.getActivity(), host.sinaAuthInfo);
				 host.sinaShare.authorize(new SinaAuthListener(host));
			 }
			 else
			 {
				 if(authInfo.getExpiresTime()<System.currentTimeMillis())
				 {
					 host.sinaShareButton.setImageResource(R.drawable.sina1);
					 host.sinaAuthInfo=com.weibo.sdk.android.Weibo.getInstance(AppConstants.sinaAppKey, AppConstants.sinaCallbackUrl);
					 host.sinaShare=new com.weibo.sdk.android.sso.SsoHandler(host.getActivity(), host.sinaAuthInfo);
					 host.sinaShare.authorize(new SinaAuthListener(host));
				 }
			 }
		 }
	
	}

}
