/*
 * Applies the wish-detail load result to the fragment on the handler's thread. Codes 1–3 each show
 * a different network-error toast. Code 4 carries a ResponseData whose WishDetailInfo fills the
 * header, or, when its state is not 1000, shows the response content as a toast instead. On
 * success it copies the owner id, name and icon into the fragment, sets like and type images,
 * texts and the funding bar, loads the photo if none is shown, and replaces the locally stored
 * wish.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.uitl.AppConstants;

class WishDetailHandler extends Handler
{

    WishDetailHandler(WishDetailFragment wishdetailfragment)
    {
        fragment = wishdetailfragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        // The progress bar is hidden for every message, including unknown codes.
        fragment.progressBar.setVisibility(View.GONE);
        switch(message.what)
        {
        case 1:
            // 2000 is passed as the duration; Toast shows any value other than LENGTH_LONG as
            // short.
            Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
            break;

        case 2:
            Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
            break;

        case 3:
            Toast.makeText(fragment.activity, R.string.check_net, 2000).show();
            break;

        case 4:
            // the wish detail response arrived
            ResponseData responsedata = (ResponseData)message.obj;
            fragment.wishDetail = responsedata.getWishDetailInfo();
            // A missing detail leaves the header untouched, though wishDetail itself is now null.
            if(fragment.wishDetail == null)
                break;
            if(fragment.wishDetail.getState() != 1000)
            {
                Toast.makeText(fragment.activity, fragment.wishDetail.getContent(), 2000).show();
                break;
            }
            // recordGift writes these owner fields into its gift row.
            fragment.uid = fragment.wishDetail.getUserId();
            fragment.wishTitle = fragment.wishDetail.getName();
            fragment.wishSubtitle = fragment.wishDetail.getHeadIco();
            fragment.titleView.setMaxEms(8);
            fragment.titleView.setText(fragment.wishDetail.getName());
            fragment.likeStatus = fragment.wishDetail.getApplaudStatus();
            // Status 1 and -1 each select a like image, and any other value keeps the current
            // background. When the owner uid equals AppConstants.helpTypeCode, the first image is
            // used regardless of status.
            if(fragment.likeStatus == 1)
                fragment.praiseImage.setBackgroundResource(R.drawable.wish_like_img);
            if(fragment.likeStatus == -1)
                fragment.praiseImage.setBackgroundResource(R.drawable.wish_like_img1);
            if(fragment.uid.equals(AppConstants.helpTypeCode))
                fragment.praiseImage.setBackgroundResource(R.drawable.wish_like_img);
            fragment.contentView.setText(fragment.wishDetail.getTitle());
            fragment.likeView.setText(fragment.wishDetail.getApplaud());
            fragment.attentionCount.setText(fragment.wishDetail.getView());
            // Types 1 and 2 get their own badges; every other type uses wish_type1_detail.
            if(fragment.wishDetail.getType() == 1)
                fragment.typeButton.setBackgroundResource(R.drawable.wish_type2_detail);
            else
            if(fragment.wishDetail.getType() == 2)
                fragment.typeButton.setBackgroundResource(R.drawable.wish_type3_detail);
            else
                fragment.typeButton.setBackgroundResource(R.drawable.wish_type1_detail);
            // Money strings that are not integers throw NumberFormatException, caught below. The
            // funding bar and the amounts then stay as they were.
            try
            {
                int i = Integer.parseInt(fragment.wishDetail.getWishMoney());
                int j = Integer.parseInt(fragment.wishDetail.getReceivedMoney());
                // A zero target hides the funding bar, which also keeps the divisions below away
                // from zero.
                if(i == 0)
                {
                    fragment.seekLine.setVisibility(View.GONE);
                } else
                {
                    fragment.seekLine.setVisibility(View.VISIBLE);
                    fragment.totalAmount = i;
                    fragment.remainingAmount = i - j;
                    fragment.progressSeek.setMax(i);
                    fragment.progressSeek.setProgress(j);
                    fragment.progressSeek.setEnabled(false);
                    // The percentage truncates toward zero: 37 received of 120 gives 30.83, shown
                    // as "30%".
                    fragment.seekProgressText.setText((new StringBuilder(String.valueOf((int)((((double)j * 1.0D) / ((double)i * 1.0D)) * 100D)))).append("%").toString());
                    fragment.moneyView.setText((new StringBuilder(String.valueOf(j))).toString());
                    fragment.moneySumView.setText((new StringBuilder(String.valueOf(i))).toString());
                    // k is the label's left offset: the received share of the bar's pixel width,
                    // less 15. For example, 60 of 120 on a 400 px bar gives 185. Before layout the
                    // bar's width is 0, so k is negative and the label keeps its current layout.
                    int k = (int)((((double)j * 1.0D) / ((double)i * 1.0D)) * (double)fragment.progressSeek.getWidth() - 15D);
                    if(k > 0)
                    {
                        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
                        layoutparams1.setMargins((int)((((double)j * 1.0D) / ((double)i * 1.0D)) * (double)fragment.progressSeek.getWidth() - 15D), 5, 5, 2);
                        fragment.seekProgressText.setLayoutParams(layoutparams1);
                    }
                }
            }
            catch(Exception exception) { }
            // The photo is loaded only while the image is empty, so a repeated response does not
            // reload it. The photo value is appended as a path to the fixed base address.
            if(fragment.wishImage.getDrawable() == null && !TextUtils.isEmpty(fragment.wishDetail.getPhoto()))
                fragment.imageLoader.displayImage((new StringBuilder("http://www.app-host.example/")).append(fragment.wishDetail.getPhoto()).toString(), fragment.wishImage, fragment.imageOptions);
            // Deleting and then inserting replaces any stored copy of this wish with the fresh
            // one.
            fragment.wishInfoBinder.deleteWish(fragment.wishDetail.getWishId(), fragment.activity);
            fragment.wishInfoBinder.insertWish(fragment.wishDetail, fragment.activity);
            break;
        }
    }

    final WishDetailFragment fragment;
}
