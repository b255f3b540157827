package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ContentFragmentOpenListener
	implements android.view.View.OnClickListener
{

	ContentFragmentOpenListener(final XmppChatFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		final Bundle args = new Bundle();
		args.putString("uid", chatFragment.otherUserId);
		args.putInt("viewId", chatFragment.viewId);
		final PersonalProfileFragment personalProfileFragment = new PersonalProfileFragment();
		final FragmentTransaction fragmentTransaction = chatFragment.e().a();
		personalProfileFragment.b(args);
		fragmentTransaction.a(chatFragment.viewId, personalProfileFragment, AppConstants.contentFragmentTag);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.a();
		((SlidingActivity)chatFragment.getActivity()).currentFragment.fragments.add(personalProfileFragment);
	}

	final XmppChatFragment chatFragment;
}
