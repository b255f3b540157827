/*
 * Single click handler for the friend profile view, dispatching on the clicked view's id. Some ids
 * act on the fragment directly: back navigation, the avatar picker, toggling wish edit mode and
 * voice playback. The others open a child fragment inside fragment.viewId, add it to the back
 * stack and also record it in the activity's currentFragment.fragments list. Clicks other than
 * square_btn and back1 are handled only when AppConstants.enableFlagTwo is false.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * 事件监听
 * 
 * 
 */
class FriendListClickListener implements View.OnClickListener {

	final FriendListFragment fragment;



	FriendListClickListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// With enableFlagTwo true, only the back and square buttons respond; every other id falls
		// through with no action.
		if ((v.getId()==R.id.square_btn || v.getId()==R.id.back1) || !AppConstants.enableFlagTwo) {
			switch (v.getId()) {
			case R.id.back1:
				// Inside the personal_frames container, backType picks the behaviour. A value of 1
				// calls onLeftViewShown and 2 calls handleBack. Any other value chooses between
				// the two by whether the left view is showing. Outside that container, back always
				// calls handleBack.
				if(fragment.viewId==R.id.personal_frames){
					switch(fragment.backType){
					case 1:
						((SlidingActivity)fragment.getActivity()).onLeftViewShown();
						break;
					case 2:
						((SlidingActivity)fragment.getActivity()).handleBack();
						break;
					default:
						if(((SlidingActivity)fragment.getActivity()).isLeftViewShown()){
							((SlidingActivity)fragment.getActivity()).onLeftViewShown();
						}else{
							((SlidingActivity)fragment.getActivity()).handleBack();
						}
						break;
					}
				}else{
					((SlidingActivity)fragment.getActivity()).handleBack();
				}
				break;
			case R.id.personal_img:
				fragment.showPhotoPickerDialog();
				break;
			case R.id.personal_wish_delete://删除开关
				// Flips the adapter's edit mode on each click; nothing happens if the wish adapter
				// has not been created yet.
				if (fragment.wishAdapter != null) {
					if(fragment.wishAdapter.isEditMode()){
						fragment.wishAdapter.setEditMode(false);
					}else{
						fragment.wishAdapter.setEditMode(true);
					}
				}
				break;
			case R.id.personal_photo_bg:
				Bundle personal_bg = new Bundle();
				personal_bg.putInt("viewId", fragment.viewId);
				PersonalPhotoFragment photoFragment = new PersonalPhotoFragment();
				FragmentTransaction ft2 = fragment.getFragmentManager()
						.beginTransaction();
				photoFragment.setArguments(personal_bg);
				ft2.add(fragment.viewId, photoFragment,
						AppConstants.typeCode9);
				ft2.addToBackStack(null);
				ft2.commit();
				((SlidingActivity) fragment.getActivity()).currentFragment
						.fragments.add(photoFragment);
				break;
			case R.id.square_btn:
				((SlidingActivity)fragment.getActivity()).clearUnreadBadge();
				break;
			case R.id.trends:
				Bundle trends = new Bundle();
				trends.putString("uid", AppConstants.helpTypeCode);
				trends.putInt("viewId", fragment.viewId);
				DynamicFragment trendsFragment = new DynamicFragment();
				FragmentTransaction ft6 = fragment.getFragmentManager()
						.beginTransaction();
				trendsFragment.setArguments(trends);
				ft6.add(fragment.viewId, trendsFragment,
						AppConstants.typeCode22);
				ft6.addToBackStack(null);
				ft6.commit();
				((SlidingActivity) fragment.getActivity()).currentFragment
						.fragments.add(trendsFragment);
				break;
			case R.id.play_voice:
				// The icon is chosen from the state before the task toggles it: true (playing)
				// shows voice_play1, and false shows voice_pause1.
				if (fragment.isDataLoaded) {// 正在播放中
					fragment.playStateImage
							.setBackgroundResource(R.drawable.voice_play1);
				} else {// 暂停播放
					fragment.playStateImage
							.setBackgroundResource(R.drawable.voice_pause1);
				}
				new FriendListVoicePlayTask(fragment).execute();
				break;
			case R.id.go1:
				Bundle chatData = new Bundle();
				chatData.putParcelable("userInfo", fragment.userInfo);
				chatData.putInt("viewId", fragment.viewId);
				ProfileFragment chatFragment = new ProfileFragment();
				FragmentTransaction ft = fragment.getFragmentManager()
						.beginTransaction();
				chatFragment.setArguments(chatData);
				ft.add(fragment.viewId, chatFragment,
						AppConstants.typeCode7);
				ft.addToBackStack(null);
				ft.commit();
				((SlidingActivity) fragment.getActivity()).currentFragment
						.fragments.add(chatFragment);
				break;
			}
		}
	}
}
