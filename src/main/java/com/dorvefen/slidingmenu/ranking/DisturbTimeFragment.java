/*
 * Settings screen for a do-not-disturb time window, with a slip switch for on/off and two 0–23
 * wheels for the start and end hour. onCreateView only binds views, and onActivityCreated reads
 * the stored enabled flag, start hour and end hour from SettingsStore before wiring everything up.
 * Turning a wheel updates only its text label. The store is written only when the switch changes;
 * turning it on reads the hours back from the first two characters of the labels. The wheel layout
 * is slid in or out by two translate animations, and the page-changed callback and the stored
 * unread count both drive the news badge.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.SettingsStore;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.callback.DragCallback;
import com.dorvefen.slidingmenu.view.CheckedChangeListener;
import com.dorvefen.slidingmenu.view.SlipButton;

import hnz.wheel.widget.NumericWheelAdapter;
import hnz.wheel.widget.OnItemChangedListener;
import hnz.wheel.widget.WheelView;

import java.util.Stack;

public class DisturbTimeFragment extends BaseFragment
{

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.disturbtime, null);
		newsBadge=(TextView)view.findViewById(R.id.broad_news_1);
		backButton=(Button)view.findViewById(R.id.back);
		goButton=(Button)view.findViewById(R.id.go);
		titleText=(TextView)view.findViewById(R.id.top_title);
		titleText.setText("勿扰时段");
		slipButton=(SlipButton)view.findViewById(R.id.slipButton);
		plusButton=(Button)view.findViewById(R.id.bl_plus);
		startTimeText=(TextView)view.findViewById(R.id.starttimetext);
		timeWheelLayout=(LinearLayout)view.findViewById(R.id.disrubtime_layout);
		endTimeText=(TextView)view.findViewById(R.id.endtimetext);
		clickLayout=(LinearLayout)view.findViewById(R.id.layout7);
		disturbTimeLayout=(RelativeLayout)view.findViewById(R.id.disturbtimerelativelayout);
		timeTextLayouts=(LinearLayout)view.findViewById(R.id.timetextlayouts);
		return view;
	}
	LinearLayout timeTextLayouts;
	RelativeLayout disturbTimeLayout;
	TextView startTimeText,endTimeText;
	LinearLayout clickLayout;
	private Button backButton,goButton;
	SettingsStore timeStore;
	LinearLayout timeWheelLayout; 
	Stack stack=new Stack();
	AnimationSet hideAnimation,showAnimation;
	private TextView titleText,newsBadge;
	private Button plusButton;
	private boolean pending=false;
	SlipButton slipButton;
	/**
	 * disturbEnabled is 1 for on and 0 for off; the hours are indexes into AppConstants.timeSlots.
	 */
	int disturbEnabled=0,startHour=0,endHour=0;

	private void initAnimations(){
		// Hide slides the wheel layout 295 px down over 500 ms, and setFillAfter keeps it at the
		// end position until the listener makes it invisible.
		TranslateAnimation hideTran=new TranslateAnimation(0, 0, 0, 295);
		hideTran.setFillAfter(true);
		hideTran.setDuration(500);
		hideAnimation=new AnimationSet(true);
		hideAnimation.addAnimation(hideTran);
		hideAnimation.setAnimationListener(new AnimationListener() {	
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {		
				timeWheelLayout.setVisibility(View.INVISIBLE);
			}
		});
		// Show runs the reverse motion, from 295 px back to 0, and marks the layout visible when
		// it ends.
		TranslateAnimation showTran=new TranslateAnimation(0, 0, 295, 0);
		showTran.setFillAfter(true);
		showTran.setDuration(500);
		showAnimation=new AnimationSet(true);
		showAnimation.addAnimation(showTran);
		showAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				timeWheelLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	private int parseHour(String tabText)
	{
		int hour=0;
		if(tabText!=null&&!tabText.equals(""))
			hour=Integer.parseInt(tabText.substring(0,2));
		return hour;
	}

	private WheelView findWheel(int id)
	{
		return (WheelView)timeWheelLayout.findViewById(id);
	}

	OnItemChangedListener startTimeListener=new OnItemChangedListener() {
		@Override
		public void onItemChanged(WheelView wheel, String oldValue, String newValue) {
			// The adapter's item text is parsed as an int and used as an index into timeSlots, so
			// it must fall within that array.
			int index=findWheel(R.id.starttime).getCurrentItem();  
			String txt=findWheel(R.id.starttime).getAdapter().getItem(index);
			startTimeText.setText(AppConstants.timeSlots[Integer.parseInt(txt)]);
		}
	};

	OnItemChangedListener endTimeListener=new OnItemChangedListener() {
		@Override
		public void onItemChanged(WheelView wheel, String oldValue, String newValue) {
			int index=findWheel(R.id.endtime).getCurrentItem();  
			String txt=findWheel(R.id.endtime).getAdapter().getItem(index);
			endTimeText.setText(AppConstants.timeSlots[Integer.parseInt(txt)]);
		}
	};

	/**
	 * Reads startHour and endHour, so it must run after they are loaded from the store, and after
	 * onCreateView has bound timeWheelLayout.
	 */
	public void setupWheels()
	{
		WheelView startWheel=(WheelView)timeWheelLayout.findViewById(R.id.starttime);
		WheelView endWheel=(WheelView)timeWheelLayout.findViewById(R.id.endtime);
		startWheel.setAdapter(new NumericWheelAdapter(0, 23));
		endWheel.setAdapter(new NumericWheelAdapter(0, 23));
		startWheel.setCurrentItem(startHour);
		endWheel.setCurrentItem(endHour);
		startWheel.setTime(true);
		endWheel.setTime(true);
		startWheel.addChangingListener(startTimeListener);
		startWheel.setCyclic(false);
		startWheel.setInterpolator(new AnticipateOvershootInterpolator());
		endWheel.addChangingListener(endTimeListener);
		endWheel.setCyclic(false);
		endWheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	@Override
	public void onPageChanged(int index,int unread)
	{
		super.onPageChanged(index, unread);
		// The badge is shown only for a positive unread count; zero or below hides it.
		if(unread>0){
			newsBadge.setVisibility(View.VISIBLE);
		}else{
			newsBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SlidingActivity)getActivity()).setCrosswiseSlide(false);
		timeStore=new SettingsStore(getActivity());
		// Index 0 is the enabled flag, 1 the start hour and 2 the end hour.
		int[] settingx=timeStore.getDisturbTime(AppConstants.helpTypeCode);
		disturbEnabled=settingx[0];
		startHour=settingx[1];
		endHour=settingx[2];
		if(disturbEnabled==1)
		{
			timeWheelLayout.setVisibility(View.VISIBLE);
			timeTextLayouts.setVisibility(View.VISIBLE);
		}else{
			timeWheelLayout.setVisibility(View.INVISIBLE);
			timeTextLayouts.setVisibility(View.INVISIBLE);
		}	
		slipButton.setOnChangeListener(R.id.slipButton, new CheckedChangeListener() {           
			@Override
			public void onCheckedChanged(int id,boolean CheckState) {
				if (id==R.id.slipButton) {
					if (CheckState) {
						// Turning on stores the hours shown in the labels, which include any wheel
						// changes since they were last written.
						disturbEnabled=1;
						timeWheelLayout.startAnimation(showAnimation);
						startHour=parseHour(startTimeText.getText().toString().trim());
						endHour=parseHour(endTimeText.getText().toString().trim());
						timeTextLayouts.setVisibility(View.VISIBLE);
						timeStore.setDisturbTime(disturbEnabled, startHour, endHour,AppConstants.helpTypeCode);
					}else{
						// Turning off keeps the stored hours and changes only the flag, e.g. a
						// stored 1, 22, 7 is saved as 0, 22, 7.
						disturbEnabled=0;
						timeWheelLayout.startAnimation(hideAnimation);
						int[] setX=timeStore.getDisturbTime(AppConstants.helpTypeCode);
						startHour=setX[1];
						endHour=setX[2];
						timeTextLayouts.setVisibility(View.INVISIBLE);
						timeStore.setDisturbTime(disturbEnabled, startHour, endHour,AppConstants.helpTypeCode);
					}
				}               
			}
		});
		// SlipButton calls onStop when the switch is pressed and onStart when it is released, so
		// the sliding menu is locked while the switch is dragged and unlocked on release.
		DragCallback callback=new DragCallback() {		
			@Override
			public void onStop() {
				((SlidingActivity)getActivity()).setCrosswiseSlide(true);
				((SlidingActivity)getActivity()).slidingMenu.setMenuEnabled(false, false);	
			}		
			@Override
			public void onStart() {
				((SlidingActivity)getActivity()).setCrosswiseSlide(false);
				((SlidingActivity)getActivity()).slidingMenu.setMenuEnabled(true, false);			
			}		
			@Override
			public boolean isActive() {
				return false;
			}
		};
		slipButton.setSlipButtonOnTouch(callback);	
		// A null listener still makes the view clickable, so taps on this layout are absorbed
		// instead of reaching views behind it.
		clickLayout.setOnClickListener(null);
		setupWheels();
		// Runs before setChecked, so both animations exist before the switch state is first set.
		initAnimations();
		// The flag is passed as the string "1" or "0".
		slipButton.setChecked(disturbEnabled+"");
		// Stored hours index timeSlots directly, so they must lie within that array.
		startTimeText.setText(AppConstants.timeSlots[startHour]);
		endTimeText.setText(AppConstants.timeSlots[endHour]);
		disturbTimeLayout.setOnClickListener(null);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v)
			{
				((SlidingActivity)getActivity()).handleBack();
			}
		});
		goButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlidingActivity)getActivity()).clearUnreadBadge();
			}
		});
		// Same badge rule as onPageChanged, using the count stored under helpTypeCode and
		// defaulting to 0.
		SharedPreferences newsShare=getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		int unread=newsShare.getInt(AppConstants.helpTypeCode, 0);
		if(unread>0){
			newsBadge.setVisibility(View.VISIBLE);
		}else{
			newsBadge.setVisibility(View.GONE);
		}
	}
}
