/*
 * Fills the profile fragment from a user-detail reply and then updates the local caches. Codes 1
 * to 3 show network error toasts. Code 4 carries a ResponseData, and on state 1000 its user,
 * detail and wish list replace the fragment's fields. The loaded user then sets the title, sex
 * icon, follow button, age and zodiac, counters, stars, voice clip, badges, rank panels,
 * signature, remind flag, images and wish list. All of this reads and writes fields of the shared
 * fragment, so its views must already exist when a message arrives.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evnoza.adapter.EditableWishAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.UserDetailResult;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ZodiacUtil;

class ProfileLoadHandler extends Handler {
    final PersonalProfileFragment profile;

    ProfileLoadHandler(PersonalProfileFragment personalProfileFragment) {
        this.profile = personalProfileFragment;
    }

    @Override
    public void handleMessage(Message message) {
        String tmpBirth;
        IntHolder tmpDate;
        // Hides the progress bar for every message, success or failure, before the code is
        // checked.
        profile.progressBar.setVisibility(View.GONE);
        // Codes 1 and 3 show the network error string and code 2 the no-network string. A null
        // result, or a state other than 1000, changes no field or view beyond the progress bar,
        // and only the non-1000 case shows the server's message.
        switch (message.what) {
            case 1:
                Toast.makeText(profile.activity, R.string.net_err, 2000).show();
                break;
            case 2:
                Toast.makeText(profile.activity, R.string.no_avilable_net, 2000).show();
                break;
            case 3:
                Toast.makeText(profile.activity, R.string.net_err, 2000).show();
                break;
            case 4:
                UserDetailResult response = ((ResponseData) message.obj).getUserDetailResult();
                if (response != null) {
                    if (response.getState() == 1000) {
                        // The three parts are stored before any view is touched, and every later
                        // step reads userInfo, so getUser must not return null on state 1000.
                        profile.userInfo = response.getUser();
                        profile.userDetail = response.getInfo();
                        profile.wishList = response.getItems();
                        // The title's width is capped at eight ems before the name is set, so a
                        // long name does not widen the top bar.
                        profile.topTitleView.setMaxEms(8);
                        profile.topTitleView.setText(profile.userInfo.getName());
                        // Only sex 2 selects the woman icon; every other value, including 0, shows
                        // the man icon.
                        if (profile.userInfo.getSex() == 2) {
                            profile.sexImage.setBackgroundResource(R.drawable.sex_woman);
                        } else {
                            profile.sexImage.setBackgroundResource(R.drawable.sex_man);
                        }
                        // targetUid and sessionKeyA are taken from the loaded user, and the
                        // report, gift, wish and blacklist listeners later read targetUid.
                        profile.targetUid = profile.userInfo.getUserId();
                        profile.sessionKeyA = profile.userInfo.getName();
                        // Follow value 0 shows the not-followed image and hides the button; 1
                        // shows the followed image; 2 shows not-followed with the button left
                        // visible; any other value changes neither the image nor isFollowed.
                        switch (profile.userInfo.getFollow()) {
                            case 0:
                                profile.attentionButton.setBackgroundResource(R.drawable.no_attention_img);
                                profile.isFollowed = false;
                                profile.attentionButton.setVisibility(View.GONE);
                                break;
                            case 1:
                                profile.attentionButton.setBackgroundResource(R.drawable.attention_img2);
                                profile.isFollowed = true;
                                break;
                            case 2:
                                profile.attentionButton.setBackgroundResource(R.drawable.no_attention_img);
                                profile.isFollowed = false;
                                break;
                            default:
                                break;
                        }
                        ZodiacUtil zodiacUtil = new ZodiacUtil();
                        // The birthday is read as year-month-day split on hyphens, so "1990-05-21"
                        // fills the holder with 1990, 5 and 21 before getAge runs.
                        tmpBirth = profile.userInfo.getBirthday();
                        tmpDate = new IntHolder();
                        // Any parse or index failure is swallowed here, and the age view keeps
                        // whatever text it had.
                        if (tmpBirth != null) {
                            try {
                                tmpDate.setFirst(Integer.parseInt(tmpBirth.split("-")[0]));
                                tmpDate.setSecond(Integer.parseInt(tmpBirth.split("-")[1]));
                                tmpDate.setThird(Integer.parseInt(tmpBirth.split("-")[2]));
                                profile.ageView.setText(new StringBuilder(String.valueOf(zodiacUtil.getAge(profile.activity, tmpDate))).toString());
                            } catch (Exception e) {
                            }
                        }
                        // The zodiac lookup parses the string again outside the null check. A null
                        // birthday throws NullPointerException, which the general catch prints,
                        // and the constellation view is left unchanged. For "1990-05-21" it passes
                        // month 5 and day 21.
                        try {
                            profile.constellationView.setText(ZodiacUtil.getZodiacSign(Integer.parseInt(tmpBirth.split("-")[1]), Integer.parseInt(tmpBirth.split("-")[2])));
                        } catch (NumberFormatException e2) {
                            e2.printStackTrace();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        // Counters are written as plain numbers, except that the appraisal gets a
                        // percent sign, so 87 shows as 87%.
                        profile.favorableView.setText(new StringBuilder(String.valueOf(profile.userInfo.getAppraisal())).append("%").toString());
                        profile.fanCountView.setText(new StringBuilder(String.valueOf(profile.userInfo.getFansNum())).toString());
                        profile.presentCountView.setText(new StringBuilder(String.valueOf(profile.userInfo.getSendGift())).toString());
                        profile.likeCountView.setText(new StringBuilder(String.valueOf(profile.userInfo.getSumApplaud())).toString());
                        // The container is emptied whatever createStarView returns, so a null view
                        // leaves it blank instead of keeping the previous stars.
                        View view = CommonUtils.createStarView(profile.userInfo.getRanking(), profile.activity);
                        profile.rankingContainer.removeAllViews();
                        if (view != null) {
                            profile.rankingContainer.addView(view);
                        }
                        // An empty or null record file disables the voice layout and shows the
                        // no-voice icon. voiceUrl and the seconds text are then left as they were.
                        // Otherwise the file path is joined to the site base, and the duration is
                        // shown with two apostrophes, so 12 becomes 12''.
                        if (TextUtils.isEmpty(profile.userInfo.getRecordFile())) {
                            profile.playVoiceLayout.setClickable(false);
                            profile.playVoiceLayout.setFocusable(false);
                            profile.playStateImage.setBackgroundResource(R.drawable.voice_no1);
                        } else {
                            profile.playVoiceLayout.setClickable(true);
                            profile.playVoiceLayout.setFocusable(true);
                            profile.playStateImage.setBackgroundResource(R.drawable.voice_play1);
                            profile.voiceUrl = "http://www.appsite.example/" + profile.userInfo.getRecordFile();
                            profile.voiceSecondView.setText(new StringBuilder(String.valueOf(profile.userInfo.getRetime())).append("''").toString());
                        }
                        // Only oauth 1 shows the red auth image; any other value shows the gray
                        // one.
                        if (profile.userInfo.getOauth() == 1) {
                            profile.authImage.setBackgroundResource(R.drawable.auth_img_red);
                        } else {
                            profile.authImage.setBackgroundResource(R.drawable.auth_img_gray);
                        }
                        // The VIP image is made visible first, so levels 1 to 3 show it even after
                        // an earlier load hid it; any other level hides it again.
                        profile.vipLevelImage.setVisibility(View.VISIBLE);
                        switch (profile.userInfo.getVipLevel()) {
                            case 1:
                                profile.vipLevelImage.setBackgroundResource(R.drawable.rank1);
                                break;
                            case 2:
                                profile.vipLevelImage.setBackgroundResource(R.drawable.rank2);
                                break;
                            case 3:
                                profile.vipLevelImage.setBackgroundResource(R.drawable.rank3);
                                break;
                            default:
                                profile.vipLevelImage.setVisibility(View.GONE);
                                break;
                        }
                        // All four rank switches follow one pattern. Ranks 1 to 3 show the layout
                        // with the number and a fixed title, and any other rank hides it.
                        switch (profile.userInfo.getJxTop()) {
                            case 1:
                                profile.rankingLayout.setVisibility(View.VISIBLE);
                                profile.jxNumView.setText("1");
                                profile.jxRankingView.setText("流星首富");
                                break;
                            case 2:
                                profile.rankingLayout.setVisibility(View.VISIBLE);
                                profile.jxNumView.setText("2");
                                profile.jxRankingView.setText("富有天下");
                                break;
                            case 3:
                                profile.rankingLayout.setVisibility(View.VISIBLE);
                                profile.jxNumView.setText("3");
                                profile.jxRankingView.setText("富甲一方");
                                break;
                            default:
                                profile.rankingLayout.setVisibility(View.GONE);
                                break;
                        }
                        switch (profile.userInfo.getMxTop()) {
                            case 1:
                                profile.rankingLayout1.setVisibility(View.VISIBLE);
                                profile.mxNumView.setText("1");
                                profile.mxRankingView.setText("独领风骚");
                                break;
                            case 2:
                                profile.rankingLayout1.setVisibility(View.VISIBLE);
                                profile.mxNumView.setText("2");
                                profile.mxRankingView.setText("魅惑天成");
                                break;
                            case 3:
                                profile.rankingLayout1.setVisibility(View.VISIBLE);
                                profile.mxNumView.setText("3");
                                profile.mxRankingView.setText("国色天香");
                                break;
                            default:
                                profile.rankingLayout1.setVisibility(View.GONE);
                                break;
                        }
                        switch (profile.userInfo.getXyTop()) {
                            case 1:
                                profile.rankingLayout2.setVisibility(View.VISIBLE);
                                profile.xyNumView.setText("1");
                                profile.xyRankingView.setText("天使一族");
                                break;
                            case 2:
                                profile.rankingLayout2.setVisibility(View.VISIBLE);
                                profile.xyNumView.setText("2");
                                profile.xyRankingView.setText("精灵一族");
                                break;
                            case 3:
                                profile.rankingLayout2.setVisibility(View.VISIBLE);
                                profile.xyNumView.setText("3");
                                profile.xyRankingView.setText("使者一族");
                                break;
                            default:
                                profile.rankingLayout2.setVisibility(View.GONE);
                                break;
                        }
                        switch (profile.userInfo.getXxTop()) {
                            case 1:
                                profile.rankingLayout3.setVisibility(View.VISIBLE);
                                profile.xxNumView.setText("1");
                                profile.xxRankingView.setText("最佳新秀");
                                break;
                            case 2:
                                profile.rankingLayout3.setVisibility(View.VISIBLE);
                                profile.xxNumView.setText("2");
                                profile.xxRankingView.setText("闪亮新星");
                                break;
                            case 3:
                                profile.rankingLayout3.setVisibility(View.VISIBLE);
                                profile.xxNumView.setText("3");
                                profile.xxRankingView.setText("崭露头角");
                                break;
                            default:
                                profile.rankingLayout3.setVisibility(View.GONE);
                                break;
                        }
                        // getSignature must not return null, because trim is called on it. A
                        // signature of only spaces counts as empty and hides the layout, while a
                        // shown signature keeps its untrimmed text.
                        if (!TextUtils.isEmpty(profile.userInfo.getSignature().trim())) {
                            profile.signatureLayout.setVisibility(View.VISIBLE);
                            profile.signatureView.setText(profile.userInfo.getSignature());
                        } else {
                            profile.signatureLayout.setVisibility(View.GONE);
                        }
                        // isSelfFlag mirrors online notice 1. PersonalProfileNoticeToggleListener reads it to
                        // choose between subscribing and cancelling.
                        if (profile.userInfo.getRemind() == 1) {
                            // Any remind value other than 1, including 0 or an unknown code,
                            // clears the flag.
                            profile.isSelfFlag = true;
                        } else {
                            profile.isSelfFlag = false;
                        }
                        // avatarUrl is updated only for a non-empty path, so an empty one keeps
                        // the previous avatar image and URL.
                        if (!TextUtils.isEmpty(profile.userInfo.getHeadIco())) {
                            profile.avatarUrl = profile.userInfo.getHeadIco();
                            profile.imageLoader.displayImage("http://www.appsite.example/" + profile.userInfo.getHeadIco(), profile.avatarImage, profile.imageOptions);
                        }
                        // With no background path, the loader shows a bundled drawable addressed
                        // by its resource id instead.
                        if (!TextUtils.isEmpty(profile.userInfo.getHeadBac())) {
                            profile.imageLoader.displayImage("http://www.appsite.example/" + profile.userInfo.getHeadBac(), profile.albumBgImage, profile.imageOptions);
                        } else {
                            profile.imageLoader.displayImage("drawable://2130837784", profile.albumBgImage, profile.imageOptions);
                        }
                        // The adapter is created once and reused on later loads. Both branches
                        // delete the cached wishes of the target uid, then save the new ones.
                        if (profile.wishList != null) {
                            // The wish section is shown whenever the list is not null, even when
                            // the list is empty.
                            profile.wishesLayout.setVisibility(View.VISIBLE);
                            if (profile.wishListAdapter != null) {
                                profile.wishListAdapter.setWishes(profile.wishList);
                                // The cache delete is keyed on targetUid, which now holds the
                                // loaded user's id, so the old rows of that user are removed
                                // before the new list is inserted.
                                profile.wishDao.deleteWishesByUser(profile.targetUid, profile.activity);
                                profile.wishDao.insertWishes(profile.wishList, profile.activity);
                            } else {
                                profile.wishListAdapter = new EditableWishAdapter(profile.activity, profile.wishList, profile.imageLoader);
                                profile.wishesList.setAdapter(profile.wishListAdapter);
                                profile.wishDao.deleteWishesByUser(profile.targetUid, profile.activity);
                                profile.wishDao.insertWishes(profile.wishList, profile.activity);
                            }
                        } else {
                            // A null list still goes to the adapter, followed by a refresh, which
                            // needs an adapter created by an earlier load; this branch leaves the
                            // wish cache and section visibility as they were.
                            profile.wishListAdapter.setWishes(profile.wishList);
                            profile.wishListAdapter.notifyDataSetChanged();
                        }
                        // The user cached under the login uid is deleted and the loaded user
                        // stored locally only after the views are filled.
                        profile.userLoader.deleteUserInfo(AppConstants.helpTypeCode, profile.activity);
                        // These cache writes run only after every view step above, so an exception
                        // thrown outside the guarded birthday code stops them from running.
                        profile.userLoader.insertUserInfo(profile.userInfo, null, profile.activity);
                        return;
                    }
                    Toast.makeText(profile.activity, response.getContent(), 2000).show();
                    return;
                }
                return;
            default:
        }
    }
}
