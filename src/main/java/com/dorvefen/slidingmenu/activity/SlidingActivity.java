/*
 * Hosts the main screen: a SlidingMenu with left and right menu fragments and a center frame whose
 * page is swapped among fragments held in fragmentMap by type code. onCreate builds the menu, the
 * page map, the help overlay and shared image options, shows any pending update dialog, and wires
 * the menu listeners. onStart and onStop register and unregister a broadcast receiver and show or
 * hide the floating secretary window. The update path runs showUpdateDialog, then downloadApk on a
 * worker thread, then onDownloadComplete posted to the handler, then installApk.
 */
package com.dorvefen.slidingmenu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.app.AppState;
import com.evnoza.app.SecretaryWindow;
import com.evnoza.app.XmppTool;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.OverlayActivity;
import com.evnoza.uitl.SettingsStore;
import com.dorvefen.slidingmenu.callback.RangeCallback;
import com.dorvefen.slidingmenu.ranking.BaseFragment;
import com.dorvefen.slidingmenu.ranking.BroadcastFragment;
import com.dorvefen.slidingmenu.ranking.LeftMenuFragment;
import com.dorvefen.slidingmenu.ranking.MainTabFragment;
import com.dorvefen.slidingmenu.ranking.WriteWishFragment;
import com.dorvefen.slidingmenu.view.SlidingMenu;
import com.menu.panel.AppointmentPage;
import com.menu.panel.FriendInfoPage;
import com.menu.panel.FriendPage;
import com.menu.panel.MessageListPage;
import com.menu.panel.MessagePage;
import com.menu.panel.MissionPage;
import com.menu.panel.MyGoldPage;
import com.menu.panel.OfficialPage;
import com.menu.panel.PersonalPage;
import com.menu.panel.RankingFragment;
import com.menu.panel.SettingFragment;
import com.menu.panel.ShopFragment;
import com.menu.panel.WishFragment;
import com.menu.panel.XmppChatFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SlidingActivity extends OverlayActivity{

	public SlidingMenu slidingMenu;
	public LeftMenuFragment leftFragment;
	BroadcastFragment rightFragment;

	/**
	 * Page currently shown in the center frame. switchFragment sets it, and onBackPressed and
	 * SlideOffsetListener read it.
	 */
	public BaseFragment currentFragment = null;
	/**
	 * Receives forwarded onActivityResult calls; results are dropped while it is null.
	 */
	public BaseFragment resultFragment = null;
	/**
	 * Raw map from AppConstants type-code strings to page fragments. Each page is created once in
	 * onCreate and kept, so switching pages only adds, shows or hides them.
	 */
	public HashMap fragmentMap;
	/**
	 * Shared by all instances; onStop stops it.
	 */
	public static com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	/**
	 * Static, so each new instance's onCreate replaces it with a freshly built copy.
	 */
	public static DisplayImageOptions displayOptions;
	public RangeCallback slideListener;

	/**
	 * Transaction used once in initSlidingMenu and committed there; switchFragment opens its own.
	 */
	public FragmentTransaction fragmentManager;

	/**
	 * Source of the secretary setting; the floating window is shown or hidden only when it returns
	 * 1.
	 */
	SettingsStore loginChecker;

	private final String dbName = "haonanren.db";
	private final int dbVersion = 1;
	/**
	 * Pairs registerReceiver in onStart with a single unregisterReceiver in onStop.
	 */
	private boolean receiverRegistered = false;
	private SystemEventReceiver connectivityReceiver;

	/**
	 * Latest menu offsets, written by SlideOffsetListener. slideOffsetY is also reset to 0
	 * whenever the unread badge is cleared.
	 */
	public int slideOffsetX = 0;
	public int slideOffsetY = 0;
	boolean menuLocked = false;
	
	/**
	 * Created while the activity is constructed on the UI thread, so runnables posted from the
	 * download thread run there.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultFragment!=null){
			resultFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onAttachedToWindow() {
		// On releases before Ice Cream Sandwich the window is given the keyguard type before
		// attaching, which on those releases lets onKeyDown receive KEYCODE_HOME.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		super.onAttachedToWindow();
	} 

	private String getMimeType(File file) {
		String mimeType = "*";
		String fName = file.getName();

		// file extension
		String extension = fName.substring(fName.lastIndexOf(".") + 1,
				fName.length()).toLowerCase();
		// get MIME type
		if (extension.equals("m4a") || extension.equals("mp3")
				|| extension.equals("mid") || extension.equals("xmf")
				|| extension.equals("ogg") || extension.equals("wav")) {
			// audio
			mimeType = "audio";
		} else if (extension.equals("3gp") || extension.equals("mp4")) {
			// video
			mimeType = "video";
		} else if (extension.equals("jpg") || extension.equals("gif")
				|| extension.equals("png") || extension.equals("jpeg")
				|| extension.equals("bmp")) {
			// image
			mimeType = "image";
		} else if (extension.equals("apk")) {
			mimeType = "application/vnd.android.package-archive";
		} else {
			// other
			mimeType = "*";
		}

		if (!extension.equals("apk")) {
			mimeType += "/*";
		}
		return mimeType;
	}

	/**
	 * Builds the update dialog from the appointment-end layout, with versionMsg as its body. The
	 * confirm button always starts the download. A cancel button is added only when msg is
	 * "Later", so for "Now" or any other value the dialog has only the confirm button.
	 */
	void showUpdateDialog(String msg, String versionMsg) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_appointment_end, null);
		TextView tvTitle = (TextView) view
				.findViewById(R.id.dialog_appointment_end_title);
		TextView tvMsg = (TextView) view
				.findViewById(R.id.dialog_appointment_end_tv);
		tvTitle.setText("更新");
		tvMsg.setText(versionMsg);
		dialog.setView(view);
		DialogInterface.OnClickListener OkEvent = new UpdateConfirmListener(this);
		dialog.setPositiveButton("确定", OkEvent);
		AlertDialog.OnClickListener CancleEvent = new DismissDialogListener(this);
		if ("Later".equals(msg)) {
			dialog.setNegativeButton("取消", CancleEvent);
		} else if ("Now".equals(msg)) {

		}
		dialog.create().show();
	}

	/**
	 * Called from the download thread; posting to handler moves the dialog dismiss and the
	 * startActivity call onto the UI thread.
	 */
	final void onDownloadComplete(String apkFile, DialogInterface dialog){
		handler.post(new OpenApkRunnable(this,dialog,apkFile));
	}

	final void installApk(String filePath){
		File apkFile = new File(filePath);
		// 通过Intent安装APK文件
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		String mimeType = getMimeType(apkFile);
		i.setDataAndType(Uri.fromFile(apkFile), mimeType);
		startActivity(i);
	}

	/**
	 * Returns at once; the thread calls back through onDownloadComplete only if the download
	 * succeeds.
	 */
	public void downloadApk(String apkUrl, DialogInterface dialog) {
		Thread mDownLoadThread = new ApkDownloadThread(this,apkUrl,dialog);
		mDownLoadThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AppState.mainCreated = true;
		AppState.mainRunning = true;

		// loader
		BitmapFactory.Options ops = new BitmapFactory.Options();
		// Images decode at a quarter of their width and height, one sixteenth of the pixels, in
		// RGB_565. They are cached in memory and on disk, fade in over 300 ms, and wait 500 ms
		// before loading.
		ops.inSampleSize = 4;
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().decodingOptions(ops).cacheInMemory(true).cacheOnDisc(true).displayer(
				new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(
				com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).delayBeforeLoading(500).build();

		// 初始化左滑动菜单
		initSlidingMenu();
		// switchFragment looks pages up by these keys and adds each one to center_frame the first
		// time it is selected.
		fragmentMap = new HashMap();
		fragmentMap.put(AppConstants.typeCode11, new WishFragment());
		fragmentMap.put(AppConstants.typeCode20, new RankingFragment());
		fragmentMap.put(AppConstants.typeCode17, new MissionPage());
		fragmentMap.put(AppConstants.typeCode6, new MyGoldPage());
		fragmentMap.put(AppConstants.typeCode21, new OfficialPage());
		fragmentMap.put(AppConstants.typeCode13, new ShopFragment());
		fragmentMap.put(AppConstants.typeCode12, new MessagePage());
		fragmentMap.put(AppConstants.typeCode8, new PersonalPage());
		fragmentMap.put(AppConstants.typeCode28, new SettingFragment());
		fragmentMap.put(AppConstants.typeCode5, new FriendPage());
		fragmentMap.put(AppConstants.typeCode25, new AppointmentPage());
		fragmentMap.put(AppConstants.typeCode26, new MessageListPage());
		fragmentMap.put(AppConstants.typeCode15, new com.menu.panel.WriteWishFragment());
		fragmentMap.put(AppConstants.typeCode33, new FriendInfoPage());
		fragmentMap.put(AppConstants.typeCode34, new XmppChatFragment());

		// A "uid" extra, when present, replaces AppConstants.helpTypeCode. That value is also the
		// key of the unread counter in the push_group_chat preferences.
		String paymentId = getIntent().getStringExtra("uid");
		if(paymentId!=null){
			AppConstants.helpTypeCode = paymentId;
		}
		// Help overlay for the main tab, tagged with MainTabFragment's class name; showLeftHelp
		// and showRightHelp repeat the same four calls.
		setOverlayResIds(new int[] { R.drawable.help4 });
		setTag(MainTabFragment.class.getName());
		addOverlayImages();
		showNotice(MainTabFragment.class.getName());


		loginChecker = new SettingsStore(this);

		// 软件版本升级
		SharedPreferences sp = this.getSharedPreferences("UpAppInfo", Context.MODE_PRIVATE);
		// A pending update flagged in UpAppInfo is shown once: the preferences are cleared right
		// after the dialog is built, so the next launch shows nothing unless the flag is set
		// again.
		boolean isUpApp = sp.getBoolean("isUpApp", false);
		if (isUpApp) {
			String msg = sp.getString("UpdateType", "");
			String versionMsg = sp.getString("Msg", "");
			showUpdateDialog(msg, versionMsg);
			SharedPreferences.Editor ed = sp.edit();
			ed.clear();
			ed.commit();
		}

		AppraisalTask task = new AppraisalTask(this);
		task.execute("");

		// Attached last because slidingMenu is assigned only inside initSlidingMenu.
		slidingMenu.setOnShowLeftViewListener(new MenuStateListener(this));
		slideListener = new SlideOffsetListener(this);
	}

	@Override
	protected void onDestroy() {
		// Resets the shared AppState flags, so other code sees the main screen as gone and
		// notifications as enabled.
		AppState.mainCreated = false;
		AppState.mainRunning = false;
		AppState.notificationEnabled = true;
		AppState.sessionActive = false;
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HOME re-enables notifications as the screen leaves the foreground; onStart turns them
		// off again.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			AppState.notificationEnabled = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Notifications stay suppressed while this screen is started; HOME and onDestroy set the
		// flag back.
		AppState.notificationEnabled = false;

		// A new receiver for three app broadcasts and ACTION_CLOSE_SYSTEM_DIALOGS is registered on
		// every start and unregistered in onStop.
		connectivityReceiver = new SystemEventReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.yueba.meteorshower_gift_evaluate");
		filter.addAction("com.yueba.meteorshower_appointment_END");
		filter.addAction("com.yueba.meteorshower_up_app");
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		this.registerReceiver(connectivityReceiver, filter);
		receiverRegistered = true;

		// show floating secretary window
		if ((!AppState.secretaryShown && !AppState.secretaryOnMenu)
				&& loginChecker.getSecretary() == 1) {
			// On start the window is shown only if it is not already showing, is not tied to the
			// menu, and the setting is 1.
			SecretaryWindow.getInstance().show(SlidingActivity.this);
		}
	}

	@Override
	protected void onStop() {
		// Stops pending image loads while the screen is not visible.
		imageLoader.stop();
		if ((connectivityReceiver != null && receiverRegistered)) {
			this.unregisterReceiver(connectivityReceiver);
			receiverRegistered = false;
		}
		// hide floating window
		if ((AppState.secretaryShown)
				&& loginChecker.getSecretary() == 1) {
			// Hidden on stop only if it is showing and the setting is 1.
			SecretaryWindow.getInstance().hide();
		}
		super.onStop();
	}

	/**
	 * Shows the page for fragType in center_frame and hides every other added page, all in one
	 * transaction. A page not yet added is added and pushed onto the back stack; a page already
	 * added is only shown, so its state is kept. currentFragment comes from the map and is null
	 * for an unknown key; then every added page is hidden and none is shown.
	 */
	public void switchFragment(String fragType) {

		FragmentTransaction transaction = this.getSupportFragmentManager()
				.beginTransaction();
		if (!(fragType == "") || !(fragType == null)) {

			currentFragment = (BaseFragment) fragmentMap.get(fragType);
			Set set = fragmentMap.keySet();
			Iterator i = set.iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				Fragment fragment = (Fragment) fragmentMap.get(key);
				if (key.equals(fragType)) {
					if (!fragment.isAdded()) {
						transaction.add(R.id.center_frame,
								fragment);
						transaction.addToBackStack((String) null);
					} else {
						transaction.show(fragment);
					}
				} else {
					if (fragment.isAdded()) {
						transaction.hide(fragment);
					}
				}
			}
			transaction.commit();
		}
	}

	/**
	 * The three frames are inflated into the SlidingMenu first, because the left_frame and
	 * right_frame container ids come from those layouts. The menu fragments are then placed in
	 * them and committed at once.
	 */
	private void initSlidingMenu() {

		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		slidingMenu.setLeftView(getLayoutInflater().inflate(
				R.layout.left_frame, null));
		slidingMenu.setRightView(getLayoutInflater().inflate(
				R.layout.right_frame, null));
		slidingMenu.setCenterView(getLayoutInflater().inflate(
				R.layout.center_frame, null));
		fragmentManager = this.getSupportFragmentManager().beginTransaction();
		leftFragment = new LeftMenuFragment();
		fragmentManager.replace(R.id.left_frame, leftFragment);
		rightFragment = new BroadcastFragment();
		fragmentManager.replace(R.id.right_frame, rightFragment);
		fragmentManager.commit();
	}

	// 设置左右菜单水平滑动
	public void setCrosswiseSlide(boolean isAllow) {
		slidingMenu.setMultipleCrosswiseSlide(isAllow);
	}

	/**
	 * Toggles the left menu, then toggles the floating secretary window, but only when it is tied
	 * to the menu and the setting is 1: a shown window is hidden and a hidden one is shown.
	 */
	public void onLeftViewShown(){
		slidingMenu.toggleLeftMenu();
		if ((!AppState.secretaryShown && AppState.secretaryOnMenu)
				&& loginChecker.getSecretary() == 1) {
			SecretaryWindow.getInstance().show(SlidingActivity.this);
		}else if((AppState.secretaryShown && AppState.secretaryOnMenu)
				&& loginChecker.getSecretary() == 1){
			SecretaryWindow.getInstance().hide();
		}
	}

	/**
	 * Opens or closes the right menu and resets the unread state. The counter keyed by
	 * helpTypeCode is written as 0, slideOffsetY is reset, and a red-point broadcast with update=0
	 * tells listeners to clear the badge. If XmppTool reports the chat store not ready, a
	 * connection broadcast is sent as well.
	 */
	public void clearUnreadBadge() {
		slidingMenu.toggleRightMenu();
		final SharedPreferences prefs = getSharedPreferences("push_group_chat",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(AppConstants.helpTypeCode, 0);
		editor.commit();

		slideOffsetY = 0;
		Intent intent = new Intent();
		intent.putExtra("update", 0);
		intent.setAction("com.yueba.message_red_point");
		this.sendBroadcast(intent);

		int total = prefs.getInt(AppConstants.helpTypeCode, 0);
		if (!XmppTool.isChatStoreReady()) {
			this.sendBroadcast(new Intent("com.yueba.xmpp_connection"));
		}
	}

	public boolean isLeftViewShown() {
		return slidingMenu.isLeftMenuShown();
	}

	public boolean isRightViewShown() {
		return slidingMenu.isRightMenuShown();
	}

	public void handleBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never finishes the activity here; the current page decides
		// what back does.
		currentFragment.onResumeState();
	}

	/**
	 * Left-menu help overlay, called by MenuStateListener when the left menu opens.
	 */
	public void showLeftHelp() {
		setOverlayResIds(new int[] { R.drawable.help5 });
		setTag(LeftMenuFragment.class.getName());
		addOverlayImages();
		showNotice(LeftMenuFragment.class.getName());
	}

	/**
	 * Tagged with the ranking package's WriteWishFragment name, not the menu.panel page stored in
	 * fragmentMap.
	 */
	public void showRightHelp() {
		setOverlayResIds(new int[] { R.drawable.help6 });
		setTag(WriteWishFragment.class.getName());
		addOverlayImages();
		showNotice(WriteWishFragment.class.getName());
	}
}
