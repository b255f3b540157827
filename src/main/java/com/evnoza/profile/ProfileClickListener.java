/*
 * Dispatches clicks from the profile editing screen. square_btn always passes the guard, and other
 * ids pass only when the sliding activity's right view is hidden. go1 gathers the form fields into
 * a ProfileModel and submits it with code 11, and the fragment's updateHandler receives the reply.
 * locality and auth_button push AreaFragment or AuthFragment into the fragment's container and
 * append it to the activity's current fragment list. birthday opens a date picker whose confirm
 * step is BirthdayPickListener.
 */
package com.evnoza.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.app.agreement.RecordActivity;
import com.evnoza.model.ProfileModel;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.shower.dialog.DialogHelper;
import com.evnoza.shower.dialog.DialogParams;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ProfileClickListener implements View.OnClickListener {
	final ProfileFragment fragment;

	ProfileClickListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		if(arg0.getId() == R.id.square_btn || !((SlidingActivity)fragment.getActivity()).isRightViewShown()) {
			switch(arg0.getId()) {
			case R.id.back1:
				((SlidingActivity)fragment.getActivity()).handleBack();
				break;
			case R.id.go1:
				// The value 1 equals msgShowProgress in ProfileFragment. ProfileUpdateHandler
				// sends 2 when any reply arrives.
				fragment.progressHandler.sendEmptyMessage(1);
				ProfileModel profileModel = new ProfileModel();
				profileModel.setUserId(AppConstants.helpTypeCode);
				profileModel.setNickName(fragment.nickNameEdit.getText().toString());
				// Birthday and locality are taken from the displayed text, so whatever
				// BirthdayPickListener or setLocality last put there is what gets saved.
				profileModel.setBirthday(fragment.birthdayText.getText().toString());
				profileModel.setLocality(fragment.localityButton.getText().toString());
				profileModel.setSignature(fragment.signatureEdit.getText().toString());
				RequestTask requestTask = new RequestTask(fragment.activity, fragment.updateHandler,
						profileModel, "http://www.appserver.example/app.php/User/info_member_user", 11);
				RequestMonitor.getInstance().submit(requestTask, 1);
				break;
			case R.id.square_btn:
				((SlidingActivity)fragment.getActivity()).clearUnreadBadge();
				break;
			case R.id.voice_signatures:
				Intent intent = new Intent(fragment.activity, RecordActivity.class);
				fragment.startActivity(intent);
				break;
			case R.id.auth_button:
				// The auth state is read from userInfo, so without it this click does nothing.
				if(fragment.userInfo != null) {
					Bundle args = new Bundle();
					args.putInt("viewId", fragment.viewId);
					args.putInt("auth", fragment.userInfo.getOauth());
					AuthFragment authFragment = new AuthFragment();
					FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
					authFragment.setArguments(args);
					// The child is added over the same container id this screen uses and put on
					// the back stack, so back removes it.
					fragmentTransaction.add(fragment.viewId, authFragment);
					fragmentTransaction.addToBackStack((String) null);
					fragmentTransaction.commit();
					((SlidingActivity)fragment.getActivity()).currentFragment.fragments.add(authFragment);
				}
				break;
			case R.id.locality:
				Bundle args = new Bundle();
				args.putInt("viewId", fragment.viewId);
				AreaFragment areaFragment = new AreaFragment();
				FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
				areaFragment.setArguments(args);
				// Added under the tag AppConstants.typeCode4 so it can be looked up by tag.
				fragmentTransaction.add(fragment.viewId, areaFragment, AppConstants.typeCode4);
				fragmentTransaction.addToBackStack((String) null);
				fragmentTransaction.commit();
				((SlidingActivity)fragment.getActivity()).currentFragment.fragments.add(areaFragment);
				break;
			case R.id.birthday:
				DialogParams param = new DialogParams();
				param.activity = fragment.activity;
				final DialogHelper dateDialog = new DialogHelper();
				dateDialog.showDatePicker(param);
				// The listener keeps this click listener to reach the fragment and keeps the
				// helper to read the chosen date.
				param.onSure = new BirthdayPickListener(this, dateDialog);
				break;
			}
		}
	}
}
