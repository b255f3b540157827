/*
 * Screen for choosing a gift for the user named in the fragment arguments. onCreate reads the
 * target id, name and container id. onCreateView fills a grid with one bitmap per
 * AppConstants.itemIds entry. onActivityCreated submits the owned-props and balance requests,
 * whose handlers later set userProfile and balance. showGiftDialog sets selectedGiftName,
 * giftPrice and requiredGold for one gift index; SendGiftClickListener then compares balance with
 * requiredGold, and SendGiftHandler updates balance from the send reply, all through these
 * package-visible fields.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.response.been.StatsInfo;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseGiftFragment extends BaseFragment {
    private TextView titleView;
    private Button backButton;
    private Button goButton;
    private GridView giftGrid;
    private TextView broadcastNewsView;
    Activity activity;
    TextView goldBalanceView;
    /**
     * balance stays 0 until the balance reply sets it, and requiredGold stays 0 until
     * showGiftDialog computes a price.
     */
    int balance;
    int requiredGold=0;
    StatsInfo userProfile;

	/**
	 * Each request gets its own handler; emptyHandler receives push replies that need no handling.
	 */
	private Handler balanceHandler=new BalanceHandler(this);
    private Handler profileHandler=new ProfileHandler(this);
    Handler sendGiftHandler=new SendGiftHandler(this);
    int selectedIndex;
    int giftPrice;
    String selectedGiftName;
    private ImageView giftImageView;
    private TextView giftNameView;
    private TextView giftPriceView;
    private TextView giftRewardView;
    String userId;
    String userName;
    int containerId;
    Handler emptyHandler=new EmptyHandler(this);

	static Bitmap loadGiftBitmap(ChooseGiftFragment fragment, String filename) {
		return fragment.loadAssetBitmap(filename);
	}

	/**
	 * Returns null when the asset cannot be opened, because the IOException is only printed, and
	 * also when BitmapFactory cannot decode the stream.
	 */
	Bitmap loadAssetBitmap(String filename) {
		AssetManager assetManager = getResources().getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(filename);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	static void openGiftDialog(ChooseGiftFragment fragment, int which) {
		fragment.showGiftDialog(which);
	}

	void showGiftDialog(int which) {
		// giftPrice keeps the list price for the index, while requiredGold below may hold the
		// discounted amount; SendGiftHandler checks giftPrice against its 5000 threshold.
		selectedGiftName = AppConstants.giftNames[which];
		giftPrice=AppConstants.rewardAmounts[which];
		// The dialog is shown first, and setContentView at the end puts v1 into it at the full
		// display width.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
        View v1 = activity.getLayoutInflater().inflate(R.layout.choose_gift_dialog, null);
        giftImageView = (ImageView) v1.findViewById(R.id.choose_gift_img);
        giftNameView = (TextView) v1.findViewById(R.id.choose_gift_name);
        giftPriceView = (TextView) v1.findViewById(R.id.choose_gift_price);
        giftRewardView = (TextView) v1.findViewById(R.id.choose_gift_reward);
		look:{
	        Bitmap meimaoBitmap = loadAssetBitmap("gift/gift" + AppConstants.itemIds[which] + ".png");
	        giftImageView.setImageBitmap(meimaoBitmap);
	        giftNameView.setText(AppConstants.giftNames[which]);
	        // Until the profile reply has arrived, break look skips the price lines, so only the
	        // image and the name are set.
	        if (userProfile==null) {
				break look;
			}
	        if (userProfile.getCount() == 0) {
				requiredGold = AppConstants.rewardAmounts[which];
				String priceText = AppConstants.rewardAmounts[which] + "金币";
				giftPriceView.setText(priceText);
			} else {
				// Counts are grouped in threes: 1 to 3 give VIP1 at 2% off, 4 to 6 give VIP2 at 5%
				// off, and 7 to 9 give VIP3 at 10% off. Adding 0.5 before the int cast rounds the
				// result, so a price of 520 at VIP1 needs (int)(509.6 + 0.5) = 510.
				int level = (userProfile.getCount() - 1) / 3 + 1;
				String vip = "VIP" + ((userProfile.getCount() - 1) / 3 + 1);
				switch (level) {
				case 1:
					requiredGold = (int) (AppConstants.rewardAmounts[which] * 0.98 + 0.5);
					break;
				case 2:
					requiredGold = (int) (AppConstants.rewardAmounts[which] * 0.95 + 0.5);
					break;
				case 3:
					requiredGold = (int) (AppConstants.rewardAmounts[which] * 0.9 + 0.5);
					break;
				default:
					break;
				}
				String priceText = AppConstants.rewardAmounts[which] + "金币" + " (" + vip + " "
						+ requiredGold + "金币)";
				giftPriceView.setText(priceText);
			}
		}//end look
        // The reward is a tenth of the list price with integer division, so 520 gives 52 and 5
        // gives 0.
        giftRewardView.setText((AppConstants.rewardAmounts[which] / 10) + "颗");
        // Both buttons hold this dialog so that they can dismiss it.
        v1.findViewById(R.id.give_gift_button).setOnClickListener(
				new SendGiftClickListener(this, which, dialog));
        v1.findViewById(R.id.give_gift_cancle).setOnClickListener(
				new DismissClickListener(this, dialog));
        Display display = activity.getWindowManager().getDefaultDisplay();
        android.view.ViewGroup.LayoutParams lp=new LinearLayout.LayoutParams(display.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(v1, lp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_choose_gift, null);
		titleView = (TextView) rootView.findViewById(R.id.top_title);
		titleView.setText("选择礼物");
		goButton = (Button) rootView.findViewById(R.id.go);
		backButton = (Button) rootView.findViewById(R.id.back);
		giftGrid = (GridView) rootView.findViewById(R.id.gift_grid);
		broadcastNewsView = (TextView) rootView.findViewById(R.id.broad_news_1);
		activity = getActivity();
		goldBalanceView = (TextView) rootView.findViewById(R.id.gold_balance);
        // Position i of the list holds the bitmap for itemIds[i]; a missing asset adds a null
        // entry.
        ArrayList<Bitmap> gifts = new ArrayList<Bitmap>();
        for (int i = 0; i < AppConstants.itemIds.length; i++) {
            Bitmap meimaoBitmap = loadAssetBitmap("gift/gift" + AppConstants.itemIds[i] + ".png");
            gifts.add(meimaoBitmap);
        }
        GiftGridAdapter adapter = new GiftGridAdapter(this, activity, gifts);
        giftGrid.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onPageChanged(int indexPre, int indexCur) {
		super.onPageChanged(indexPre, indexCur);
		// The broadcast line shows on every page after the first and hides on page 0.
		if (indexCur > 0) {
			broadcastNewsView.setVisibility(View.VISIBLE);
		} else {
			broadcastNewsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Without arguments the ids and the name stay null and both indices stay 0.
        if (getArguments() != null) {
        	selectedIndex = getArguments().getInt("index");
            containerId=  getArguments().getInt("viewId");
			userId =  getArguments().getString("uid");
			userName=getArguments().getString("name");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SlidingActivity) getActivity()).setCrosswiseSlide(false);
        // Both requests complete later through profileHandler and balanceHandler, so until their
        // replies arrive the fragment works with a null profile and a zero balance.
        RequestTask requestTask=new RequestTask(activity,profileHandler,
        		AppConstants.helpTypeCode, "http://www.appserver.example/app.php/Props/user_own_props", 16);
        RequestMonitor.getInstance().submit(requestTask, 1);
        requestTask=new RequestTask(activity,balanceHandler,
        		AppConstants.helpTypeCode, "http://www.appserver.example/app.php/Pay/get_user_balance_point", 12);
        RequestMonitor.getInstance().submit(requestTask, 1);
		giftGrid.setOnItemClickListener(new GiftItemClickListener(this));
		goButton.setOnClickListener(new GoClickListener(this));
		backButton.setOnClickListener(new ChooseGiftBackClickListener(this));
		// A positive count stored under AppConstants.helpTypeCode in the push_group_chat
		// preferences shows the broadcast line from the start.
		if (getActivity().getSharedPreferences("push_group_chat", Activity.MODE_PRIVATE)
				.getInt(AppConstants.helpTypeCode, 0) > 0) {
			broadcastNewsView.setVisibility(View.VISIBLE);
		} else {
			broadcastNewsView.setVisibility(View.GONE);
		}
	}
}
