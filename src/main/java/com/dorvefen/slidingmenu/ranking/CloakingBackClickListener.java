/*
 * Makes a view act like the back key by forwarding its click to the hosting SlidingActivity's
 * onBackPressed.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class CloakingBackClickListener implements View.OnClickListener
{
	final CloakingFragment fragment;

	CloakingBackClickListener(CloakingFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		((SlidingActivity) fragment.getActivity()).onBackPressed();
	}
}
