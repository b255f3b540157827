/*
 * Hosts four ranking pages in a ViewPager with a tab row, a sliding cursor and two message badges.
 * onCreateView inflates the header, builds the four child pages in tab order and hands that list
 * to FragmentListPagerAdapter, with TabPageChangeListener following page changes.
 * onActivityCreated then wires the tab and header clicks, sizes the cursor to a quarter of the
 * screen and sets the badges from stored push counts. updateMenuState keeps the host's
 * sliding-menu flags in step with the current page, so it needs the pager from onCreateView first.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.ArrayList;

public class RankingTabFragment extends BaseFragment {

	private Button backButton;
	private Button goButton;
	RelativeLayout contentLayout;
	private String userName;
	private TextView allNewsBadge;
	private TextView broadNewsBadge;
	private TextView titleText;
	/**
	 * Width of one tab in pixels: the default display width divided by four, also applied to the
	 * cursor.
	 */
	int tabWidth;
	TextView tab1;
	TextView tab2;
	TextView tab3;
	TextView tab4;
	ViewPager pager;
	ImageView cursor;
	/**
	 * Pages in tab order; its size fixes which index isLastPage treats as last.
	 */
	private ArrayList fragments;// Tab页面列表
	int cursorOffset = 0;// 动画图片偏移量
	int currentIndex = 0;// 当前页卡编号
	private boolean initialized;
	GoldRankingFragment firstFragment;
	RankingFragment secondFragment;
	WishRankingFragment thirdFragment;
	NewStarRankingFragment fourthFragment;

	/**
	 * The list is created here so onCreateView can fill it; the four page fields stay null until
	 * then.
	 */
	public RankingTabFragment() {
		fragments = new ArrayList();
		initialized = true;
		firstFragment = null;
		secondFragment = null;
		thirdFragment = null;
		fourthFragment = null;
	}

	/**
	 * Gives setMenuEnabled its first flag only on page 0 and its second only on the last page.
	 * With four pages: item 0 gives (true, false), item 3 gives (false, true), and items 1 and 2
	 * give (false, false).
	 */
	final void updateMenuState() {
		((SlidingActivity) getActivity()).setCrosswiseSlide(true);
		if (isFirstPage()) {
			((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(true, false);
		} else if (isLastPage()) {
			((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(false, true);
		} else {
			((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(false, false);
		}
	}

	/**
	 * Only the width is changed; the view's other layout params are kept and reapplied.
	 */
	private void setViewWidth(View view, int i, int j) {
		android.view.ViewGroup.LayoutParams layoutparams = view
				.getLayoutParams();
		layoutparams.width = i;
		view.setLayoutParams(layoutparams);
	}

	/**
	 * Both lifecycle hooks from the host rerun updateMenuState, so the menu flags follow whichever
	 * page is showing.
	 */
	@Override
	public void onPauseState() {
		updateMenuState();
	}

	@Override
	public void onStopState() {
		updateMenuState();
	}

	public boolean isFirstPage() {
		return pager.getCurrentItem() == 0;
	}

	/**
	 * With four pages the last index is 3.
	 */
	public boolean isLastPage() {
		return pager.getCurrentItem() == fragments.size() - 1;
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		View view = layoutinflater.inflate(R.layout.rankingfragment, null);
		backButton = ((Button) view.findViewById(R.id.back));
		backButton.setBackgroundResource(R.drawable.back_home);
		titleText = (TextView) view.findViewById(R.id.top_title);
		titleText.setText("约吧");

		goButton = (Button) view.findViewById(R.id.go);
		allNewsBadge = (TextView) view.findViewById(R.id.all_news);
		broadNewsBadge = (TextView) view.findViewById(R.id.broad_news_1);
		pager = (ViewPager) view.findViewById(R.id.messagepager);
		cursor = (ImageView) view.findViewById(R.id.cursor);
		tab1 = (TextView) view.findViewById(R.id.text1);
		tab2 = (TextView) view.findViewById(R.id.text2);
		tab3 = (TextView) view.findViewById(R.id.text3);
		tab4 = (TextView) view.findViewById(R.id.text4);
		contentLayout = (RelativeLayout) view.findViewById(R.id.yws);

		firstFragment = new GoldRankingFragment();
		secondFragment = new RankingFragment();
		thirdFragment = new WishRankingFragment();
		fourthFragment = new NewStarRankingFragment();
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);
		fragments.add(fourthFragment);

		// The pager shows pages in list order, so page 0 is GoldRankingFragment and page 3 is
		// NewStarRankingFragment.
		pager.setAdapter(new FragmentListPagerAdapter(this, getFragmentManager(), fragments));
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		return view;
	}

	/**
	 * The broad-news badge is only updated when unreadCount is zero or less. For (3, 5) the
	 * personal badge shows "3" and the broad badge keeps its state; for (0, 5) the personal badge
	 * hides and the broad badge shows.
	 */
	@Override
	public void onPageChanged(int unreadCount, int broadNewsCount) {

		super.onPageChanged(unreadCount, broadNewsCount);
		// 显示个人消息的消息计数
		if (unreadCount > 0) {
			allNewsBadge.setVisibility(View.VISIBLE);
			allNewsBadge.setText(unreadCount + "");
		} else {
			allNewsBadge.setVisibility(View.GONE);
			if (broadNewsCount > 0) {
				broadNewsBadge.setVisibility(View.VISIBLE);
			} else {
				broadNewsBadge.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		((SlidingActivity) getActivity()).setCrosswiseSlide(true);

		// 获取用户名称
		userName = getActivity().getSharedPreferences("LOGIN_INFO",
				Context.MODE_PRIVATE).getString("user", "");

		// Each listener carries the page index 0 to 3, matching the order of the fragments list;
		// tab1 starts highlighted because the pager opens on page 0.
		tab1.setOnClickListener(new TabClickListener(this, 0));
		tab2.setOnClickListener(new TabClickListener(this, 1));
		tab3.setOnClickListener(new TabClickListener(this, 2));
		tab4.setOnClickListener(new TabClickListener(this, 3));
		tab1.setTextColor(getResources().getColor(R.color.tab_text_color_light));
		contentLayout.setOnClickListener(null);

		backButton.setOnClickListener(new MenuClickListener(this));

		// Integer division drops the remainder: a width of 1080 or 1083 both give 270.
		tabWidth = getActivity().getWindowManager()
				.getDefaultDisplay().getWidth() / 4;
		setViewWidth(cursor, tabWidth, 3);

		goButton.setOnClickListener(new RankClickListener(this));

		// ======== 推送系统消息 ========
		int pushUserMessage = getActivity()
				.getSharedPreferences("push_number_name",
						Context.MODE_PRIVATE)
				.getInt(userName + "push_message_user", 0);
		int pushSystemMessage = getActivity()
				.getSharedPreferences("push_number_name",
						Context.MODE_PRIVATE)
				.getInt(userName + "push_message_system", 0);
		// 聊天消息
		int pushChatMessage = getActivity().getSharedPreferences("push_number_name",
				Context.MODE_PRIVATE).getInt("push_chat", 0);

		// 显示个人消息的消息计数
		if (pushUserMessage + pushSystemMessage + pushChatMessage > 0) {
			allNewsBadge.setVisibility(View.VISIBLE);
			allNewsBadge.setText(pushUserMessage + pushSystemMessage
					+ pushChatMessage + "");
		} else {
			allNewsBadge.setVisibility(View.GONE);
		}

		// The group-chat count is read under the AppConstants.helpTypeCode key; any positive value
		// shows the broad badge, without a number.
		if (getActivity().getSharedPreferences("push_group_chat",
				Context.MODE_PRIVATE).getInt(AppConstants.helpTypeCode,
				0) > 0) {
			broadNewsBadge.setVisibility(View.VISIBLE);
		} else {
			broadNewsBadge.setVisibility(View.GONE);
		}

	}
}
