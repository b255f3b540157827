/*
 * Dispatches clicks from the settings list. Ten entries each push one page into
 * R.id.setting_frames through the owner's fragment manager and record it in the host's
 * currentFragment.fragments list. The cache entry only opens a confirmation dialog, and the exit
 * entry shows the wait dialog through owner.cloakHandler before running LogoutTask on a new
 * thread. The host's isRightViewShown gates every entry.
 */
package com.dorvefen.slidingmenu.ranking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.profile.BlackListFragment;
import com.evnoza.profile.FeedbackFragment;
import com.evnoza.profile.HelpFragment;
import com.evnoza.profile.PrivacyFragment;

/**
 * Click handler for the settings entries of SettingsFragment; each view id opens one page or
 * starts one action, and unknown ids do nothing.
 */
class SettingsItemClickListener implements View.OnClickListener
{
	/**
	 * Supplies the fragment manager, the host activity and cloakHandler; ClearCacheCallback and
	 * LogoutTask receive this listener and reach the fragment through it.
	 */
	final SettingsFragment owner;
	
	SettingsItemClickListener(SettingsFragment fragment)
	{
		this.owner = fragment;
	}
	
	/**
	 * The host is cast to SlidingActivity on every click, so the listener only works inside that
	 * activity.
	 */
	@Override
	public void onClick(View v) 
	{
		// Clicks are ignored while isRightViewShown() reports true, so no entry reacts while the
		// right-hand view is out.
		if (! ((SlidingActivity)owner.getActivity()).isRightViewShown())
		{
			// each settings entry opens its page in the settings frame and keeps it on the back stack
			switch(v.getId())
			{
				// DisturbSettingFragment edits the do-not-disturb mode whose name
				// SettingsFragment.refreshSettings writes into the list entry.
				case R.id.nodisturblayout:
					
					Fragment nodisturbfragment = new DisturbSettingFragment();
					// Every page case keeps the same order: place the fragment in
					// R.id.setting_frames, add the step to the back stack, make the second a()
					// call, then append the same fragment to currentFragment.fragments, so both
					// records grow together.
					FragmentTransaction fragmentTransaction = owner.getFragmentManager()
							.beginTransaction();
					fragmentTransaction.add(R.id.setting_frames, nodisturbfragment);
					fragmentTransaction.addToBackStack(null);
					// commit only schedules the transaction, so the page is recorded in the host's
					// list before the fragment manager has attached it.
					fragmentTransaction.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(nodisturbfragment);
					break;
				case R.id.nodisturbtimelayout:
					
					Fragment disturbTimeFragment = new DisturbTimeFragment();
					FragmentTransaction fragmentTransaction_time = owner.getFragmentManager().beginTransaction();
					fragmentTransaction_time.add(R.id.setting_frames, disturbTimeFragment);
					fragmentTransaction_time.addToBackStack(null);
					fragmentTransaction_time.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(disturbTimeFragment);
					break;
				case R.id.messagesettinglayouts:
					
					Fragment fragmentMessageSetting = new MessageSettingFragment();
					FragmentTransaction fragmentTransactionMessageSetting = owner.getFragmentManager()
					.beginTransaction();
					fragmentTransactionMessageSetting.add(R.id.setting_frames, fragmentMessageSetting);
					fragmentTransactionMessageSetting.addToBackStack(null);
					fragmentTransactionMessageSetting.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(fragmentMessageSetting);
					break;
				case R.id.voice_or_vibratelayout:
					
					Fragment reminderFragment = new ReminderSettingFragment();
					FragmentTransaction fragmentTransaction_reminder = owner.getFragmentManager().beginTransaction();
					fragmentTransaction_reminder.add(R.id.setting_frames, reminderFragment);
					fragmentTransaction_reminder.addToBackStack(null);
					fragmentTransaction_reminder.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(reminderFragment);
					break;
				case R.id.setting_secretary:
					
					// The page that stores the secretary setting and shows or hides its floating
					// window.
					Fragment secretaryFragment = new SecretarySettingFragment();
					FragmentTransaction fragmentTransaction_secretary = owner.getFragmentManager().beginTransaction();
					fragmentTransaction_secretary.add(R.id.setting_frames, secretaryFragment);
					fragmentTransaction_secretary.addToBackStack(null);
					fragmentTransaction_secretary.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(secretaryFragment);
					break;
				case R.id.blacklistlayout:
					
					Fragment blacklistfragment = new BlackListFragment();
					FragmentTransaction beginTransaction = owner.getFragmentManager().beginTransaction();
					beginTransaction.add(R.id.setting_frames, blacklistfragment);
					beginTransaction.addToBackStack(null);
					beginTransaction.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(blacklistfragment);
					break;
				case R.id.cloakinglayout:
					
					Fragment cloakingfragment = new CloakingFragment();
					FragmentTransaction beginTransaction_cloak = owner.getFragmentManager().beginTransaction();
					beginTransaction_cloak.add(R.id.setting_frames, cloakingfragment);
					beginTransaction_cloak.addToBackStack(null);
					beginTransaction_cloak.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(cloakingfragment);
					
					break;
				case R.id.feedbacklayout:
					Fragment feedbackfragment = new FeedbackFragment();
					FragmentTransaction beginTransaction2 = owner.getFragmentManager().beginTransaction();
					beginTransaction2.add(R.id.setting_frames, feedbackfragment);
					beginTransaction2.addToBackStack(null);
					beginTransaction2.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(feedbackfragment);
					
					
					break;
				case R.id.userhelplayout:
					Fragment helpfragment = new HelpFragment();
					FragmentTransaction beginTransaction_help = owner.getFragmentManager().beginTransaction();
					beginTransaction_help.add(R.id.setting_frames, helpfragment);
					beginTransaction_help.addToBackStack(null);
					beginTransaction_help.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(helpfragment);
					break;
				// The legal entry opens PrivacyFragment.
				case R.id.legallayout:
					Fragment privacyFragment = new PrivacyFragment();
					FragmentTransaction beginTransaction_privacy = owner.getFragmentManager().beginTransaction();
					beginTransaction_privacy.add(R.id.setting_frames, privacyFragment);
					beginTransaction_privacy.addToBackStack(null);
					beginTransaction_privacy.commit();
					((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(privacyFragment);
					break;
				// Nothing is cleared on the click itself; clearing starts only from the dialog's
				// onSure callback.
				case R.id.emptycachelayout:	
					// The dialog gets the cancel text in subtitle and the confirm text in
					// submitText, with the warning that cleaning may take seconds to minutes.
					DialogParams params = new DialogParams();
					
					params.activity = owner.getActivity();
					params.content = "清理缓存\n根据缓存文件的大小，清理时间从几秒到几分钟不等，请耐心等待。";
					params.title = "提示";
					params.subtitle = "取消";
					params.submitText = "确定";
					// The callback receives this listener, not the fragment.
					params.onSure = new ClearCacheCallback(this);
					new DialogHelper().showMessageDialog(params);
				
					
					break;
				case R.id.exitlayout:
					// Message 1 makes ProgressHandler show the "exiting" dialog before LogoutTask
					// starts on its own thread.
					owner.cloakHandler.sendEmptyMessage(1);
					// The click returns at once while logout runs off the main thread; any view
					// change it makes has to go back to the main thread through a Handler such as
					// cloakHandler.
					new Thread(new LogoutTask(this)).start();					
					break;
				default:
					break;
			}
		}
	}

}
