/*
 * Flips the fragment's qqShareEnabled flag and swaps the QQ button image to match.
 * WishResultHandler reads this flag after a successful submit to decide whether to prepare a QQ
 * share.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import share.auth.token.store.AuthStorage;

/**
 * Toggles QQ sharing. Turning it on creates a new qqAuth when no stored auth exists or when its
 * getExpiresTime() value is below the current time.
 */
class QqShareListener implements View.OnClickListener
{
	final WriteWishFragment host;

	QqShareListener(WriteWishFragment ho)
	{
		host=ho;
	}

	@Override
	public void onClick(View v)
	{
		if(host.qqShareEnabled)
		{
				host.qqShareEnabled=false;
				host.qqShareButton.setImageResource(R.drawable.qq2);
		}
		else
		{
				host.qqShareEnabled=true;
				host.qqShareButton.setImageResource(R.drawable.qq1);
				((SlidingActivity)host.getActivity()).resultFragment=host;
			    // When sharing is turned on and a stored token has not expired, nothing more
			    // happens; only the flag and the icon change.
			    com.weibo.sdk.android.Oauth2AccessToken authInfo=AuthStorage.get(host.activity).getAccessToken();
			    if(authInfo!=null)
			    {
				 if(authInfo.getExpiresTime()<System.currentTimeMillis())
				 {
					 host.qqAuth=com.tencent.tauth.Tencent.createInstance(AppConstants.qqAppId, host.activity.getApplicationContext());
					 // A fresh instance with no valid session starts a login whose outcome goes to
					 // QqAuthListener. One that already has a session is logged out instead.
					 if(!host.qqAuth.isSessionValid())
					 {
						 host.qqAuth.login(host.activity, "all", new QqAuthListener(host));
					 }
					 else host.qqAuth.logout(host.activity);
				 }
			   }
			   else
			   {
				 // With no stored token at all, the same create-then-login step runs as for an
				 // expired token.
				 host.qqAuth=com.tencent.tauth.Tencent.createInstance(AppConstants.qqAppId, host.activity.getApplicationContext());
				 	if(!host.qqAuth.isSessionValid())
				 	{
				 		host.qqAuth.login(host.activity, "all", new QqAuthListener(host));
				 	}
				 	else host.qqAuth.logout(host.activity);
			   }
		}
	
	}

}
