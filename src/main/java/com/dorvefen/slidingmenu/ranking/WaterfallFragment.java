/*
 * Shows wishes as a two-column waterfall inside a pull-to-refresh scroll view. onActivityCreated
 * sizes the columns to equal shares of the display width, builds the per-column state, wires the
 * listeners and starts the first load two seconds later. Server replies come back through
 * RefreshHandler, which fills wishes and calls loadWishes. Each item is handed to a
 * WaterfallItemTask whose result ItemAddHandler places in a column, while LoadBitmapServicer is
 * asked to fetch images for the queued positions.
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

public class WaterfallFragment extends BaseFragment {
	WeakReference lastItemRef;
	PullToRefreshView refreshView;
	/**
	 * Static, so the column views are shared by every instance; RefreshHandler and the scroll
	 * listener reach them through the class.
	 */
	public static ArrayList columns;
	int columnCount = 2;
	private Display display;
	int columnWidth;
	
	int pageSize = 10;
	int pageNum = 1;
	int loadedCount = 0;
	/**
	 * Becomes true once the first server reply is shown; until then, onBottom pages through the
	 * cached rows in wishes.
	 */
	boolean loaded3 = false;
	int loadDirection = 1;// 加载记录的方向，1向下,0向上
	private Handler mainHandler = new Handler();
	private Map pendingParams = null;
	ArrayList columnOrder = null;
	Activity activity;
	ArrayList wishes;
	LinearLayout container;
	LazyScrollView scrollView;
	MainTabFragment listener;
	/**
	 * Per-column arrays: total height, index of the last child (-1 when empty), and the last and
	 * first child whose images are kept loaded.
	 */
	int[] columnHeights;
	int[] columnLastIndex;
	int[] columnVisibleEnd;
	int[] columnVisibleStart;
	int scrollHeight;
	ImageCache imageLoader3 = null;
	/**
	 * One map per column from child index to that child's bottom edge in pixels, kept up to date
	 * by ItemAddHandler.
	 */
	HashMap[] columnOffsets = null;
	public static HashMap<String, LinearLayout> viewCache = null;// viewId
	/**
	 * Positions queued for LoadBitmapServicer; emptied after each request is sent.
	 */
	ArrayList pendingIds = null;
	int scrollDirection =0;//向下为1
	
    Handler netHandler = new RefreshHandler(this);
    private Handler itemHandler = new ItemAddHandler(this);
    private Handler positionHandler = new PositionHandler(this);
    
    /**
     * Needs scrollView, refreshView and container from onCreateView, and columnWidth, so it must
     * run after both are set.
     */
    private void initColumns() {
		scrollView.getView();
		refreshView.positionHandler=this.positionHandler;
		refreshView
				.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		refreshView
				.setOnFooterRefreshListener(new FooterRefreshListener(this));
		scrollView.setOnScrollListener(new WaterfallScrollListener3(this));
		columns = new ArrayList<LinearLayout>();
		for (int i = 0; i < columnCount; i++) {
			LinearLayout column = new LinearLayout(this.getActivity());
			LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
					columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			column.setOrientation(LinearLayout.VERTICAL);
			column.setLayoutParams(clp);
			columns.add(column);
			container.addView(column);
		}
	}

	/**
	 * Returns the first index of the smallest value: {300, 300} gives 0, and {500, 200} gives 1.
	 */
	int shortestColumnIndex(int columns[]) {
		int index = 0;
		int min = columns[index];
		for (int i = 0; i < columns.length; i++) {
			if (columns[i] < min) {
				index = i;
				min = columns[i];
			}
		}
		return index;
	}

	String formatTimestamp(String timestamp) {
		if (timestamp == null || timestamp.equals("")) {
			return null;
		}
		// A 10-digit value is taken as seconds and padded to milliseconds with three zeros; other
		// lengths are read as milliseconds. Non-numeric text throws NumberFormatException.
		if (timestamp.length() == 10) {
			timestamp = timestamp + "000";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long dv = Long.parseLong(timestamp);
		Date date = new Date(dv);
		String data = sdf.format(date);
		return data;
	}

	void loadWishes(final int pageNum, final int pageSize,
			final int existedRecordsNum) {
		// Shows the next existedRecordsNum entries of wishes after loadedCount: with 10 loaded and
		// a count of 5, it adds positions 10 to 14. The count must not exceed what remains in
		// wishes.
		for (int i = 0; i < existedRecordsNum; i++) {
			loadedCount++;
			int p = loadedCount - 1;
			pendingIds.add(p);
			addWishItem((HashMap) wishes.get(p), p);
		}
		System.gc();
		System.runFinalization();
		// The bitmap service gets the queued positions and the whole wishes list, flagged as a
		// first, downward load.
		Bundle b = new Bundle();
		b.putBoolean("first", true);
		b.putInt("direction", 1);
		b.putIntegerArrayList("addScrollId", pendingIds);
		b.putSerializable("newstWisharrayList", wishes);
		b.putInt("module", AppConstants.stateCode2);
		Intent loadservice = new Intent(this.getActivity(), LoadBitmapServicer.class);
		loadservice.putExtras(b);
		this.activity.startService(loadservice);
		pendingIds.clear();
	}

	void addWishItem(HashMap data, int pos) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.waterfallitem, null);
		WaterfallItemTask task = new WaterfallItemTask(view);
		task.setIndex(pos);
		task.setMode(1);
		task.setWidth(columnWidth);
		task.setHandler(itemHandler);
		task.execute(data);
		// The position tag lets WishClickListener find this item's entry in wishes.
		view.setTag(pos);
		view.setOnClickListener(new WishClickListener(this));
	}

	@Override
	public void onPauseState() {
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page1, null);
		scrollView = (LazyScrollView) view
				.findViewById(R.id.waterfall_scroll);
		this.container = (LinearLayout) view
				.findViewById(R.id.waterfall_container);
		this.refreshView = (PullToRefreshView) view
				.findViewById(R.id.trymyRV);

		return view;

	}

	public void setListener(MainTabFragment listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageLoader3 = new ImageCache(this.getActivity());
		columnOffsets = new HashMap[columnCount];
		columnHeights = new int[columnCount];
		columnOrder = new ArrayList();
		pendingIds = new ArrayList();
		loaded3 = false;
		wishes = new ArrayList();
		viewCache = new HashMap();
		pendingParams = new HashMap();
		this.activity = getActivity();
		this.display = getActivity().getWindowManager().getDefaultDisplay();
		// Integer division: a 1080-pixel display gives two 540-pixel columns.
		this.columnWidth = this.display.getWidth() / this.columnCount;
		initColumns();
		columnLastIndex = new int[columnCount];
		columnVisibleEnd = new int[columnCount];
		columnVisibleStart = new int[columnCount];
		for (int i = 0; i < this.columnCount; i++) {
			columnLastIndex[i] = -1;
			columnVisibleEnd[i] = -1;
			columnOffsets[i] = new HashMap<Integer, Integer>();
		}
		this.loadDirection = 1;
		this.mainHandler.postDelayed(new InitialLoadRunnable(this), 2000);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
}
