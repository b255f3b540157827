/*
 * Shows the privacy statement page. onCreateView inflates a WebView layout, sets the title and
 * sends message 1 to PrivacyLoadHandler, which then loads a bundled HTML asset into the WebView.
 * onActivityCreated turns off sideways sliding, wires the back button and sets the unread badge
 * from stored preferences. onPageChanged keeps that badge up to date afterwards.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

public class PrivacyFragment extends BaseFragment {
	Activity activity;
	
	// 标题、后退、前进
	TextView titleView;
	Button backButton;
	Button goButton;
	
	WebView webView; 
	
	private TextView newsBadge;
	
	private Handler loadHandler = new PrivacyLoadHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.web_eff, null);
		
		activity = getActivity();
		
		webView = (WebView) fragment.findViewById(R.id.web);
		// The UTF-8 default applies to pages that declare no charset of their own.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		newsBadge = (TextView) fragment.findViewById(R.id.broad_news_1);
		backButton = (Button) fragment.findViewById(R.id.back);
		goButton = (Button) fragment.findViewById(R.id.go);
		titleView = (TextView) fragment.findViewById(R.id.top_title);
		
		titleView.setText("隐私保护声明");
		
		// 加载页面内容
		loadHandler.sendEmptyMessage(1);
		
		return fragment; 
	}
	
	@Override
	public void onPageChanged(int fromPageId, int toPageId) {
		super.onPageChanged(fromPageId, toPageId);
		
		// A positive target page ID shows the badge; otherwise the badge is hidden.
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

		// 禁止屏幕侧滑
		((SlidingActivity)getActivity()).setCrosswiseSlide(false);

		// 登记事件处理器：左后退
		backButton.setOnClickListener(new PrivacyClickListener(this));
		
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
