package com.evnoza.map;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.cache.DbHelper;
import com.evnoza.e.tables.HomeTable;
import com.evnoza.e.tables.IdenticityWishfallTable;
import com.evnoza.e.tables.ImageTable;
import com.evnoza.e.tables.NetStarRankingParams;
import com.evnoza.e.tables.NewWishfallTable;
import com.evnoza.e.tables.PopRankingTable;
import com.evnoza.e.tables.PopWishfallTable;
import com.evnoza.e.tables.VenusRankingTable;
import com.evnoza.e.tables.WishRankingTable;
import com.evnoza.e.tables.WishfallTable;
import com.evnoza.e.tables.WriteWishParams;
import com.evnoza.shower.service.StartReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the cache database helper with its tables, the layout parameters of the
 * floating windows, and sets up the image loader once.
 */
public class DemoApplication extends Application {

	private static DemoApplication instance;
	private DbHelper dbHelper;
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		dbHelper = new AppDbHelper(this, "Cache", null, 1);
		// Each table registers itself with the helper; all must exist before the first open.
		new HomeTable(dbHelper);
		new WishfallTable(dbHelper);
		new NewWishfallTable(dbHelper);
		new PopWishfallTable(dbHelper);
		new IdenticityWishfallTable(dbHelper);
		new VenusRankingTable(dbHelper);
		new PopRankingTable(dbHelper);
		new WishRankingTable(dbHelper);
		new NetStarRankingParams(dbHelper);
		new WriteWishParams(dbHelper);
		new ImageTable(dbHelper);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// The alarms of StartReceiver start the background ListenerService, which the login broadcasts expect.
		sendBroadcast(new Intent(this, StartReceiver.class).setAction("com.yueba.receiver_start"));
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	public DbHelper getDbHelper() {
		return dbHelper;
	}

	/** One set of parameters, shared by the floating windows. */
	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}
}
