/*
 * Fills PersonalInfoFragment's profile screen from user-detail results delivered as Handler
 * messages. Codes 1 to 3 show network error toasts. Code 4 carries a ResponseData; when its
 * UserDetailResult has state 1000, the result is copied into the fragment's fields and drives the
 * profile views. Those views include name, sex, age, star sign, counters, voice clip, badges,
 * signature, images and wish list. The wishes and user info are then replaced in local storage
 * through followService and profileService. Any other state shows the response content.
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
 * The no-argument Handler constructor binds to the Looper of the thread that creates it, so these
 * view updates run on that thread.
 */
class ProfileMessageHandler extends Handler {

    final PersonalInfoFragment owner;

    ProfileMessageHandler(PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress view is hidden for every message, including unknown codes and null results.
        this.owner.personProgress.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                // Codes 1 and 3 show the same net_err message; code 2 shows no_avilable_net.
                Toast.makeText(this.owner.activity, R.string.net_err, 2000).show();
                break;
            case 2:
                Toast.makeText(this.owner.activity, R.string.no_avilable_net, 2000).show();
                break;
            case 3:
                Toast.makeText(this.owner.activity, R.string.net_err, 2000).show();
                break;
            case 4:
                ResponseData response = (ResponseData) msg.obj;
                UserDetailResult responseObj = response.getUserDetailResult();
                // A null detail result ends handling with no toast.
                if (responseObj != null) {
                    if (responseObj.getState() == 1000) {
                        // Listeners read these fields later: WishItemClickListener reads wishes,
                        // and AttentionClickListener and NoticeToggleListener read the flags and
                        // uid set below.
                        this.owner.userInfo = responseObj.getUser();
                        this.owner.userExtra = responseObj.getInfo();
                        this.owner.wishes = responseObj.getItems();
                        // Caps the title's width at eight ems so a long name does not stretch the
                        // header.
                        this.owner.titleText.setMaxEms(8);
                        this.owner.titleText.setText(this.owner.userInfo.getName());
                        // A sex value of 2 selects the female icon; every other value shows the
                        // male one.
                        if (this.owner.userInfo.getSex() == 2) {
                            this.owner.personalSexImage.setBackgroundResource(R.drawable.sex_woman);
                        } else {
                            this.owner.personalSexImage.setBackgroundResource(R.drawable.sex_man);
                        }

                        // Setting uid from the response is what lets the attention button act,
                        // since AttentionClickListener does nothing while uid is null.
                        this.owner.uid = this.owner.userInfo.getUserId();
                        this.owner.userNickname = this.owner.userInfo.getName();
                        // Follow value 0 hides the button, 1 shows it as followed and 2 as not
                        // followed. Case 2 falls through into an empty default, so any other value
                        // leaves the button unchanged.
                        switch (this.owner.userInfo.getFollow()) {
                            case 0:
                                this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                                this.owner.isAttention = false;
                                this.owner.attentionButton.setVisibility(View.GONE);
                                break;
                            case 1:
                                this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img);
                                this.owner.isAttention = true;
                                break;
                            case 2:
                                this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                                this.owner.isAttention = false;
                            default:
                        }

                        ZodiacUtil zodiacUtil = new ZodiacUtil();
                        String birthday = this.owner.userInfo.getBirthday();
                        IntHolder holder = new IntHolder();

                        // birthday is formatted as year-month-day
                        if (birthday != null) {
                            // Example: "1995-07-21" gives first 1995, second 7 and third 21 for
                            // getAge. A date with fewer than three parts or with non-numeric parts
                            // throws, the exception is swallowed and the age text keeps its old
                            // value.
                            try {
                                holder.setFirst(Integer.parseInt(birthday.split("-")[0]));
                                holder.setSecond(Integer.parseInt(birthday.split("-")[1]));
                                holder.setThird(Integer.parseInt(birthday.split("-")[2]));
                                int age = zodiacUtil.getAge(this.owner.activity, holder);
                                this.owner.personalAgeText.setText(age + "");
                            } catch (Exception e) {
                            }
                        }

                        // The star sign comes from the month and day parts. A null birthday also
                        // reaches this line, and the NullPointerException it raises is logged by
                        // the second catch, so the text keeps its previous value.
                        try {
                            String xingzuo = ZodiacUtil.getZodiacSign(Integer.parseInt(birthday.split("-")[1]),
                                    Integer.parseInt(birthday.split("-")[2]));
                            this.owner.personalConstellationText.setText(xingzuo);

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The appraisal is shown as a percentage, so 87 becomes "87%".
                        this.owner.favorableText.setText(this.owner.userInfo.getAppraisal() + "%");
                        this.owner.fanCountText.setText(this.owner.userInfo.getFansNum() + "");
                        this.owner.presentCountText.setText(this.owner.userInfo.getSendGift() + "");
                        this.owner.likeCountText.setText(this.owner.userInfo.getSumApplaud() + "");
                        this.owner.userInfo.getRecordFile();
                        // A non-empty record file makes the voice row clickable and builds
                        // voiceUrl from the service base plus that path. The duration is shown
                        // with two single quotes, so 12 becomes "12''".
                        if (!TextUtils.isEmpty(this.owner.userInfo.getRecordFile())) {
                            this.owner.playVoiceLayout.setClickable(true);
                            this.owner.playVoiceLayout.setFocusable(true);
                            this.owner.playStateImage.setBackgroundResource(R.drawable.voice_play);
                            this.owner.voiceUrl = "http://www.service.example/" + this.owner.userInfo.getRecordFile();
                            this.owner.voiceSecondText.setText(this.owner.userInfo.getRetime() + "''");
                        } else {
                            // Without a recording the row cannot be clicked and voiceUrl keeps
                            // whatever value it had.
                            this.owner.playVoiceLayout.setClickable(false);
                            this.owner.playVoiceLayout.setFocusable(false);
                            this.owner.playStateImage.setBackgroundResource(R.drawable.voice_no);
                        }

                        // An oauth value of 1 gives the red auth badge; any other value gives the
                        // gray one.
                        if (this.owner.userInfo.getOauth() == 1) {
                            this.owner.authImage.setBackgroundResource(R.drawable.auth_img_red);
                        } else {
                            this.owner.authImage.setBackgroundResource(R.drawable.auth_img_gray);
                        }
                        // The badge is made visible first so that one hidden for a previous
                        // profile reappears for levels 1 to 3; the default branch hides it again.
                        this.owner.personalVipLevelImage.setVisibility(View.VISIBLE);
                        switch (this.owner.userInfo.getVipLevel()) {
                            case 1:
                                this.owner.personalVipLevelImage.setBackgroundResource(R.drawable.rank1);
                                break;
                            case 2:
                                this.owner.personalVipLevelImage.setBackgroundResource(R.drawable.rank2);
                                break;
                            case 3:
                                this.owner.personalVipLevelImage.setBackgroundResource(R.drawable.rank3);
                                break;
                            default:
                                this.owner.personalVipLevelImage.setVisibility(View.GONE);
                                break;
                        }
                        // Each of the four ranking rows (Jx, Mx, Xy, Xx) shows position 1 to 3
                        // with its own title; any other value hides that row.
                        switch (this.owner.userInfo.getJxTop()) {
                            case 1:
                                this.owner.rankingLinear.setVisibility(View.VISIBLE);
                                this.owner.jxNumText.setText("1");
                                this.owner.jxRankingText.setText("流星首富");
                                break;
                            case 2:
                                this.owner.rankingLinear.setVisibility(View.VISIBLE);
                                this.owner.jxNumText.setText("2");
                                this.owner.jxRankingText.setText("富有天下");
                                break;
                            case 3:
                                this.owner.rankingLinear.setVisibility(View.VISIBLE);
                                this.owner.jxNumText.setText("3");
                                this.owner.jxRankingText.setText("富甲一方");
                                break;
                            default:
                                this.owner.rankingLinear.setVisibility(View.GONE);
                                break;
                        }

                        switch (this.owner.userInfo.getMxTop()) {
                            case 1:
                                this.owner.rankingLinear1.setVisibility(View.VISIBLE);
                                this.owner.mxNumText.setText("1");
                                this.owner.mxRankingText.setText("独领风骚");
                                break;
                            case 2:
                                this.owner.rankingLinear1.setVisibility(View.VISIBLE);
                                this.owner.mxNumText.setText("2");
                                this.owner.mxRankingText.setText("魅惑天成");
                                break;
                            case 3:
                                this.owner.rankingLinear1.setVisibility(View.VISIBLE);
                                this.owner.mxNumText.setText("3");
                                this.owner.mxRankingText.setText("国色天香");
                                break;
                            default:
                                this.owner.rankingLinear1.setVisibility(View.GONE);
                                break;
                        }
                        switch (this.owner.userInfo.getXyTop()) {
                            case 1:
                                this.owner.rankingLinear2.setVisibility(View.VISIBLE);
                                this.owner.xyNumText.setText("1");
                                this.owner.xyRankingText.setText("天使一族");
                                break;
                            case 2:
                                this.owner.rankingLinear2.setVisibility(View.VISIBLE);
                                this.owner.xyNumText.setText("2");
                                this.owner.xyRankingText.setText("精灵一族");
                                break;
                            case 3:
                                this.owner.rankingLinear2.setVisibility(View.VISIBLE);
                                this.owner.xyNumText.setText("3");
                                this.owner.xyRankingText.setText("使者一族");
                                break;
                            default:
                                this.owner.rankingLinear2.setVisibility(View.GONE);
                                break;
                        }

                        switch (this.owner.userInfo.getXxTop()) {
                            case 1:
                                this.owner.rankingLinear3.setVisibility(View.VISIBLE);
                                this.owner.xxNumText.setText("1");
                                this.owner.xxRankingText.setText("最佳新秀");
                                break;
                            case 2:
                                this.owner.rankingLinear3.setVisibility(View.VISIBLE);
                                this.owner.xxNumText.setText("2");
                                this.owner.xxRankingText.setText("闪亮新星");
                                break;
                            case 3:
                                this.owner.rankingLinear3.setVisibility(View.VISIBLE);
                                this.owner.xxNumText.setText("3");
                                this.owner.xxRankingText.setText("崭露头角");
                                break;
                            default:
                                this.owner.rankingLinear3.setVisibility(View.GONE);
                                break;
                        }

                        // A signature made only of whitespace counts as empty and hides the
                        // layout; otherwise the untrimmed text is shown.
                        if (this.owner.userInfo.getSignature() != null
                                && !TextUtils.isEmpty(this.owner.userInfo.getSignature().trim())) {
                            this.owner.signatureLayout.setVisibility(View.VISIBLE);
                            this.owner.signatureText.setText(this.owner.userInfo.getSignature());
                        } else {
                            this.owner.signatureLayout.setVisibility(View.GONE);
                        }

                        // NoticeToggleListener reads this flag to choose between subscribing and
                        // cancelling.
                        if (this.owner.userInfo.getRemind() == 1) {
                            this.owner.isFollowing = true;
                        } else {
                            this.owner.isFollowing = false;
                        }
                        // avatarUrl keeps the relative path, while the image loader gets the full
                        // address. With an empty head icon, both the field and the image keep
                        // their earlier values.
                        if (!TextUtils.isEmpty(this.owner.userInfo.getHeadIco())) {
                            this.owner.avatarUrl = this.owner.userInfo.getHeadIco();
                            this.owner.imageLoader.displayImage(
                                    "http://www.service.example/" + this.owner.userInfo.getHeadIco(),
                                    this.owner.personalImage, this.owner.imageOptions);
                        }

                        if (!TextUtils.isEmpty(this.owner.userInfo.getHeadBac())) {
                            this.owner.imageLoader.displayImage(
                                    "http://www.service.example/" + this.owner.userInfo.getHeadBac(),
                                    this.owner.albumBg, this.owner.imageOptions);
                        } else {
                            this.owner.imageLoader.displayImage("drawable://2130837784",
                                    this.owner.albumBg, this.owner.imageOptions);
                        }

                        // A non-null list shows the wish section. An existing adapter is given the
                        // new list; otherwise a new adapter is created and attached. In both cases
                        // the list height is recomputed, and the user's stored wishes are deleted
                        // before the new ones are inserted, so the local copy is replaced rather
                        // than added to.
                        if (this.owner.wishes != null) {
                            this.owner.wishesLayout.setVisibility(View.VISIBLE);

                            if (this.owner.wishesAdapter != null) {
                                this.owner.wishesAdapter.setWishes(this.owner.wishes);
                                ListViewUtil.setListViewHeight(this.owner.wishesList);
                                this.owner.followService.deleteWishesByUser(this.owner.uid, this.owner.activity);
                                this.owner.followService.insertWishes(this.owner.wishes, this.owner.activity);
                            } else {
                                this.owner.wishesAdapter = new WishListAdapter(this.owner.activity, this.owner.wishes,
                                        this.owner.imageLoader);
                                this.owner.wishesList.setAdapter(this.owner.wishesAdapter);
                                ListViewUtil.setListViewHeight(this.owner.wishesList);
                                this.owner.followService.deleteWishesByUser(this.owner.uid, this.owner.activity);
                                this.owner.followService.insertWishes(this.owner.wishes, this.owner.activity);
                            }
                        } else {
                            // A null list hides the section and leaves the stored wishes
                            // untouched.
                            this.owner.wishesLayout.setVisibility(View.GONE);
                        }

                        // Stored user info is replaced by a delete then an insert. The delete is
                        // keyed by AppConstants.helpTypeCode, the same constant
                        // NoticeToggleListener sends as userId.
                        this.owner.profileService.deleteUserInfo(AppConstants.helpTypeCode, this.owner.activity);
                        this.owner.profileService.insertUserInfo(this.owner.userInfo, null, this.owner.activity);
                    } else {
                        // For any state other than 1000, the server's content text is shown in a
                        // toast.
                        Toast.makeText(this.owner.activity, responseObj.getContent(), 2000).show();
                    }
                }
        }


    }
}
