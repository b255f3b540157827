/*
 * Handles clicks for the personal page, choosing the action by view id. Back either reveals the
 * sliding menu or pops navigation. The avatar opens the photo-source dialog, and the voice button
 * toggles playback through PersonalVoicePlayTask. Three buttons push a child fragment into the
 * same container, fragment.viewId. Each push is added, not replaced, put on the back stack, and
 * appended to the activity's currentFragment.fragments list.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**根据按钮id响应不同的click事件
 * */
class PersonalFragmentClickListener implements View.OnClickListener{
	    
	    final PersonalFragment fragment;

	    PersonalFragmentClickListener(PersonalFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
        	Bundle contentBundle = null;
		    FragmentTransaction transaction = null;
			switch (v.getId()) {
			case R.id.back1:
				// When the page sits in the personal_frames container, back shows the left menu.
				// In any other container it defers to handleBack.
				if(fragment.viewId==R.id.personal_frames){
					((SlidingActivity) fragment.getActivity()).onLeftViewShown();
				}else{
					((SlidingActivity) fragment.getActivity()).handleBack();
				}
				break;
			case R.id.personal_img:
				// 头像更改
				fragment.showSelectPhotoDialog();
				break;
					case R.id.personal_photo_bg:
					// The child receives the same viewId, so its own pushes land in the same
					// container. Tag typeCode9 lets it be found later by tag.
					PersonalPhotoFragment photoFragment=new PersonalPhotoFragment();
				     contentBundle=new Bundle();
				     contentBundle.putInt("viewId", fragment.viewId);
					 transaction = fragment.getFragmentManager().beginTransaction();
					 photoFragment.setArguments(contentBundle);
					 transaction.add(fragment.viewId, photoFragment, AppConstants.typeCode9);
					 transaction.addToBackStack(null);
					 transaction.commit();
					 ((SlidingActivity) fragment.getActivity()).currentFragment
						.fragments
						.add(photoFragment);
					break;
					case R.id.go1:
						ProfileFragment contentFragment=new ProfileFragment();
						 contentBundle=new Bundle();
						 // userInfo must already be loaded by PersonalLoadHandler. Before the
						 // first load it is passed as whatever the field holds.
						 contentBundle.putParcelable("userInfo", fragment.userInfo);
						 contentBundle.putInt("viewId", fragment.viewId);
						 transaction = fragment.getFragmentManager().beginTransaction();
						 contentFragment.setArguments(contentBundle);
						 transaction.add(fragment.viewId, contentFragment, AppConstants.typeCode7);
						 transaction.addToBackStack(null);
						 transaction.commit();
						 ((SlidingActivity) fragment.getActivity()).currentFragment
							.fragments
							.add(contentFragment);
						break;
					case R.id.square_btn:
						((SlidingActivity) fragment.getActivity()).clearUnreadBadge();
						break;	
					case R.id.play_voice:
						// 获取声音地址URL，并播放声音
						if (fragment.hasPendingUpload) {// 正在播放
							fragment.playStateIcon.setBackgroundResource(R.drawable.voice_play);
						} else {
							fragment.playStateIcon.setBackgroundResource(R.drawable.voice_pause);
						}
						PersonalVoicePlayTask voiceTask = new PersonalVoicePlayTask(fragment);
						voiceTask.execute();
						break;
					case R.id.trends:
						// The trends page is opened for AppConstants.helpTypeCode, not for
						// userInfo's id, and is tagged typeCode22.
						Bundle trendsBundle=new Bundle();
						trendsBundle.putString("uid",AppConstants.helpTypeCode );
						trendsBundle.putInt("viewId", fragment.viewId);
						DynamicFragment trendsFragment=new DynamicFragment();
						FragmentTransaction fragmentTransaction = fragment.getFragmentManager()
				                   .beginTransaction();
						trendsFragment.setArguments(trendsBundle);
						fragmentTransaction.add(fragment.viewId, trendsFragment, AppConstants.typeCode22);
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();
						 ((SlidingActivity) fragment.getActivity()).currentFragment
							.fragments
							.add(trendsFragment);
						break;
					default:
						break;
				}
			}
	}
