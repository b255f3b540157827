package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop: three tabs over three pages, the props on sale, the own props and the purchases.
 * The requests that list and buy props (T15, T17, T21) have no URL in this tree, so only the
 * names of the props are shown. The own props (T16) open their pages: a VIP level opens
 * VipPropFragment, the online alerts PropNoticeFragment.
 */
public class ShopFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/** Width of one tab, the step of the cursor. */
	int tabWidth;
	/** The page the cursor stands on. */
	int offset = 0;
	TextView propertyTab;
	TextView myPropsTab;
	TextView purchaseTab;
	View cursor;
	ListView myPropsList;
	/** propId of each row of myPropsList: 0 to 2 the VIP levels, 3 the online alerts. */
	List ownPropIds = new ArrayList();
	String vipOverTime;
	private ViewPager pager;
	private View backButton;
	private View goButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_tabs, null);
		((TextView) view.findViewById(R.id.top_title)).setText("商城");
		backButton = view.findViewById(R.id.back);
		goButton = view.findViewById(R.id.go);
		propertyTab = (TextView) view.findViewById(R.id.shop_property_tab);
		myPropsTab = (TextView) view.findViewById(R.id.shop_my_props_tab);
		purchaseTab = (TextView) view.findViewById(R.id.shop_purchase_tab);
		cursor = view.findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		tabWidth = dm.widthPixels / 3;
		cursor.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		ListView propsList = new ListView(getActivity());
		propsList.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, AppConstants.vipLevelNames));
		List pages = new ArrayList();
		pages.add(propsList);
		myPropsList = new ListView(getActivity());
		pages.add(myPropsList);
		pages.add(new ListView(getActivity()));
		pager = (ViewPager) view.findViewById(R.id.vPager);
		pager.setAdapter(new GuidePagerAdapter(this, pages));
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new ShopTabPageChangeListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SlidingActivity) getActivity()).setCrosswiseSlide(true);
		propertyTab.setOnClickListener(this);
		myPropsTab.setOnClickListener(this);
		purchaseTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		goButton.setOnClickListener(this);
		myPropsList.setOnItemClickListener(this);
		RequestMonitor.getInstance().submit(new RequestTask(getActivity(), new OwnPropsHandler(this),
				AppConstants.helpTypeCode, "http://www.appserver.example/app.php/Props/user_own_props", 16), 1);
	}

	/** Lists the VIP level (1 to 3, 0 for none) and the online alerts every user has. */
	void showOwnProps(int vipLevel, String overTime) {
		vipOverTime = overTime;
		ownPropIds.clear();
		if (vipLevel > 0) {
			ownPropIds.add(vipLevel - 1);
		}
		ownPropIds.add(3);
		List names = new ArrayList();
		for (int i = 0; i < ownPropIds.size(); i++) {
			names.add(AppConstants.vipLevelNames[(Integer) ownPropIds.get(i)]);
		}
		myPropsList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int propId = (Integer) ownPropIds.get(position);
		Bundle bundle = new Bundle();
		bundle.putInt("propId", propId);
		bundle.putString("overTime", vipOverTime);
		bundle.putInt("viewId", R.id.shop_frames);
		BaseFragment page = propId < 3 ? new VipPropFragment() : new PropNoticeFragment();
		page.setArguments(bundle);
		getFragmentManager().beginTransaction().add(R.id.shop_frames, page).addToBackStack(null).commit();
		((SlidingActivity) getActivity()).currentFragment.fragments.add(page);
	}

	/**
	 * The left menu can be swiped open on the first page, the right one on the last page.
	 */
	void updateSlidingMenu() {
		((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(offset == 0, offset == 2);
	}

	@Override
	public void onClick(View v) {
		if (v == propertyTab) {
			pager.setCurrentItem(0);
		} else if (v == myPropsTab) {
			pager.setCurrentItem(1);
		} else if (v == purchaseTab) {
			pager.setCurrentItem(2);
		} else if (v == backButton) {
			((SlidingActivity) getActivity()).handleBack();
		} else {
			((SlidingActivity) getActivity()).clearUnreadBadge();
		}
	}
}
