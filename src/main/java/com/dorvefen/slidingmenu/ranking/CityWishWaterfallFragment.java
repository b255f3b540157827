/*
 * Lays out wish items as a waterfall of equal-width vertical columns inside a LazyScrollView
 * wrapped by a PullToRefreshView. onActivityCreated sizes each column to the display width divided
 * by columnCount, builds the column layouts and the per-column index arrays, and then starts a
 * CityWishLoadTask. startLoad takes the next entries of newsList, using the running loadedCount as
 * its position. It builds an item view for each entry through a WaterfallItemTask, then sends the
 * new indices and the whole list to LoadBitmapServicer in one service intent. Scroll,
 * header-refresh and footer-refresh callbacks and the three handlers are helper classes that are
 * each given this fragment.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evnoza.app.agreement.R;
import com.evnoza.shower.service.LoadBitmapServicer;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.image.cache.ImageCache;
import com.dorvefen.dodowaterfall.LazyScrollView;
import com.dorvefen.dodowaterfall.PullToRefreshView;
import com.dorvefen.dodowaterfall.WaterfallItemTask;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

// 城市许愿墙，瀑布流
public class CityWishWaterfallFragment extends BaseFragment {
	private Map itemMap = null;
	ImageCache adapter = null;
	int columnCount = 2;
	HashMap columnMaps[] = null;
	LazyScrollView scrollView;
	/**
	 * Heights per column, sized to columnCount in onActivityCreated; shortestColumn picks the
	 * smallest entry.
	 */
	int columnHeights[];
	int pageSize = 10;
	int pageIndex = 1;
	/**
	 * Each of these per-column arrays is sized to columnCount; loadedIndex and firstIndex start at
	 * -1 for every column, while lastIndex starts at 0.
	 */
	int loadedIndex[];
	int firstIndex[];
	int lastIndex[];
	int loadedCount = 0;
	int columnWidth;
	boolean loading = false;
	LinearLayout container;
	private Display display;
	int nextPage = 1;
	ArrayList tempList = null;
	/**
	 * Static, so it is shared by every instance and replaced with a fresh map each time
	 * onActivityCreated runs.
	 */
	public static HashMap<String, LinearLayout> loadedItems = null;
	ArrayList newsList;
	/**
	 * Static list of the column layouts, rebuilt by initColumns; its position i is the i-th child
	 * added to container.
	 */
	public static ArrayList<LinearLayout> columnViews;
	int count = 0;
	ArrayList addedIds = null;
	/**
	 * Sent to LoadBitmapServicer under the "Action" key of the load bundle.
	 */
	String actionName = "Com.IdenticalCityWishReceiver";
	PullToRefreshView refreshView;
	MainTabFragment listener;
	private Handler pullHandler = new CityWishPositionHandler(this);
	Handler refreshHandler = new LoadRecordsHandler(this);
	int scrollCount;
	WeakReference weakRef;
	private Handler imageHandler = new ItemViewHandler(this);
	private Handler handler = new Handler();
	Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page1, null);
		scrollView = (LazyScrollView) view.findViewById(R.id.waterfall_scroll);
		this.container = (LinearLayout) view.findViewById(R.id.waterfall_container);
		refreshView = (PullToRefreshView) view.findViewById(R.id.trymyRV);
		return view;
	}

	// 设置页面列数
	@SuppressWarnings("deprecation")
	private void initColumns() {
		View scrollView = this.scrollView.getView();
		refreshView.positionHandler = pullHandler;
		refreshView.setOnHeaderRefreshListener(new CityWishLoadMoreListener(this));

		refreshView.setOnFooterRefreshListener(new RefreshCallbackAdapter(
				this));

		this.scrollView.setOnScrollListener(new WaterfallScrollListener(this));
		columnViews = new ArrayList();
		// Each column is a vertical LinearLayout that is columnWidth wide, so columnWidth must
		// already be set when this runs.
		for (int i = 0; i < columnCount; i++) {
			LinearLayout columnLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			columnLayout.setOrientation(LinearLayout.VERTICAL);
			columnLayout.setLayoutParams(layoutParams);
			columnViews.add(columnLayout);
			container.addView(columnLayout);
		}
	}

	// 获取最短的列
	int shortestColumn(int h[]) {
		// Strict < keeps the first index on ties, e.g. {300, 120, 120} gives 1; an empty array
		// gives 0.
		int x = 0;
		int l = h.length;
		for (int i = 0; i < l; i++) {
			if (h[i] < h[x])
				x = i;
		}
		return x;
	}

	String formatDate(String src) {
		String date = null;
		if (src != null && !src.equals("")) {
			// time in seconds
			if (src.length() == 10) {
				src = (new StringBuilder(String.valueOf(src))).append("000")
						.toString();
			}

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			long l = Long.parseLong(src);
			date = format.format(new Date(l));
		}
		return date;
	}

	void startLoad(int max, int height, int c) {
		// loadedCount is raised before use, so the index is its old value: with loadedCount 10 and
		// c 3, entries 10, 11 and 12 are read and loadedCount ends at 13. newsList must hold that
		// many entries or get throws.
		for (int i = 0; i < c; i++) {
			loadedCount++;
			int loaded = loadedCount - 1;
			addedIds.add(Integer.valueOf(loaded));
			HashMap map = (HashMap) newsList.get(loaded);
			addWaterfallItem(map, loaded);
		}

		System.gc();
		System.runFinalization();
		// One intent covers the whole batch: the ids collected in addedIds, the full newsList and
		// the module code.
		Bundle bundle = new Bundle();
		bundle.putBoolean("first", true);
		bundle.putInt("direction", 1);
		bundle.putIntegerArrayList("addScrollId", addedIds);
		bundle.putSerializable("newstWisharrayList", newsList);
		bundle.putString("Action", actionName);
		bundle.putInt("module", AppConstants.stateCode3);
		Intent intent = new Intent(getActivity(), LoadBitmapServicer.class);
		intent.putExtras(bundle);
		activity.startService(intent);
		// Cleared after the intent is sent, so the next batch starts from an empty id list.
		addedIds.clear();
	}

	private void addWaterfallItem(HashMap data, int i) {
		LinearLayout item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.waterfallitem, null);
		WaterfallItemTask itemTask = new WaterfallItemTask(item);
		// The task is given the newsList index, the column width and imageHandler, and it runs on
		// the single data map.
		itemTask.setIndex(i);
		itemTask.setMode(1);
		itemTask.setWidth(columnWidth);
		itemTask.setHandler(imageHandler);
		itemTask.execute(new HashMap[] { data });
		// The view tag stores the newsList index of this item.
		item.setTag(Integer.valueOf(i));
		item.setOnClickListener(new WishDetailClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new ImageCache(getActivity());
		itemMap = new HashMap();
		loading = false;
		columnMaps = new HashMap[columnCount];
		columnHeights = new int[columnCount];
		tempList = new ArrayList();
		newsList = new ArrayList();
		loadedItems = new HashMap();
		addedIds = new ArrayList();
		this.activity = getActivity();
		display = this.getActivity().getWindowManager().getDefaultDisplay();
		// Integer division, e.g. a display 1081 px wide with 2 columns gives 540 per column.
		columnWidth = display.getWidth() / columnCount;
		// Must follow the columnWidth assignment, because initColumns sizes each column layout
		// from it.
		initColumns();
		loadedIndex = new int[columnCount];
		firstIndex = new int[columnCount];
		lastIndex = new int[columnCount];
		// -1 marks that a column has no item yet.
		for (int i = 0; i < columnCount; i++) {
			loadedIndex[i] = -1;
			firstIndex[i] = -1;
			columnMaps[i] = new HashMap();
		}
		nextPage = 1;
		CityWishLoadTask loadTask = new CityWishLoadTask(this);
		loadTask.execute(new String[] { "" });
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPauseState() {
		System.out.println("================刷新页面三========================");
	}

	public void setListener(MainTabFragment listener) {
		this.listener = listener;
	}

	public void onLoadMore() {

	}
}
