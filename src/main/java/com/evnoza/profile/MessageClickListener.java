/*
 * Handles every click on the message editor by view id, reading and writing the fragment's
 * package-visible fields directly. It switches between the emoji panel and the soft keyboard and
 * opens the photo chooser. It turns the Sina and QQ share flags on or off, starting an
 * authorization only when no unexpired stored token is found. It also handles back, and starts
 * PostDynamicTask only when both text and a photo path are present.
 */
package com.evnoza.profile;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.tencent.tauth.Tencent;

import share.auth.token.store.AuthStorage;

class MessageClickListener implements View.OnClickListener{
	final MessageEditFragment fragment;
	
	MessageClickListener(MessageEditFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.message_act:
			// Tapping the action area only closes an open emoji panel; nothing happens when the
			// panel is already hidden.
			if(fragment.faceLayout.isShown()){
				fragment.faceLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.face_switch:
			// keyboardShown starts true in the fragment, so the first tap shows the emoji panel
			// and hides the keyboard. Each later tap flips the flag, the mode and the button's
			// icon.
			if(!fragment.keyboardShown){
				fragment.faceSwitchButton.setBackgroundResource(R.drawable.chat_text);
				fragment.faceLayout.setVisibility(View.GONE);
				fragment.inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				fragment.keyboardShown=true;
			}else{
				fragment.faceSwitchButton.setBackgroundResource(R.drawable.chat_face);
				fragment.faceLayout.setVisibility(View.VISIBLE);
				fragment.inputEdit.setFocusableInTouchMode(true);
				fragment.inputEdit.requestFocus();
				// The keyboard is hidden through the edit box's window token, and only when the
				// input method manager reports itself active.
				if(fragment.inputMethodManager.isActive()){
					fragment.inputMethodManager.hideSoftInputFromWindow(fragment.inputEdit.getWindowToken(),0);
				}
				fragment.keyboardShown=false;
			}
			break;
		case R.id.add_message_photo:
			fragment.showPhotoChooser();
			break;
		case R.id.message_sina_share:
			// Turning sharing off only clears the flag and restores the sina2 background;
			// authorization is tried only when sharing is turned on.
			if(fragment.sinaShared){
				fragment.sinaShared=false;
				fragment.sinaShareButton.setBackgroundResource(R.drawable.sina2);
			}else{
				fragment.sinaShared=true;
				fragment.sinaShareButton.setBackgroundResource(R.drawable.sina1);
				
				((SlidingActivity)fragment.getActivity()).resultFragment=fragment;
				Oauth2AccessToken accessToken = AuthStorage.getSinaAuthInfo(fragment.activity);
				// Authorization runs when no Sina token is stored or the stored token's expiry
				// time is before now. A still-valid token leaves the flag set with no further
				// calls. WeiboAuthListener receives the outcome.
				if(accessToken==null){
					fragment.sinaShareButton.setBackgroundResource(R.drawable.sina1);
					fragment.sinaAuthInfo = Weibo.getInstance(AppConstants.sinaAppKey,AppConstants.sinaCallbackUrl);
					fragment.sinaShare= new SsoHandler(fragment.getActivity(),fragment.sinaAuthInfo);
					fragment.sinaShare.authorize(new WeiboAuthListener(fragment));
				}
				
				else{
					if(accessToken.getExpiresTime() < System.currentTimeMillis()){
						fragment.sinaShareButton.setBackgroundResource(R.drawable.sina1);
						fragment.sinaAuthInfo = Weibo.getInstance(AppConstants.sinaAppKey,AppConstants.sinaCallbackUrl);
						fragment.sinaShare= new SsoHandler(fragment.getActivity(),fragment.sinaAuthInfo);
						fragment.sinaShare.authorize(new WeiboAuthListener(fragment));
					}
				}
			}
			break;
		case R.id.message_qq_share:
			if(fragment.qqShared){
				fragment.qqShared=false;
				fragment.qqShareButton.setBackgroundResource(R.drawable.qq2);
			}else{
				fragment.qqShared=true;
				fragment.qqShareButton.setBackgroundResource(R.drawable.qq1);
				((SlidingActivity)fragment.getActivity()).resultFragment=fragment;
				// QQ reads its token through AuthStorage.get(...).getAccessToken(). When that
				// token is null or expired, a Tencent instance is created and login starts only if
				// its session is not valid; a valid session is logged out instead.
				Oauth2AccessToken accessToken =AuthStorage.get(fragment.activity).getAccessToken();
				if(accessToken==null){
				fragment.tencentAuth = Tencent.createInstance(AppConstants.qqAppId, fragment.activity.getApplicationContext());
				if (!fragment.tencentAuth.isSessionValid()){
					fragment.tencentAuth.login(fragment.activity, "all",new QqAuthListener(fragment));
				}else {
					fragment.tencentAuth.logout(fragment.activity);
				}
				}
				else{
					if(accessToken.getExpiresTime() < System.currentTimeMillis()){
						fragment.tencentAuth = Tencent.createInstance(AppConstants.qqAppId, fragment.activity.getApplicationContext());
						if (!fragment.tencentAuth.isSessionValid()){
							fragment.tencentAuth.login(fragment.activity, "all",new QqAuthListener(fragment));
						}else {
							fragment.tencentAuth.logout(fragment.activity);
						}	
					}
				}
			}
			break;
		case R.id.back1:
			((SlidingActivity)fragment.getActivity()).handleBack();
			break;
		case R.id.go1:
			// Posting needs both non-empty text and a non-empty photoPath. In the fragment's own
			// code, photoPath is set only in saveCapturedPhoto, after the crop screen returns.
			if(TextUtils.isEmpty(fragment.inputEdit.getText().toString())||TextUtils.isEmpty(fragment.photoPath)){
				Toast.makeText(fragment.activity,"亲，留言必须是图片与文字或表情的组合呦~~" ,2000).show();
			}else{
				PostDynamicTask  task=new PostDynamicTask(fragment);
				task.execute();
			}
			break;
		default:
			break;
		}
	}
	
}
