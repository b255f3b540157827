/*
 * Screen listing notices for one prop. onCreate reads propId and viewId from the arguments.
 * onActivityCreated titles the screen with vipLevelNames[propId], sends the loading message, and
 * submits two requests: the list with code 19 to PropNoticeHandler and the detail with code 23 to
 * SubscribeHandler. It then wires the list item, menu and back listeners. Those handlers and
 * listeners receive this fragment and use its package-visible fields, such as remindList,
 * noticeList and progressHandler.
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
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.List;

public class PropNoticeFragment extends BaseFragment {
	private Button goButton;
	private Button backButton;
	private TextView titleText;
	private TextView broadNews;
	private TextView remindName;
	ListView remindList;
	TextView takeCountText;
	
	Activity activity;
	/**
	 * Index into AppConstants.vipLevelNames. It is 0 when no arguments are given, and a value
	 * outside the array throws in onActivityCreated.
	 */
	private int propId;
	int viewId;
	AlertDialog dialog;
	/**
	 * Raw list from the last list reply with state 1000, set by PropNoticeHandler; null until
	 * then.
	 */
	List noticeList;
	private Handler listHandler = new PropNoticeHandler(this);
	private Handler detailHandler = new SubscribeHandler(this);
	/**
	 * msgLoading is sent before the requests go out, and PropNoticeHandler sends the literal 2,
	 * this field's value, when its reply arrives.
	 */
	private final int msgLoading = 0x01;
	private final int msgHideLoading = 0x02;
	Handler progressHandler = new PropNoticeProgressDialogHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.online_remind_prop, null);
		this.activity = getActivity();
		titleText = (TextView) view.findViewById(R.id.top_title);
		goButton = (Button) view.findViewById(R.id.go);
		goButton.setBackgroundResource(R.drawable.square_btn);
		backButton = (Button) view.findViewById(R.id.back);
		broadNews = (TextView) view.findViewById(R.id.broad_news_1);
		remindName = (TextView) view.findViewById(R.id.remind_name);
		remindList = (ListView) view.findViewById(R.id.remind_list);
		takeCountText = (TextView) view.findViewById(R.id.remind_take_count);
		return view;
	}
	
	@Override
	public void onPageChanged(int viewId, int count) {
		super.onPageChanged(viewId, count);
		if(count > 0) {
			broadNews.setVisibility(View.VISIBLE);
		} else {
			broadNews.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.getArguments() != null) {
			propId = this.getArguments().getInt("propId");
			viewId = this.getArguments().getInt("viewId");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleText.setText(AppConstants.vipLevelNames[propId]);
		remindName.setText(AppConstants.vipLevelNames[propId]);
		((SlidingActivity)getActivity()).setCrosswiseSlide(false);
		this.progressHandler.sendEmptyMessage(msgLoading);
		// Both requests carry only AppConstants.helpTypeCode as their data.
		RequestTask requestTask = new RequestTask(activity, listHandler,
				AppConstants.helpTypeCode, "http://www.appserver.example/app.php/Props/normal_notice_list", 19);
		RequestMonitor.getInstance().submit(requestTask, 1);
		RequestTask requestTaskDetail = new RequestTask(activity, detailHandler,
				AppConstants.helpTypeCode, "http://www.appserver.example/app.php/Props/normal_notice_detail", 23);
		RequestMonitor.getInstance().submit(requestTaskDetail, 1);
		this.remindList.setOnItemClickListener(new PropItemClickListener(this));
		this.goButton.setOnClickListener(new MainMenuClickListener(this));
		this.backButton.setOnClickListener(new MainBackClickListener(this));
		// The count is stored under the key AppConstants.helpTypeCode in the push_group_chat
		// preferences and reads as 0 when absent.
		if(getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE).getInt(AppConstants.helpTypeCode, 0) > 0) {
			broadNews.setVisibility(View.VISIBLE);
		} else {
			broadNews.setVisibility(View.GONE);
		}
	}

}
