/*
 * Applies the result of a member-info request to the personal page on the UI thread. Every message
 * first hides the progress bar. Codes 1 to 3 show network-error toasts, and code 4 carries a
 * ResponseData. When its state is 1000, the user, dynamic and wish list are stored on the fragment
 * and bound to the views. Both the wish list and the user record are then rewritten in the local
 * DAOs for AppConstants.helpTypeCode. Any other state shows the server's content message.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evnoza.adapter.WishListAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.UserDetailResult;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ListViewUtil;
import com.evnoza.uitl.ZodiacUtil;

/**
 * 个人信息加载
 * */
class PersonalLoadHandler extends Handler {

	final PersonalFragment fragment;

	PersonalLoadHandler(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress bar is hidden before the switch, so it also disappears on failure codes and
		// on unknown codes.
		fragment.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			Toast.makeText(fragment.activity, R.string.net_err, 2000)
					.show();
			break;
		case 2:
			Toast.makeText(fragment.activity, R.string.no_avilable_net,
					2000).show();
			break;
		case 3:
			Toast.makeText(fragment.activity, R.string.net_err, 2000)
					.show();
			break;
		case 4:
			// A null UserDetailResult ends the message without a toast or any view change.
			UserDetailResult userDetailResult = ((ResponseData) msg.obj)
					.getUserDetailResult();
			if (userDetailResult != null) {
				// 1000 is the only state treated as success. Every other state shows getContent()
				// as a toast.
				if (userDetailResult.getState() == 1000) {
					fragment.userInfo = userDetailResult.getUser();
					fragment.currentDynamic = userDetailResult.getInfo();
					fragment.wishesList = userDetailResult.getItems();
					fragment.titleView.setMaxEms(8);
					fragment.titleView.setText(fragment.userInfo.getName());
					// Only 2 selects the female icon. Any other value, including 0, shows the male
					// icon.
					if(fragment.userInfo.getSex()==2){
						fragment.sexIcon.setBackgroundResource(R.drawable.sex_woman);
					}else{
						fragment.sexIcon.setBackgroundResource(R.drawable.sex_man);
					}

					// The birthday is expected as year-month-day separated by dashes. For example,
					// "1990-05-21" gives first 1990, second 5 and third 21, and that holder goes
					// to getAge.
					ZodiacUtil zodiacUtil = new ZodiacUtil();
					String birthday = fragment.userInfo.getBirthday();
					IntHolder data=new IntHolder();
					// If parsing fails, the empty catch leaves the age view showing its previous
					// text.
					if (birthday != null) {
					try {
						data.setFirst(Integer.parseInt(birthday
								.split("-")[0]));
						data.setSecond(Integer.parseInt(birthday
								.split("-")[1]));
						data.setThird(Integer.parseInt(birthday
								.split("-")[2]));
						
						int year = zodiacUtil.getAge(fragment.activity, data);
						fragment.ageView.setText(year+"");
					} catch (Exception e) {

					}
					}
					// This block repeats the split outside the null check. "1990-05-21" gives
					// month 5 and day 21 for getZodiacSign. A null or malformed birthday throws,
					// the exception is caught, and the constellation text is left as it was.
					try {
						int month = Integer.parseInt(birthday.split("-")[1]);
						int day = Integer.parseInt(birthday.split("-")[2]);
						String sign = ZodiacUtil.getZodiacSign(month, day);
						fragment.constellationView.setText(sign);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// The counters are appended to empty strings so that setText receives text
					// rather than an int, which TextView would treat as a resource id.
					fragment.favorableView.setText(fragment.userInfo.getAppraisal() + "%");
					fragment.fanCountView.setText(fragment.userInfo.getFansNum() + "");
					fragment.giftCountView.setText(fragment.userInfo.getSendGift() + "");
					fragment.likeCountView.setText(fragment.userInfo.getSumApplaud() + "");
					fragment.userInfo.getRecordFile();
					// Voice playback is enabled only when a record file exists. Its server path
					// becomes voiceUrl, which PersonalVoicePlayTask reads. The length is shown
					// from getRetime with two quote marks.
					if (!TextUtils.isEmpty(fragment.userInfo.getRecordFile())) {
						fragment.playVoiceLayout.setClickable(true);
						fragment.playVoiceLayout.setFocusable(true);
						fragment.playStateIcon.setBackgroundResource(R.drawable.voice_play);
						fragment.voiceUrl = "http://www.appserver.example/" + fragment.userInfo.getRecordFile();
						fragment.voiceSecondsView.setText(fragment.userInfo.getRetime() + "''");
					} else {
						// With no recording, the layout stops taking clicks. voiceUrl keeps any
						// earlier value.
						fragment.playVoiceLayout.setClickable(false);
						fragment.playVoiceLayout.setFocusable(false);
						fragment.playStateIcon.setBackgroundResource(R.drawable.voice_no);
					}
					// Only oauth value 1 shows the red badge. Any other value shows it grey.
					if(fragment.userInfo.getOauth()==1){
						fragment.authIcon.setBackgroundResource(R.drawable.auth_img_red);
					}else{
						fragment.authIcon.setBackgroundResource(R.drawable.auth_img_gray);
					}
					// The icon is made visible first, so that the default branch can hide it for
					// levels outside 1 to 3.
					fragment.vipLevelIcon.setVisibility(View.VISIBLE);
					switch (fragment.userInfo.getVipLevel()) {// 用户等级
					case 1:
						fragment.vipLevelIcon.setBackgroundResource(R.drawable.rank1);
						break;
					case 2:
						fragment.vipLevelIcon.setBackgroundResource(R.drawable.rank2);
						break;
					case 3:
						fragment.vipLevelIcon.setBackgroundResource(R.drawable.rank3);
						break;
					default:
						fragment.vipLevelIcon.setVisibility(View.GONE);
						break;
					}
					// Each of the four ranking values works the same way. Ranks 1 to 3 show the
					// layout with that number and its fixed title, and any other value hides the
					// layout.
					switch (fragment.userInfo.getJxTop()) {
					case 1:
						fragment.jxRankingLayout.setVisibility(View.VISIBLE);
						fragment.jxRankingNum.setText("1");
						fragment.jxRankingTitle.setText("流星首富");
						break;
					case 2:
						fragment.jxRankingLayout.setVisibility(View.VISIBLE);
						fragment.jxRankingNum.setText("2");
						fragment.jxRankingTitle.setText("富有天下");
						break;
					case 3:
						fragment.jxRankingLayout.setVisibility(View.VISIBLE);
						fragment.jxRankingNum.setText("3");
						fragment.jxRankingTitle.setText("富甲一方");
						break;
					default:
						fragment.jxRankingLayout.setVisibility(View.GONE);
						break;
					}
					switch (fragment.userInfo.getMxTop()) {
					case 1:
						fragment.mxRankingLayout.setVisibility(View.VISIBLE);
						fragment.mxRankingNum.setText("1");
						fragment.mxRankingTitle.setText("独领风骚");
						break;
					case 2:
						fragment.mxRankingLayout.setVisibility(View.VISIBLE);
						fragment.mxRankingNum.setText("2");
						fragment.mxRankingTitle.setText("魅惑天成");
						break;
					case 3:
						fragment.mxRankingLayout.setVisibility(View.VISIBLE);
						fragment.mxRankingNum.setText("3");
						fragment.mxRankingTitle.setText("国色天香");
						break;
					default:
						fragment.mxRankingLayout.setVisibility(View.GONE);
						break;
					}
					switch (fragment.userInfo.getXyTop()) {
					case 1:
						fragment.xyRankingLayout.setVisibility(View.VISIBLE);
						fragment.xyRankingNum.setText("1");
						fragment.xyRankingTitle.setText("天使一族");
						break;
					case 2:
						fragment.xyRankingLayout.setVisibility(View.VISIBLE);
						fragment.xyRankingNum.setText("2");
						fragment.xyRankingTitle.setText("精灵一族");
						break;
					case 3:
						fragment.xyRankingLayout.setVisibility(View.VISIBLE);
						fragment.xyRankingNum.setText("3");
						fragment.xyRankingTitle.setText("使者一族");
						break;
					default:
						fragment.xyRankingLayout.setVisibility(View.GONE);
						break;
					}
					switch (fragment.userInfo.getXxTop()) {
					case 1:
						fragment.xxRankingLayout.setVisibility(View.VISIBLE);
						fragment.xxRankingNum.setText("1");
						fragment.xxRankingTitle.setText("最佳新秀");
						break;
					case 2:
						fragment.xxRankingLayout.setVisibility(View.VISIBLE);
						fragment.xxRankingNum.setText("2");
						fragment.xxRankingTitle.setText("闪亮新星");
						break;
					case 3:
						fragment.xxRankingLayout.setVisibility(View.VISIBLE);
						fragment.xxRankingNum.setText("3");
						fragment.xxRankingTitle.setText("崭露头角");
						break;
					default:
						fragment.xxRankingLayout.setVisibility(View.GONE);
						break;
					}
					// The signature is trimmed before the emptiness check, so a signature made
					// only of whitespace hides the layout.
					if (!TextUtils.isEmpty(fragment.userInfo.getSignature().trim())) {
						fragment.signatureLayout.setVisibility(View.VISIBLE);
						fragment.signatureView.setText(fragment.userInfo.getSignature());
					} else {
						fragment.signatureLayout.setVisibility(View.GONE);
					}
					// 个人头像
					if (!TextUtils.isEmpty(fragment.userInfo.getHeadIco())) {
						// The avatar is fetched only when a head icon path exists. Otherwise the
						// image view keeps its current content.
						fragment.imageLoader.displayImage(	"http://www.appserver.example/"
								+ fragment.userInfo.getHeadIco(), fragment.avatarImage,
								fragment.imageOptions);
					}
					// 背景图片
					if (!TextUtils.isEmpty(fragment.userInfo.getHeadBac())) {
						fragment.imageLoader.displayImage(	"http://www.appserver.example/"
								+ fragment.userInfo.getHeadBac(), fragment.albumBgImage,
								fragment.imageOptions);
					} else {
						// With no background path, a bundled drawable URI is shown instead, so the
						// album background is always set on this path.
						fragment.imageLoader.displayImage("drawable://2130837784",
								fragment.albumBgImage, fragment.imageOptions);
					}
					// A null wish list hides the section. An empty list still shows it.
					if (fragment.wishesList != null) {
						fragment.wishesLayout.setVisibility(View.VISIBLE);
						// The adapter is created on the first load and reused later. Later loads
						// swap in the new list and notify the adapter.
						if (fragment.wishesAdapter == null) {
								fragment.wishesAdapter = new WishListAdapter(
									fragment.activity, fragment.wishesList, fragment.imageLoader);
							fragment.wishesListView.setAdapter(fragment.wishesAdapter);
							// The list height is recomputed after the adapter or its data changes.
							ListViewUtil
									.setListViewHeight(fragment.wishesListView);
							// The cached wishes for this user are deleted and then inserted, so
							// the local store mirrors the latest server list rather than growing
							// with duplicates.
							fragment.wishesDao
									.deleteWishesByUser(
											AppConstants.helpTypeCode,
											fragment.activity);
							fragment.wishesDao
									.insertWishes(
											fragment.wishesList,
											fragment.activity);
						} else {
							fragment.wishesAdapter.setWishes(fragment.wishesList);
							fragment.wishesAdapter.notifyDataSetChanged();
							ListViewUtil
									.setListViewHeight(fragment.wishesListView);
							fragment.wishesDao
									.deleteWishesByUser(
											AppConstants.helpTypeCode,
											fragment.activity);
							fragment.wishesDao
									.insertWishes(
											fragment.wishesList,
											fragment.activity);
						}
					} else {
						fragment.wishesLayout.setVisibility(View.GONE);
					}
					// The stored user record is replaced in the same way. The dynamic is saved
					// alongside it only when the server sent one, and null is passed otherwise.
					fragment.userDao.deleteUserInfo(AppConstants.helpTypeCode,
							fragment.activity);
					if (fragment.currentDynamic != null) {
						fragment.userDao
								.insertUserInfo(
										fragment.userInfo,
										fragment.currentDynamic,
										fragment.activity);
					} else {
						fragment.userDao.insertUserInfo(fragment.userInfo, null,
								fragment.activity);
					}
				}else{
					Toast.makeText(fragment.activity, userDetailResult.getContent(),
							2000).show();
				}

			}
			break;
		default:
			break;
		}

	}
}
