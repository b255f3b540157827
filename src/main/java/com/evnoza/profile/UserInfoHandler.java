/*
 * Main-thread handler for the outcome of the profile request. It hides the progress bar on every
 * message. Values 1 to 3 show network error toasts. Value 4 carries a ResponseData; when its user
 * detail has state 1000, the detail is copied into the fragment fields and drives the profile
 * widgets: name, sex, age and zodiac from the birthday, counters, star ranking, voice signature,
 * auth and VIP badges, four top-three rank badges, signature, avatar and album background. The
 * same data is then written to the local wish and user caches.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.UserDetailResult;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

/**
 * 用户个人信息响应handler
 * 
 * 
 */
class UserInfoHandler extends Handler {

	final FriendListFragment fragment;
	
	UserInfoHandler(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The bar is hidden before the switch, so it is cleared for errors, responses and unknown
		// what values alike.
		fragment.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			Toast.makeText(fragment.hostActivity, R.string.net_err, 2000).show();
			break;
		case 2:
			Toast.makeText(fragment.hostActivity, R.string.no_avilable_net,
					2000).show();
			break;
		case 3:
			Toast.makeText(fragment.hostActivity, R.string.net_err, 2000)
					.show();
			break;
		case 4:// 接受到http响应时
			ResponseData response = (ResponseData) msg.obj;
			UserDetailResult userDetail = response.getUserDetailResult();
			if (userDetail != null) {
				// 1000 is the only state treated as success; any other state shows the server's
				// content text as a toast. A response without user detail changes nothing beyond
				// the hidden progress bar.
				if (userDetail.getState() == 1000) {
					fragment.userInfo = userDetail.getUser();
					fragment.userExtra = userDetail.getInfo();
					fragment.wishes = userDetail.getItems();
					fragment.titleText.setMaxEms(8);
					fragment.titleText.setText(fragment.userInfo.getName());
					// Sex 2 selects the female icon; every other value shows the male icon.
					if (fragment.userInfo.getSex() == 2) {
						fragment.sexImage
								.setBackgroundResource(R.drawable.sex_woman);
					} else {
						fragment.sexImage
								.setBackgroundResource(R.drawable.sex_man);
					}

					ZodiacUtil zu = new ZodiacUtil();
					String dbr = fragment.userInfo.getBirthday();
					IntHolder birthday = new IntHolder();
					try {
						// The birthday is expected as year-month-day; for example, "1995-08-21"
						// gives first=1995, second=8, third=21. Any parse or index error is
						// swallowed and leaves ageText unchanged.
						if (dbr != null) {
							birthday.setFirst(Integer.parseInt(dbr.split("-")[0]));
							birthday.setSecond(Integer.parseInt(dbr.split("-")[1]));
							birthday.setThird(Integer.parseInt(dbr.split("-")[2]));
							int age = zu.getAge(fragment.hostActivity, birthday);
							fragment.ageText.setText(age+"");
						}
					} catch (Exception ex) {
					}
					// Month and day are parsed again for the zodiac sign, so "1995-08-21" calls
					// getZodiacSign(8, 21). A null birthday throws here, is caught by the generic
					// catch, and leaves constellationText as it was.
					try {
						int month = Integer.parseInt(dbr.split("-")[1]);
						int day = Integer.parseInt(dbr.split("-")[2]);
						String star = ZodiacUtil.getZodiacSign(month, day);
						fragment.constellationText.setText(star);
					} catch (NumberFormatException exc) {
						exc.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Appraisal is shown as a percentage, so 87 becomes "87%"; the counters become
					// strings by concatenation with an empty string.
					fragment.favorableText.setText(fragment.userInfo
							.getAppraisal() + "%");
					fragment.fanText.setText(fragment.userInfo.getFansNum()
							+ "");
					fragment.presentText.setText(fragment.userInfo
							.getSendGift()
							+ "");
					fragment.likeText
							.setText(fragment.userInfo.getSumApplaud() + "");
					// 颜值星动画
					View starDemo = CommonUtils.createStarView(
							fragment.userInfo.getRanking(), fragment.hostActivity);
					// Old views are removed first, so repeated responses do not stack ranking
					// views; if createStarView returns null, the layout stays empty.
					fragment.rankingLayout.removeAllViews();
					if (starDemo != null) {
						fragment.rankingLayout.addView(starDemo);
					}
					// 设置语音
					if (!TextUtils.isEmpty(fragment.userInfo.getRecordFile())) {
						fragment.playVoiceLayout.setClickable(true);
						fragment.playVoiceLayout.setFocusable(true);
						fragment.playStateImage
								.setBackgroundResource(R.drawable.voice_play1);
						fragment.voiceUrl = "http://www.appserver.example/"
								+ fragment.userInfo.getRecordFile();
						fragment.voiceSecondText.setText(fragment.userInfo
								.getRetime() + "''");
					} else {
						fragment.playVoiceLayout.setClickable(false);
						fragment.playVoiceLayout.setFocusable(false);
						fragment.playStateImage
								.setBackgroundResource(R.drawable.voice_no1);
					}

					// 设置认证信息
					if(fragment.userInfo.getOauth()==1){
						fragment.authImage.setBackgroundResource(R.drawable.auth_img_red);
					}else{
						fragment.authImage.setBackgroundResource(R.drawable.auth_img_gray);
					}

					// The icon is made visible first and hidden only in the default case, so VIP
					// levels 1 to 3 map to rank1 to rank3 and any other level, such as 0, hides
					// it.
					fragment.vipLevelImage.setVisibility(View.VISIBLE);
					switch (fragment.userInfo.getVipLevel()) {
					case 1:
						fragment.vipLevelImage
								.setBackgroundResource(R.drawable.rank1);
						break;
					case 2:
						fragment.vipLevelImage
								.setBackgroundResource(R.drawable.rank2);
						break;
					case 3:
						fragment.vipLevelImage
						.setBackgroundResource(R.drawable.rank3);
						break;
					default:
						fragment.vipLevelImage.setVisibility(View.GONE);
						break;
					}
					// The four top fields (jx, mx, xy, xx) work alike: values 1 to 3 show the
					// matching layout with that number and a fixed title, and any other value
					// hides it.
					switch (fragment.userInfo.getJxTop()) {
					case 1:
						fragment.jxRankLayout.setVisibility(View.VISIBLE);
						fragment.jxNumText.setText("1");
						fragment.jxRankText.setText("流星首富");
						break;
					case 2:
						fragment.jxRankLayout.setVisibility(View.VISIBLE);
						fragment.jxNumText.setText("2");
						fragment.jxRankText.setText("富有天下");
						break;
					case 3:
						fragment.jxRankLayout.setVisibility(View.VISIBLE);
						fragment.jxNumText.setText("3");
						fragment.jxRankText.setText("富甲一方");
						break;

					default:
						fragment.jxRankLayout.setVisibility(View.GONE);
						break;
					}
					switch (fragment.userInfo.getMxTop()) {
					case 1:
						fragment.mxRankLayout.setVisibility(View.VISIBLE);
						fragment.mxNumText.setText("1");
						fragment.mxRankText.setText("独领风骚");
						break;
					case 2:
						fragment.mxRankLayout.setVisibility(View.VISIBLE);
						fragment.mxNumText.setText("2");
						fragment.mxRankText.setText("魅惑天成");
						break;
					case 3:
						fragment.mxRankLayout.setVisibility(View.VISIBLE);
						fragment.mxNumText.setText("3");
						fragment.mxRankText.setText("国色天香");
						break;

					default:
						fragment.mxRankLayout.setVisibility(View.GONE);
						break;
					}
					switch (fragment.userInfo.getXyTop()) {
					case 1:
						fragment.xyRankLayout.setVisibility(View.VISIBLE);
						fragment.xyNumText.setText("1");
						fragment.xyRankText.setText("天使一族");
						break;
					case 2:
						fragment.xyRankLayout.setVisibility(View.VISIBLE);
						fragment.xyNumText.setText("2");
						fragment.xyRankText.setText("精灵一族");
						break;
					case 3:
						fragment.xyRankLayout.setVisibility(View.VISIBLE);
						fragment.xyNumText.setText("3");
						fragment.xyRankText.setText("使者一族");
						break;

					default:
						fragment.xyRankLayout.setVisibility(View.GONE);
						break;
					}
					switch (fragment.userInfo.getXxTop()) {
					case 1:
						fragment.xxRankLayout.setVisibility(View.VISIBLE);
						fragment.xxNumText.setText("1");
						fragment.xxRankText.setText("最佳新秀");
						break;
					case 2:
						fragment.xxRankLayout.setVisibility(View.VISIBLE);
						fragment.xxNumText.setText("2");
						fragment.xxRankText.setText("闪亮新星");
						break;
					case 3:
						fragment.xxRankLayout.setVisibility(View.VISIBLE);
						fragment.xxNumText.setText("3");
						fragment.xxRankText.setText("崭露头角");
						break;

					default:
						fragment.xxRankLayout.setVisibility(View.GONE);
						break;
					}

					// The signature is trimmed only for the emptiness check, so one made only of
					// spaces hides the layout, while the untrimmed text is what gets displayed.
					if (!TextUtils.isEmpty(fragment.userInfo.getSignature()
							.trim())) {
						fragment.signatureLayout.setVisibility(View.VISIBLE);
						fragment.signatureText.setText(fragment.userInfo
								.getSignature());
					} else {
						fragment.signatureLayout.setVisibility(View.GONE);
					}
					// 设置头像
					if (!TextUtils.isEmpty(fragment.userInfo.getHeadIco())) {
						fragment.imageLoader.displayImage(
								"http://www.appserver.example/"
										+ fragment.userInfo.getHeadIco(),
								fragment.avatarImage, fragment.imageOptions);
					}
					
					// 设置相册背景
					if (!TextUtils.isEmpty(fragment.userInfo.getHeadBac())) {
						fragment.imageLoader.displayImage(
								"http://www.appserver.example/"
										+ fragment.userInfo.getHeadBac(),
										fragment.albumBg, fragment.imageOptions);
					} else {
						fragment.imageLoader.displayImage(
								"drawable://2130837784",
								fragment.albumBg, fragment.imageOptions);
					}

					// 设置心愿
					if (fragment.wishes != null) {
						fragment.wishesLayout.setVisibility(View.VISIBLE);
						if (fragment.wishAdapter != null) {
							fragment.wishAdapter.setWishes(fragment.wishes);
							fragment.wishAdapter.notifyDataSetChanged();
							fragment.wishDao.deleteWishesByUser(
									AppConstants.helpTypeCode,
									fragment.hostActivity);
							fragment.wishDao.insertWishes(fragment.wishes,
									fragment.hostActivity);
						}
					}
					// 更新用户缓存信息
					fragment.userDao.deleteUserInfo(AppConstants.helpTypeCode,
							fragment.hostActivity);
					if (fragment.userExtra != null) {
						fragment.userDao.insertUserInfo(fragment.userInfo,
								fragment.userExtra, fragment.hostActivity);
					} else {
						fragment.userDao.insertUserInfo(fragment.userInfo,
								null, fragment.hostActivity);
					}
				} else {
					Toast.makeText(fragment.hostActivity,
							userDetail.getContent(), 2000).show();
				}
			}
			break;
		}
	}

};
