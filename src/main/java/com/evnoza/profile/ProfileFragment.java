/*
 * Screen for viewing and editing a user's profile. onCreate reads userInfo and viewId from the
 * arguments, and onCreateView binds the views. onActivityCreated relies on both: it attaches one
 * shared ProfileClickListener, then either fills the form from userInfo or, when there is none,
 * requests member data with code 40 for loadHandler. Handlers for the update reply, the load reply
 * and the progress dialog each hold this fragment and write into its package-visible fields. The
 * broad_news view follows a group chat count, read from shared preferences at setup and from
 * onPageChanged afterwards.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.model.UserInfo;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

public class ProfileFragment extends BaseFragment {

	private TextView titleText;
	private Button goButton;
	private Button backButton;
	private Button squareButton;
	private TextView broadNews;
	private Button voiceButton;
	Button authButton;
	Button localityButton;
	ImageView authImage;
	EditText nickNameEdit;
	EditText signatureEdit;
	private LinearLayout sexLayout;
	ImageView sexImage;
	TextView birthdayText;
	/**
	 * Holds the zodiac sign set by BirthdayPickListener, not the date; the date text lives in
	 * birthdayText.
	 */
	String birthday;
	/**
	 * Age from the last accepted date pick; it stays 0 until a pick is accepted.
	 */
	int checkResult;
	
	/**
	 * Non-null only when passed as the userInfo argument. A null value triggers the network load
	 * in onActivityCreated and makes the auth button do nothing.
	 */
	UserInfo userInfo;
	/**
	 * Container id into which child fragments opened from this screen are added.
	 */
	int viewId;
	Handler updateHandler = new ProfileUpdateHandler(this);
	private Handler loadHandler = new ProfileDetailLoadHandler(this);
	Activity activity;
	View.OnClickListener clickListener = new ProfileClickListener(this);
	AlertDialog progressDialog;
    /**
     * Message codes for progressHandler; the listener and update handler send the literal values 1
     * and 2 rather than these fields.
     */
    private final int msgShowProgress = 0x01;
    private final int msgHideProgress = 0x02;
    Handler progressHandler = new ProfileProgressHandler(this);
    
	public ProfileFragment() {
	}

	@Override
	public void onResumeState() {
		super.onResumeState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root layout params are not applied from the
		// container.
		View view = inflater
				.inflate(R.layout.activity_my_information, null);
		// The cast fails at once if the host is not a SlidingActivity, which the listeners and
		// handlers also assume.
		activity = (SlidingActivity) getActivity();
		titleText = (TextView) view.findViewById(R.id.top_title1);
		titleText.setText("我的资料");
		goButton = (Button) view.findViewById(R.id.go1);
		goButton.setBackgroundResource(R.drawable.sure);
		backButton = (Button) view.findViewById(R.id.back1);
		broadNews = (TextView) view.findViewById(R.id.broad_news);
		squareButton = (Button) view.findViewById(R.id.square_btn);
		voiceButton = (Button) view.findViewById(R.id.voice_signatures);
		authButton = (Button) view.findViewById(R.id.auth_button);
		localityButton = (Button) view.findViewById(R.id.locality);
		authImage = (ImageView) view.findViewById(R.id.auth_img);
		nickNameEdit = (EditText) view.findViewById(R.id.nick_name);
		signatureEdit = (EditText) view.findViewById(R.id.signature);
		sexLayout = (LinearLayout) view.findViewById(R.id.sex_button);
		sexImage = (ImageView) view.findViewById(R.id.sex);
		birthdayText = (TextView) view.findViewById(R.id.birthday);
		return view;
	}
	
	@Override
	public void onPageChanged(int viewId, int count) {
		super.onPageChanged(viewId, count);
		// Any positive count shows broad_news; zero or less hides it.
		if(count > 0) {
			broadNews.setVisibility(View.VISIBLE);
		} else {
			broadNews.setVisibility(View.GONE);
		}
	}
	
	public void setLocality(String locality) {
		localityButton.setText(locality);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.getArguments() != null) {
			userInfo = (UserInfo) this.getArguments().getParcelable("userInfo");
			viewId = this.getArguments().getInt("viewId");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All seven views share one listener, which switches on the view id.
		goButton.setOnClickListener(this.clickListener);
		backButton.setOnClickListener(this.clickListener);
		squareButton.setOnClickListener(this.clickListener);
		voiceButton.setOnClickListener(this.clickListener);
		authButton.setOnClickListener(this.clickListener);
		localityButton.setOnClickListener(this.clickListener);
		birthdayText.setOnClickListener(this.clickListener);
		((SlidingActivity)getActivity()).setCrosswiseSlide(false);
		if(userInfo != null) {
			nickNameEdit.setText(userInfo.getName());
			signatureEdit.setText(userInfo.getSignature());
			// Sex code 2 selects the woman icon; any other value, including 0, shows the man icon.
			if(userInfo.getSex() == 2) {
				sexImage.setBackgroundResource(R.drawable.sex_woman);
			} else {
				sexImage.setBackgroundResource(R.drawable.sex_man);
			}
			birthdayText.setText(userInfo.getBirthday());
			// Only oauth 1 counts as verified; any other value shows the unverified text and the
			// gray image.
			if(userInfo.getOauth() == 1) {
				authButton.setText("认证成功");
				authImage.setBackgroundResource(R.drawable.auth_img_red);
			} else {
				authButton.setText("未认证，点击进入认证");
				authImage.setBackgroundResource(R.drawable.auth_img_gray);
			}
			// A null area keeps the locality text from the layout.
			if(userInfo.getArea() != null) {
				localityButton.setText(userInfo.getArea());
			}
		} else {
			// GiftOrderData carries AppConstants.helpTypeCode in both the user id and nick fields;
			// loadHandler receives the code 40 reply.
			GiftOrderData giftOrderData = new GiftOrderData();
			giftOrderData.setUserId(AppConstants.helpTypeCode);
			giftOrderData.setUserNick(AppConstants.helpTypeCode);
			RequestTask requestTask = new RequestTask(activity, loadHandler,
					giftOrderData, "http://www.appserver.example/app.php/User/find_member", 40);
			RequestMonitor.getInstance().submit(requestTask, 1);
		}
		// The count is stored under the key AppConstants.helpTypeCode in the push_group_chat
		// preferences and reads as 0 when absent.
		if(getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE).getInt(AppConstants.helpTypeCode, 0) > 0) {
			broadNews.setVisibility(View.VISIBLE);
		} else {
			broadNews.setVisibility(View.GONE);
		}
	}

}
