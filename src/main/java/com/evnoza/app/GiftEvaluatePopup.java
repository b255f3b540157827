/*
 * Singleton that runs the gift-rating flow. show2 binds a Service or an Activity, chosen by the
 * static sourceType that getInstance sets, and adds a floating icon through the WindowManager. In
 * the service case, tapping the icon calls showPopup, which loads pending rows from
 * GiftEvaluateDatabase into evaluateList and lists them in a PopupWindow. Each rating button calls
 * submitEvaluate, which posts the row and, on success, drops it from the list and the database.
 */
package com.evnoza.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.database.GiftEvaluateDatabase;
import com.evnoza.map.DemoApplication;
import com.evnoza.uitl.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GiftEvaluatePopup {
	private static GiftEvaluatePopup instance = null;

	private Service service;
	private Activity activity;
	/**
	 * Overwritten on every getInstance call, so the last caller's value decides which context each
	 * branch uses: 1 selects the service, and any other value selects the activity.
	 */
	private static int sourceType = 1;// 1 service 2 activity
	private WindowManager windowManager = null;
	private LayoutParams layoutParams = null;
	private FloatingImageView floatView = null;

	private int screenWidth;
	private int screenHeight;
	private GiftEvaluateDatabase dataService;
	private EvaluateAdapter adapter;
	List evaluateList;
	private ListView listView;
	PopupWindow popupWindow;
	/**
	 * FloatClickListener flips this and bindContext resets it. submitEvaluate can dismiss the
	 * window without clearing it, which is why the listener also checks isShowing.
	 */
	boolean popupShowing = false;
	private boolean submitting = false;// 正在提交评价

	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	DisplayImageOptions imageOptions;

	private GiftEvaluatePopup() {
		this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		this.imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 单例模式
	 */
	public static synchronized GiftEvaluatePopup getInstance(int sourceType) {
		GiftEvaluatePopup.sourceType = sourceType;
		if (instance == null) {
			instance = new GiftEvaluatePopup();
		}
		return instance;
	}

	/**
	 * 提交评价
	 */
	final void submitEvaluate(int position, Object[] obj, String flag) {
		// 1请求提交评价
		if (submitting) {// 防止重复提交
			return;
		}
		// Set before the blocking postForm call and cleared on every later return and after a
		// caught exception, so taps made during a submit are ignored.
		submitting = true;
		// Slots sent from the row array: 1 as aid, 2 as uid and 4 as chat_id. flag is 1, 2 or 3,
		// depending on the clicked button.
		Map pairs = new HashMap();
		pairs.put("aid", (String) obj[1]);
		pairs.put("uid", (String) obj[2]);
		pairs.put("type", flag);// 1-好评 2-中评 3-差评
		pairs.put("chat_id", (String) obj[4]);
		String postForm = CommonUtils.postForm("http://www.giftapp.example/app.php/Gift/user_appraisal", pairs);
		if (postForm == null || postForm.length() <= 0) {
			if (sourceType == 1) {
				Toast.makeText(service, "网络不好，评价失败，请重新评价！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "网络不好，评价失败，请重新评价！", Toast.LENGTH_SHORT).show();
			}
			submitting = false;
			return;
		}
		try {
			// Only a JSON array whose first element is "1000" counts as success. A reply that is
			// not a JSON array throws into the catch below, and no toast is shown.
			JSONArray result = new JSONArray(postForm);
			String code = result.getString(0);
			if (!"1000".equals(code)) {
				if (sourceType == 1) {
					Toast.makeText(service, "网络不好，评价失败，请重新评价！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "网络不好，评价失败，请重新评价！", Toast.LENGTH_SHORT).show();
				}
				submitting = false;
				return;
			}
			if (sourceType == 1) {
				Toast.makeText(service, "评价成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "评价成功！", Toast.LENGTH_SHORT).show();
			}

			// 该位置已不在列表中
			if (evaluateList.size() <= position) {
				submitting = false;
				return;
			}

			// 2从列表中移除
			evaluateList.remove(position);
			// 3更新数据库记录
			int recordId = (Integer) obj[0];
			dataService.deleteWhereString(String.valueOf(recordId), 0);
			// 4更新适配器
			if (evaluateList.size() <= 0) {// 全评完了
				removeFloatView();// 移除悬浮框
				if (popupWindow != null)
					popupWindow.dismiss();// popupWindow关闭
				AppState.evaluateShown = false;// 设置状态未显示评价
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		submitting = false;
	}

	/**
	 * 显示评价列表
	 */
	final void showPopup() {
		// 加载布局文件
		LayoutInflater inflater = null;
		// Builds a fresh adapter and view on each call from the context for sourceType, so
		// bindContext must already have set that context and dataService.
		if (sourceType == 1) {
			inflater = LayoutInflater.from(service);
			adapter = new EvaluateAdapter(this, service);
		} else {
			inflater = LayoutInflater.from(activity);
			adapter = new EvaluateAdapter(this, activity);
		}
		View view = inflater.inflate(R.layout.popupwindow_gift_evaluate_listview, null);
		// 获得listView控制句柄
		listView = (ListView) view.findViewById(R.id.popupwindow_gift_evaluate_lv);
		// Reloaded on every open, before setAdapter, so the adapter reads the current rows; a null
		// result becomes an empty list.
		evaluateList = dataService.queryAll();
		if (evaluateList == null) {
			evaluateList = new ArrayList();
		}
		listView.setAdapter(adapter);// 添加适配器
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		popupWindow.isFocusable();
		popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		popupWindow.update();

	}

	/**
	 * 区分上下文
	 */
	private void bindContext(Object context) {
		// Clears the icon, window, popup flag and database handle. It then casts the argument to
		// Service when sourceType is 1 and to Activity otherwise, nulling the other field; a
		// mismatched object throws ClassCastException.
		windowManager = null;
		layoutParams = null;
		floatView = null;
		popupShowing = false;
		dataService = null;
		if (sourceType == 1) {
			service = (Service) context;
			activity = null;
			dataService = new GiftEvaluateDatabase(service);
		} else {
			activity = (Activity) context;
			service = null;
			dataService = new GiftEvaluateDatabase(activity);
		}
	}

	/**
	 * 移除浮动窗口
	 */
	public void removeFloatView() {
		if (windowManager != null && floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
		AppState.evaluateShown = false;
	}

	/**
	 * 展示评价列表的入口方法
	 * @param context
	 */
	@SuppressWarnings({ "deprecation", "deprecation" })
	@SuppressLint("NewApi")
	public void show2(Object context) {
		// Both branches build the same icon and differ only in the context used and the click
		// listener.
		bindContext(context);// 传递和设置上下文

		if (sourceType == 1) {// service
			floatView = new FloatingImageView(service.getApplicationContext());
			floatView.setOnClickListener(new FloatClickListener(this));
			floatView.setImageResource(R.drawable.gitf_evaluate);
			windowManager = (WindowManager) service.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			DemoApplication mapApp = (DemoApplication) service.getApplication();
			layoutParams = mapApp.getWindowParams();
			// TYPE_PHONE puts the icon in a system window above app windows. The two flags keep it
			// from taking key focus and let touches outside it reach the windows behind.
			layoutParams.type = LayoutParams.TYPE_PHONE;
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			// With left-top gravity, an x equal to the full screen width pushes the icon to the
			// right edge, 66 pixels below the top.
			layoutParams.x = screenWidth;
			layoutParams.y = 66;
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			windowManager.addView(floatView, layoutParams);
		}// end if
		else {// activity
			floatView = new FloatingImageView(activity.getApplicationContext());
			floatView.setOnClickListener(new ActivityFloatClickListener(this));
			floatView.setImageResource(R.drawable.gitf_evaluate);
			windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			DemoApplication mapApp = (DemoApplication) activity.getApplication();
			layoutParams = mapApp.getWindowParams();
			layoutParams.type = LayoutParams.TYPE_PHONE;
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.x = screenWidth;
			layoutParams.y = 66;
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			windowManager.addView(floatView, layoutParams);
		}// end else
		AppState.evaluateShown = true;// 设置显示评价列表
	}// end show2()

}
