/*
 * Shows a user's posts as a paged, pull-to-refresh list. loadPage opens a loading dialog and
 * submits a request answered by ListHandler, which binds the adapter; RefreshListener then runs
 * RefreshRunnable or LoadMoreRunnable, whose replies reach refreshHandler or loadMoreHandler and
 * are appended through copyResults. Those classes read and write this fragment's package-visible
 * fields, so dataList, resultList, adapter and refreshList are shared state.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.adapter.MessageBoardAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.app.SmileyManager;
import com.evnoza.model.UserExtra;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import hnz.wheel.widget.PullDownListView;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment {

	int viewId;// 当前切换面板的父布局ID
	Activity activity;
	String userId;

	private final int refreshWhat = 1;// 刷新
	private final int loadMoreWhat = 2;// 加载更多

	private TextView titleView;// 主标题
	private Button editButton;// 发表动态编辑按钮
	private Button backButton, squareButton;// 返回键
	PullDownListView refreshList;// 可刷新列表
	ListView listView;

	/**
	 * Rows behind the adapter; the handlers clear and append in place, so the adapter keeps seeing
	 * this same list object.
	 */
	List dataList = new ArrayList();// 作为adapter数据源
	/**
	 * Latest page from the server, replaced by each successful reply before copyResults runs.
	 */
	List resultList = new ArrayList();
	MessageBoardAdapter adapter;
	Handler handler = new Handler();
	/**
	 * A reply shorter than this turns load-more off; LoadMoreRunnable also divides by 5 for the
	 * next page number.
	 */
	int pageSize = 5;// 每页限制
	AlertDialog loadingDialog;

	/**
	 * 页面初始化,填充消息
	 */
	private Handler listHandler = new ListHandler(this);
	/**
	 * 刷新显示数据集
	 */
	Handler refreshHandler = new DynamicRefreshHandler(this);

	/**
	 * 加载更多数据集
	 */
	Handler loadMoreHandler = new DynamicLoadMoreHandler(this);

	/**
	 * Appends every entry of resultList to dataList, casting each to UserExtra, so another element
	 * type throws ClassCastException.
	 */
	void copyResults(int newResultLen) {

		for (int i = 0; i < resultList.size(); i++) {
			dataList.add((UserExtra) resultList.get(i));
		}

	}

	/**
	 * 请求我的动态列表
	 * 
	 * @param page
	 *            页码
	 */
	private void loadPage(int page) {
		// Message 1 opens the loading dialog; ListHandler sends message 2 as soon as any reply
		// arrives.
		dialogHandler.sendEmptyMessage(1);
		GiftOrderData dataReg = new GiftOrderData();
		dataReg.setUserId(userId);
		// The page number travels in the request's userNick field.
		dataReg.setUserNick(new StringBuilder(String.valueOf(page)).toString());

		RequestTask reqTask = new RequestTask(activity, listHandler, dataReg,
				"http://api.example/app.php/Dynamic/user_dynamic", 38);
		RequestMonitor.getInstance().submit(reqTask, 1);

	}

	public void reload() {
		loadPage(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_message_board, null);
		activity = getActivity();
		titleView = (TextView) view.findViewById(R.id.top_title1);
		titleView.setText("个人动态");
		editButton = (Button) view.findViewById(R.id.go1);
		editButton.setBackgroundResource(R.drawable.edit_message);
		backButton = (Button) view.findViewById(R.id.back1);
		squareButton = (Button) view.findViewById(R.id.square_btn);
		refreshList = (PullDownListView) view.findViewById(R.id.sreach_list);
		listView = refreshList.listView;
		SmileyManager.init(activity);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments userId stays null and viewId stays 0.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			userId = bundle.getString("uid");
			viewId = bundle.getInt("viewId");
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView has already found refreshList, the buttons and listView; the adapter only
		// exists once ListHandler receives a state 1000 or 1404 reply.
		loadPage(1);
		refreshList.setRefreshListioner(new RefreshListener(this));
		editButton.setOnClickListener(new OpenFragmentClickListener(this));
		backButton.setOnClickListener(new DynamicBackClickListener(this));
		squareButton.setOnClickListener(new DynamicSquareClickListener(this));
		listView.setOnItemClickListener(new UserDynamicItemClickListener(this));
	}

	Handler dialogHandler = new DynamicLoadingDialogHandler(this);
}
