package com.evnoza.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evnoza.adapter.HelpExpandableAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

/**
 * Expandable help menu built from AppConstants.helpMenuTitles and helpAnswers. At most one group
 * is open at a time.
 */
public class HelpFragment extends BaseFragment {
	// 帮助菜单
	ExpandableListView helpList;
	
	/**
	 * -1 means no group has been clicked yet. HelpGroupClickListener updates it on every group
	 * click.
	 */
	int selectedGroup = -1;

	// 标题、后退、前进
	private TextView titleView;
	private Button backButton;
	private Button goButton;
	
	private TextView newsBadge;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.help, null);
		
		titleView = (TextView) fragment.findViewById(R.id.top_title);
		titleView.setText("帮助");

		goButton = (Button) fragment.findViewById(R.id.go);
		backButton = (Button) fragment.findViewById(R.id.back);
		
		newsBadge = (TextView) fragment.findViewById(R.id.broad_news_1);

		// 帮助菜单
		helpList = (ExpandableListView) fragment.findViewById(R.id.help_list);
		// 取消系统自带的展开箭头
		helpList.setGroupIndicator(null);
		
		return fragment; 
	}
	
	@Override
	public void onPageChanged(int fromPageId, int toPageId) {
		super.onPageChanged(fromPageId, toPageId);
		
		// A positive toPageId shows the badge; zero or a negative id hides it.
		if(toPageId>0){
			newsBadge.setVisibility(View.VISIBLE);
		}
		else{
			newsBadge.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// 帮助菜单适配器
		HelpExpandableAdapter helpAdapter = new HelpExpandableAdapter(getActivity(), AppConstants.helpMenuTitles, AppConstants.helpAnswers);
		helpList.setAdapter(helpAdapter);
		
		// 禁止屏幕侧滑
		((SlidingActivity)getActivity()).setCrosswiseSlide(false);
		
		// 组单击事件，展开/收起
		helpList.setOnGroupClickListener(new HelpGroupClickListener(this));
		
		// 登记事件处理器：左后退
		backButton.setOnClickListener(new HelpBackClickListener(this));
		
		// 登记事件处理器：右前进
		goButton.setOnClickListener(new HelpMenuClickListener(this));
		
		// The badge follows the unread count under AppConstants.helpTypeCode. A missing key reads
		// as 0 and hides it.
		SharedPreferences settings = getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		int unread = settings.getInt(AppConstants.helpTypeCode, 0);
		if (unread > 0) {
			newsBadge.setVisibility(View.VISIBLE);
		}
		else {
			newsBadge.setVisibility(View.GONE);
		}
	}
}
