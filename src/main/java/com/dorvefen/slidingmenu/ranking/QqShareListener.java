package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import share.auth.token.keeper.AuthProvider;

/**
 * Toggles QQ sharing. Turning it on creates a new qqAuth when no stored auth exists or when its
 * d() value is below the current time.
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
			    com.h.a.a.a_2 authInfo=AuthProvider.getQqAuth(host.activity).getAuthInfo();
			    if(authInfo!=null)
			    {
				 if(authInfo.d()<System.currentTimeMillis())
				 {
					 // qqAuth is kept on host so onActivityResult passes the login result to it.
					 host.qqAuth=com.tencent.tauth.d.a(AppConstants.qqAppId, host.activity.getApplicationContext());
					 if(!host.qqAuth.a())
					 {
						 host.qqAuth.a(host.activity, "all", new QqAuthListener(host));
					 }
					 else host.qqAuth.a(host.activity);
				 }
			   }
			   else
			   {
				 host.qqAuth=com.tencent.tauth.d.a(AppConstants.qqAppId, host.activity.getApplicationContext());
				 	if(!host.qqAuth.a())
				 	{
				 		host.qqAuth.a(host.activity, "all", new QqAuthListener(host));
				 	}
				 	else host.qqAuth.a(host.activity);
			   }
		}
	
	}

}
