/*
 * Shows wishes as a waterfall of columns, placing each item in whichever column is currently
 * shortest. onActivityCreated sizes the columns from the display width, builds them through
 * setupColumns, resets the per-column counters and starts a WishLoadTask. loadMore inflates a
 * batch of items through addItem and starts LoadBitmapServicer for their images. placeItem
 * attaches a finished item, measures it and updates that column's height, count and offset map.
 * Mode 1 appends at the bottom; onStopState switches to mode 2, so the wishes it requests are
 * inserted at the top.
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
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.shower.service.LoadBitmapServicer;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.image.cache.ImageCache;
import com.dorvefen.dodowaterfall.FlowView;
import com.dorvefen.dodowaterfall.LazyScrollView;
import com.dorvefen.dodowaterfall.PullToRefreshView;
import com.dorvefen.dodowaterfall.WaterfallItemTask;

import hnz.wheel.widget.CircularImage;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WishWaterfallFragment extends BaseFragment {

    MainTabFragment listener;
    // LinearLayout 容器
    private LinearLayout columnContainer;
    // 用来记录每列的高度
    private int[] columnHeights;
    // 每列的宽度
    private int columnWidth;
    private Display display;
    // 列数
    int columnCount = 2;
    // 当前页
    int page = 1;
    // 总数据量
    ArrayList<HashMap<String, String>> wishList;
    // 已加载数量
    private int loadedCount = 0;
    // 单页加载数量
    int pageSize = 10;
    // 自定义的滚动view，放在layout中
    LazyScrollView scrollView;
    // 声明一个handler
    private Handler handler = new Handler();
    // 自定义的下拉刷新view,放在layout中
    PullToRefreshView refreshView;
    // 某列图片总个数
    int[] columnCounts;
    // 某列最后一个个数
    int[] lastIndexes;
    // 刷新
    boolean refreshing = false;
    // 加载
    boolean loading = false;
    // 模式
    int mode = 1;
    int[] columnOffsets;
    // active view
    private WeakReference lastLayout;
    // store column layout maps
    HashMap<Integer, Integer>[] columnMaps = null;
    // item
    int itemCount;
    int leftIds = 0;
    // shown ids
    ArrayList shownIds = null;
    // scroll ids
    ArrayList scrollIds = null;
    ImageCache adapter = null;
    int direction = 0;
    // cached layouts
    public static HashMap<String, LinearLayout> cachedLayouts = null;
    // live columns
    public static ArrayList columns;
    //获取心愿最新广播的Action
    String action = "Com.NewestWishReceiver";
    //是否第一次加载
    boolean firstLoad = true;
    //第一次请求数据返回时的程序块
    Handler firstHandler = new WishListHandler(this);
    //item 动态加载时的handler
    private Handler itemHandler = new WishItemHandler(this);
    //scroll 滚动的handler
    private Handler scrollHandler = new ScrollPositionHandler(this);
    Activity activity;

    @Override
    public void onPauseState() {


    }

    @Override
    public void onStopState() {
        // Switching to mode 2 before the request makes placeItem insert every later item at the
        // top of its column and shift that column's offset map.
        mode = 2;
        RequestTask request = new RequestTask(activity, firstHandler, "1", "http://www.appserver.example//app.php/Wish/get_new_wish", 28);
        RequestMonitor.getInstance().submit(request, 1);
    }


    public void clearState() {

    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.page1, null);

        scrollView = (LazyScrollView) view.findViewById(R.id.waterfall_scroll);
        // 得到整个layout，使用LinearLayout
        columnContainer = (LinearLayout) view.findViewById(R.id.waterfall_container);
        // 自定义的下拉刷新view,放在layout中
        refreshView = (PullToRefreshView) view.findViewById(R.id.trymyRV);
        return view;
    }


    // 初始化ArrayList，存放LinearLayout对象
    private void setupColumns() {
        scrollView.getView();
        refreshView.positionHandler = scrollHandler;
        // 刷新和加载函数
        refreshView.setOnHeaderRefreshListener(new DelayedRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new DelayedLoadMoreListener(this));
        // 滚动监听
        scrollView.setOnScrollListener(new WishWaterfallScrollListener(this));
        // columns is static, so this list replaces one built by any other instance. Its order
        // matches the child order in columnContainer, so index i in columns is column i for
        // heights and counts.
        columns = new ArrayList();
        for (int i = 0; i < columnCount; i++) {
            LinearLayout layout = new LinearLayout(getActivity());

            // Each column takes columnWidth, which onActivityCreated sets to the display width
            // divided by the column count, for example 1080 / 2 = 540. That value must be set
            // before this runs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(params);
            columns.add(layout);
            columnContainer.addView(layout);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        firstLoad = true;
        adapter = new ImageCache(getActivity());
        loading = false;
        columnMaps = new HashMap[columnCount];
        wishList = new ArrayList();
        cachedLayouts = new HashMap();
        shownIds = new ArrayList();
        scrollIds = new ArrayList();
        columnHeights = new int[columnCount];
        activity = getActivity();

        // 获取可显示区域的宽度
        display = getActivity().getWindowManager().getDefaultDisplay();
        // 根据列数计算每列的宽度
        columnWidth = display.getWidth() / columnCount;
        // 初始化ArrayList，存放LinearLayout对象
        setupColumns();

        // A count of -1 means the column holds no items yet. placeItem increments the count before
        // using it as a position, so the first item in a column gets position 0.
        columnCounts = new int[columnCount];
        lastIndexes = new int[columnCount];
        columnOffsets = new int[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columnCounts[i] = -1;
            lastIndexes[i] = -1;
            columnMaps[i] = new HashMap();
        }
        mode = 1;
        new WishLoadTask(this).execute("");
    }

    /**
     * Empties and rebuilds the columns for a fresh load. It clears the container views, the wish
     * list, the paging counters and the stored new-wish rows, recreates the same number of empty
     * columns, and returns per-column counts and heights to their start values. The scroll and
     * refresh listeners set in setupColumns are left in place.
     */
    final void resetColumns() {
        columnContainer.removeAllViews();
        wishList.clear();
        columns.clear();
        page = 1;
        loadedCount = 0;
        AppDbHelper.getNewWishfallTable().deleteRows("");
        for (int i = 0; i < columnCount; i++) {
            LinearLayout layout = new LinearLayout(getActivity());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(params);
            columns.add(layout);
            columnContainer.addView(layout);
        }
        itemCount = 0;
        for (int i = 0; i < columnCount; i++) {
            columnCounts[i] = -1;
            lastIndexes[i] = -1;
        }
        for (int i = 0; i < columnHeights.length; i++) {
            columnHeights[i] = 0;
        }
    }

    // 获取高度最小的列的索引
    private int shortestColumn(int[] heights) {
        // Returns the first index that holds the minimum height, so ties go to the left: {300,
        // 250} gives 1 and {200, 200} gives 0. An empty array returns 0.
        int length = heights.length;
        int minHeight = 0;
        for (int i = 0; i < length; i++) {
            if (heights[i] < heights[minHeight]) {
                minHeight = i;
            }
        }
        return minHeight;
    }

    /**
     * Formats a millisecond timestamp string as yyyy-MM-dd in the default time zone. A
     * 10-character value is treated as seconds and gets three zeros appended, so "1400000000"
     * becomes "1400000000000". Null or empty input returns null, and non-numeric input throws
     * NumberFormatException.
     */
    private String formatDate(String string) {
        String dateStr = null;
        if (string != null && !string.equals("")) {
            // 自动补零处理
            if (string.length() == 10) {
                string += "000";
            }
            // string转long
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long srcLong = Long.parseLong(string);
            Date date = new Date(srcLong);
            // 日期转字符串
            dateStr = simpleDateFormat.format(date);
        }
        return dateStr;
    }

    /**
     * Adds the next index entries of wishList in order. Each pass advances loadedCount, so ids
     * continue from the last batch: with loadedCount 10 and index 5, ids 10 to 14 are loaded.
     * wishList must already hold those entries, or get throws IndexOutOfBoundsException.
     */
    void loadMore(int width, int height, int index) {
        for (int i = 0; i < index; i++) {
            loadedCount++;
            int loadId = loadedCount - 1;
            scrollIds.add(loadId);
            addItem((HashMap) wishList.get(loadId), loadId);
        }
        System.gc();
        System.runFinalization();

        // 加载图片
        Bundle param = new Bundle();
        // The extras carry this batch's ids, the full wish list, the broadcast action string and
        // the module code.
        param.putBoolean("first", true);
        param.putInt("direction", 1);
        param.putIntegerArrayList("addScrollId", scrollIds);
        param.putSerializable("newstWisharrayList", wishList);
        param.putString("Action", action);
        param.putInt("module", AppConstants.stateCode1);
        Intent intent = new Intent(getActivity(), LoadBitmapServicer.class);
        intent.putExtras(param);
        activity.startService(intent);
        // scrollIds is emptied after the service starts, so the next batch lists only its own ids.
        scrollIds.clear();
    }


    /**
     * Inflates one item view and passes it to a WaterfallItemTask, together with its id, mode 1,
     * the column width and itemHandler; the task then runs on the item data. The view is not
     * attached to any column here. The id is also stored as the view's tag for the click listener.
     */
    private void addItem(HashMap item, int loadId) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.waterfallitem, null);
        WaterfallItemTask task = new WaterfallItemTask(layout);
        task.setIndex(loadId);
        task.setMode(1);
        task.setWidth(columnWidth);
        task.setHandler(itemHandler);
        task.execute(item);

        layout.setTag(loadId);
        layout.setOnClickListener(new WishItemClickListener(this));
    }

    /**
     * Attaches a finished item to the shortest column and fills its views from the item data. It
     * then measures the item and updates that column's height, count, last position and offset
     * map. The method is synchronized on the fragment, so the column choice and height update for
     * one item complete before another call on this fragment begins.
     */
    public synchronized void placeItem(WaterfallItemTask itemTask) {
        // 获取高度最小的列的索引
        int column = shortestColumn(columnHeights);
        // 把view添加到columns中
        if (this.mode == 1) {
            ((LinearLayout) columns.get(column)).addView(itemTask.getView());
            // shownIds records the column of each shown item in display order: entries are
            // appended in mode 1 and prepended otherwise.
            shownIds.add(column);
        } else {
            ((LinearLayout) columns.get(column)).addView(itemTask.getView(), 0);
            shownIds.add(0, column);
        }
        // 布局
        lastLayout = new WeakReference(itemTask.getView());
        if (lastLayout != null) {
            LinearLayout layout = (LinearLayout) lastLayout.get();
            if (layout != null) {
                FlowView distributionImageView = (FlowView) layout.findViewById(R.id.waterfall_image);
                TextView nameText = (TextView) layout.findViewById(R.id.name);
                TextView titleText = (TextView) layout.findViewById(R.id.title);
                TextView cityText = (TextView) layout.findViewById(R.id.city);
                TextView timeText = (TextView) layout.findViewById(R.id.time);
                TextView friendVisitMark = (TextView) layout.findViewById(R.id.friendsvisit);
                CircularImage circularImage = (CircularImage) layout.findViewById(R.id.friend_img);
                if (layout != null && itemTask.getData() != null) {
                    // 设置该view的layout参数
                    ViewGroup.LayoutParams params2 = layout.getLayoutParams();
                    params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params2.width = itemTask.getWidth();
                    layout.setLayoutParams(params2);
                    // 设置该ImageView的layout参数
                    ViewGroup.LayoutParams params = distributionImageView.getLayoutParams();
                    int imgWidth = Integer.parseInt((String) itemTask.getData().get("img_width"));
                    int imgHeight = Integer.parseInt((String) itemTask.getData().get("img_height"));
                    // Scales the image to the column width while keeping its aspect ratio. For
                    // example, a 600 by 900 image in a 540-wide column gets 900 * 540 / 600 = 810.
                    // Integer math truncates the result.
                    params.height = imgHeight * columnWidth / imgWidth;
                    distributionImageView.setItemHight(params.height);
                    distributionImageView.setImageBitmap(null);
                    distributionImageView.setLayoutParams(params);
                    String cover = "http://www.appserver.example/" + (String) itemTask.getData().get("thumb_photo");
                    distributionImageView.set_url(cover);
                    distributionImageView.setisRecycle(false);

                    String path = "http://www.appserver.example/" + (String) itemTask.getData().get("head_ico");
                    circularImage.setUri(path);
                    circularImage.setImageBitmap(null);
                    // The numeric user id is stored as the avatar's tag; a non-numeric user_id
                    // throws NumberFormatException.
                    circularImage.setTag(Integer.parseInt((String) itemTask.getData().get("user_id")));
                    circularImage.setOnClickListener(new UserClickListener(this));

                    String friendName;
                    // Falls back to the user id when the name is missing or empty.
                    if (itemTask.getData().get("name") != null && !((String) itemTask.getData().get("name")).equals("")) {
                        friendName = (String) itemTask.getData().get("name");
                    } else {
                        friendName = (String) itemTask.getData().get("user_id");
                    }
                    friendVisitMark.setText((CharSequence) itemTask.getData().get("view"));
                    nameText.setText(friendName);
                    titleText.setText((CharSequence) itemTask.getData().get("title"));
                    String loc = (String) itemTask.getData().get("city");
                    // The literal text "(null)" is treated like a missing city and shows the
                    // unknown-city string.
                    if (loc != null && !loc.equals("") && !loc.equals("(null)")) {
                        cityText.setText(loc);
                    } else {
                        cityText.setText(R.string.unknown_city);
                    }
                    timeText.setText(formatDate((String) itemTask.getData().get("create_time")));
                    // Measures at exactly the item width with an unspecified height (spec 0), so
                    // the measured height is the item's natural height at that width.
                    layout.measure(View.MeasureSpec.makeMeasureSpec(itemTask.getWidth(), View.MeasureSpec.EXACTLY), 0);
                    int calcHeight = layout.getMeasuredHeight();
                    // 将布局文件的高度放入columnHeights数组下标为column的元素中,注意：这里面是累加。不难理解
                    columnHeights[column] += calcHeight;
                    // 某列加一
                    columnCounts[column] += 1;
                    // 记住最后布局
                    lastIndexes[column] = columnCounts[column];
                    // 缓存view
                    cachedLayouts.put(itemTask.getIndex() + "", layout);
                    // 逆序
                    HashMap map = columnMaps[column];
                    // Each column map gives, for each item position, the offset of that item's
                    // bottom edge from the column top. Appending stores the new cumulative height
                    // at the new position. Prepending moves every entry up one position and adds
                    // calcHeight to it, walking from the end so no entry is overwritten before it
                    // is read. For example, {0:200, 1:350} plus a 100-high item on top becomes
                    // {0:100, 1:300, 2:450}.
                    if (this.mode != 1) {
                        for (int i = columnCounts[column] - 1; i >= 0; i--) {
                            map.put(i + 1, (Integer) map.get(i) + calcHeight);
                        }
                        map.put(0, calcHeight);
                    } else {
                        //用来记录当前页面显示的项的map
                        map.put(columnCounts[column], columnHeights[column]);
                    }

                }
            }
        }
    }

    public void setListener(MainTabFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
