package com.evnoza.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evnoza.app.agreement.R;
import com.evnoza.database.MessageDatabase;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseFragment {

	ViewPager viewPager;
	private List pageViews;
	ImageView cursorView;
	TextView peopleTab;
	TextView systemTab;
	private int cursorWidth;
	private ListView peopleListView;
	private ListView systemListView;
	MessageListAdapter peopleAdapter;
	SystemMessageAdapter systemAdapter;

	private TextView unreadCountView;
	private TextView broadNewsView;

	private TextView titleView;
	private Button backButton;
	private Button goButton;

	DisplayImageOptions displayOptions;
	SlidingActivity activity;

	SharedPreferences pushNumberPrefs, groupChatPrefs;
	String userId;
	int cursorOffset = 0; 
	int scrollIndex = 0; 

	MessageDatabase messageStore;
	List peopleMessages;
	List systemMessages;

	final void refreshMessages() {
		messageStore = new MessageDatabase(activity);
		peopleMessages = new ArrayList();
		systemMessages = new ArrayList();

		// 消息
		peopleMessages = messageStore.queryWhereOrdered(new String[] {
				(new StringBuilder("userID= '")).append(userId).append("'")
						.toString(),
				(new StringBuilder("pushType= '")).append("iSysFromUser")
						.append("'").toString() }, true, true);
		peopleTab.setText((new StringBuilder("消息(")).append(
				peopleMessages.size()).append(")").toString());
		peopleAdapter = new MessageListAdapter(this, activity);
		peopleListView.setAdapter(peopleAdapter);

		// 系统
		systemMessages = messageStore.queryWhereOrdered(new String[] {
				(new StringBuilder("userID= '")).append(userId).append("'")
						.toString(),
				(new StringBuilder("pushType= '")).append("iSysFromSys")
						.append("'").toString() }, true, true);
		systemTab.setText((new StringBuilder("系统(")).append(
				systemMessages.size()).append(")").toString());
		systemAdapter = new SystemMessageAdapter(this, activity);
		systemListView.setAdapter(systemAdapter);

		pushNumberPrefs = getActivity()
				.getSharedPreferences("push_number_name", Context.MODE_PRIVATE);
		groupChatPrefs = getActivity()
				.getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		int groupUnReadNo = groupChatPrefs.getInt(AppConstants.helpTypeCode, 0);
		BaseFragment fragment = (BaseFragment) ((SlidingActivity) getActivity()).fragmentMap.get(AppConstants.typeCode26);
		if (!fragment.isHidden()) {
			SharedPreferences.Editor editor = pushNumberPrefs.edit();
			editor.putInt((new StringBuilder(String.valueOf(userId))).append(
					"push_message_user").toString(), 0);
			editor.commit();

			Intent intent = new Intent();
			intent.putExtra("update", 1);
			intent.setAction("com.yueba.message_red_point");
			getActivity().sendBroadcast(intent);

			int peopleUnReadNo = pushNumberPrefs.getInt(new StringBuilder(
					String.valueOf(userId)).append("push_message_user")
					.toString(), 0);
			int sysUnReadNo = pushNumberPrefs.getInt(new StringBuilder(
					String.valueOf(userId)).append("push_message_system")
					.toString(), 0);
			int chatUnReadNo = pushNumberPrefs
					.getInt("push_chat", 0);

			((SlidingActivity) getActivity()).slideListener
					.onRangeChanged(peopleUnReadNo + sysUnReadNo + chatUnReadNo,
							groupUnReadNo);
		}
		int peopleUnReadNo = pushNumberPrefs.getInt(
				(new StringBuilder(String.valueOf(userId)))
						.append("push_message_user").toString(), 0);
		int sysUnReadNo = pushNumberPrefs.getInt(
				(new StringBuilder(String.valueOf(userId)))
						.append("push_message_system").toString(), 0);
		int chatUnReadNo = pushNumberPrefs.getInt("push_chat", 0);

		if (peopleUnReadNo + sysUnReadNo + chatUnReadNo > 0) {
			unreadCountView.setVisibility(View.VISIBLE);
			unreadCountView
					.setText((new StringBuilder(
							String.valueOf(peopleUnReadNo + sysUnReadNo
									+ chatUnReadNo))).toString());
		} else {
			unreadCountView.setVisibility(View.GONE);
		}

		((SlidingActivity) getActivity()).slideListener.onRangeChanged(peopleUnReadNo +
                sysUnReadNo + chatUnReadNo, groupUnReadNo);
	}

	final void updateMenuState() {
		((SlidingActivity) getActivity()).setCrosswiseSlide(true);
		if (isFirstPage())
			((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(true, false);
		else if (isLastPage())
			((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(false, true);
		else
			((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(false, false);
	}

	@Override
	public void onPauseState() {
		updateMenuState();

		refreshMessages();
	}

	@Override
	public void onStopState() {
		updateMenuState();
	}

	public boolean isFirstPage() {
		return viewPager.getCurrentItem() == 0;
	}

	public boolean isLastPage() {
		return viewPager.getCurrentItem() == pageViews.size() - 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle paramBundle) {

		View rootView = inflater.inflate(R.layout.activity_my_message, null);

		titleView = (TextView) rootView.findViewById(R.id.top_title);
		titleView.setText("通知");
		backButton = (Button) rootView.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back_home);
		goButton = (Button) rootView.findViewById(R.id.go);
		unreadCountView = (TextView) rootView.findViewById(R.id.all_news);
		broadNewsView = (TextView) rootView.findViewById(R.id.broad_news_1);

		peopleTab = (TextView) rootView.findViewById(R.id.my_message_people);
		systemTab = (TextView) rootView.findViewById(R.id.my_message_system);;
		cursorView = (ImageView) rootView.findViewById(R.id.my_message_cursor);
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.a).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenW = dm.widthPixels;
		cursorOffset = screenW / 2;
		cursorView.setLayoutParams(new LinearLayout.LayoutParams(
				screenW / 2, -2));
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0.0F);
		cursorView.setImageMatrix(matrix);

		viewPager = (ViewPager) rootView
				.findViewById(R.id.my_message_vPager);
		pageViews = new ArrayList();
		LayoutInflater mInflater = ((SlidingActivity) getActivity())
				.getLayoutInflater();
		View view11 = mInflater.inflate(R.layout.friends_list, null);
		View view22 = mInflater.inflate(R.layout.friends_list, null);
		pageViews.add(view11);
		pageViews.add(view22);

		viewPager.setAdapter(new MessagePagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
 
		peopleListView = (ListView) view11.findViewById(R.id.friends_list);
		systemListView = (ListView) view22.findViewById(R.id.friends_list);

		activity = (SlidingActivity) getActivity();
		SharedPreferences userInfo = activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		userId = userInfo.getString("user", "");

		return rootView;
	}

	@Override
	public void onPageChanged(int peopleUnReadNo, int groupUnReadNo) {
		super.onPageChanged(peopleUnReadNo, groupUnReadNo);
		if (peopleUnReadNo > 0) {
			unreadCountView.setVisibility(View.VISIBLE);
			unreadCountView
					.setText((new StringBuilder(String
							.valueOf(peopleUnReadNo)))
							.toString());
		} else {
			unreadCountView.setVisibility(View.GONE);
		}

		if (groupUnReadNo > 0) {
			broadNewsView.setVisibility(View.VISIBLE);
		} else {
			broadNewsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);

		((SlidingActivity) getActivity()).setCrosswiseSlide(true);

		peopleTab.setOnClickListener(new TabClickListener(this, 0));
		systemTab.setOnClickListener(new TabClickListener(this, 1));

		goButton.setOnClickListener(new MessageCenterGoClickListener(this));
		backButton.setOnClickListener(new ShowContentClickListener(this));

		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		refreshMessages();

		getActivity().registerReceiver(redPointReceiver, new IntentFilter("com.yueba.message_red_point"));

		peopleListView
				.setOnItemClickListener(new MessageListItemClickListener(this));

		systemListView
				.setOnItemClickListener(new SystemListItemClickListener(this));

	}

	BroadcastReceiver redPointReceiver = new MessageCenterRedPointReceiver (this);

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(redPointReceiver);
		super.onDestroy();
	}

}
