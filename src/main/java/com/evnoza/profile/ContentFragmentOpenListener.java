/*
 * Opens the chat partner's profile. A PersonalProfileFragment receives the partner uid and the
 * container id, is added on top of the current content in that container under the shared content
 * tag, and is pushed onto the back stack so that Back returns to the chat.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ContentFragmentOpenListener
	implements android.view.View.OnClickListener
{

	ContentFragmentOpenListener(final ChatMessageFragment fragment)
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
		final FragmentTransaction fragmentTransaction = chatFragment.getFragmentManager().beginTransaction();
		personalProfileFragment.setArguments(args);
		fragmentTransaction.add(chatFragment.viewId, personalProfileFragment, AppConstants.contentFragmentTag);
		fragmentTransaction.addToBackStack(null);
		// After the commit, the new fragment is also recorded in the activity's
		// currentFragment.fragments list.
		fragmentTransaction.commit();
		((SlidingActivity)chatFragment.getActivity()).currentFragment.fragments.add(personalProfileFragment);
	}

	final ChatMessageFragment chatFragment;
}
