package com.evnoza.uitl;

import android.graphics.Bitmap;
import android.os.Environment;

import com.evnoza.app.agreement.R;

import java.io.ByteArrayOutputStream;

/**
 * App-wide constants and the session state kept in static fields.
 */
public class AppConstants {

	/** Id of the signed-in user, set by SlidingActivity from the intent's "uid"; also the per-user preferences key. */
	public static String helpTypeCode;
	/** Own avatar url, set by LeftMenuFragment. */
	public static String pendingTimeSlot;

	/** UI locks; enableFlagTwo is set while the sliding menu moves. */
	public static boolean enableFlagOne;
	public static boolean enableFlagTwo;
	public static boolean enableFlagFour;
	public static boolean enableFlagSix;
	/** Width of the left menu and of the right panel. */
	public static int counterOne;
	public static int counterTwo;

	/** Fragment tags. */
	public static final String typeCode2 = "typeCode2";
	public static final String typeCode3 = "typeCode3";
	public static final String typeCode4 = "typeCode4";
	public static final String typeCode5 = "typeCode5";
	public static final String typeCode6 = "typeCode6";
	public static final String typeCode7 = "typeCode7";
	public static final String typeCode8 = "typeCode8";
	public static final String typeCode9 = "typeCode9";
	public static final String typeCode11 = "typeCode11";
	public static final String typeCode12 = "typeCode12";
	public static final String typeCode13 = "typeCode13";
	public static final String typeCode15 = "typeCode15";
	public static final String typeCode17 = "typeCode17";
	public static final String typeCode20 = "typeCode20";
	public static final String typeCode21 = "typeCode21";
	public static final String typeCode22 = "typeCode22";
	public static final String typeCode24 = "typeCode24";
	public static final String typeCode25 = "typeCode25";
	public static final String typeCode26 = "typeCode26";
	public static final String typeCode28 = "typeCode28";
	public static final String typeCode29 = "typeCode29";
	public static final String typeCode32 = "typeCode32";
	public static final String typeCode33 = "typeCode33";
	public static final String typeCode34 = "typeCode34";
	public static final String contentFragmentTag = "contentFragmentTag";

	/** Page ("module") of the waterfall image loads. */
	public static final int stateCode1 = 1;
	public static final int stateCode2 = 2;
	public static final int stateCode3 = 3;

	/** Directory of the camera and crop files, without a trailing "/". */
	public static final String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/hnz/meteorShower/cache";
	public static final String qqAppId = "YOUR_QQ_APP_ID";
	public static final String sinaAppKey = "YOUR_SINA_APP_KEY";
	public static final String sinaCallbackUrl = "YOUR_SINA_CALLBACK_URL";
	/** Channel sent with a third-party login, and the app version sent on registering. */
	public static final String vender = "android";
	public static final String appVersion = "1.0";

	/** Index 0 is female (sex 2), index 1 male. */
	public static final String[] sexNames = { "女", "男" };
	public static final int[] sexIconIds = { R.drawable.sex_woman, R.drawable.sex_man };

	/** Gifts: code (asset gift/gift<code>.png, 1-based), name and price in gold, index for index. */
	public static final String[] itemIds = { "1", "2", "3", "4", "5", "6", "7", "8" };
	public static final String[] giftNames = { "鲜花", "巧克力", "咖啡", "蛋糕", "香水", "钻戒", "跑车", "游艇" };
	public static final int[] rewardAmounts = { 10, 50, 100, 300, 500, 1000, 2000, 5000 };

	/** Props by group (propId - 1) / 3: VIP 1-3, then the online reminder. */
	public static final String[] vipLevelNames = { "VIP特权1", "VIP特权2", "VIP特权3", "上线提醒" };
	public static final int[] shopVipIcons = { R.drawable.rank1, R.drawable.rank2, R.drawable.rank3, R.drawable.onlineimg1 };
	public static final String[] PROP_PRIVILEGES = { "赠送礼物享受9.8折", "赠送礼物享受9.5折", "赠送礼物享受9折", "关注的人上线时提醒您" };

	/** Hours 0-23 as "HH:00". */
	public static final String[] timeSlots = new String[24];
	static {
		for (int i = 0; i < timeSlots.length; i++) {
			timeSlots[i] = (i < 10 ? "0" : "") + i + ":00";
		}
	}

	public static final String[] helpMenuTitles = { "如何许愿？", "如何获得金币？", "如何送礼物？" };
	public static final String[] helpAnswers = { "在许愿页点击写愿望，填写愿望内容和金额后提交。",
			"在我的金币页充值，或完成任务领取金币。", "打开对方的个人主页，点击礼物，选择礼物后赠送。" };
	/** The secretary's automatic replies: a message containing a word of keywordGroups[i] gets the lines of replyTexts[i]. */
	public static final String[][] keywordGroups = { { "许愿", "愿望" }, { "金币", "充值" }, { "礼物" } };
	public static final String[][] replyTexts = { { helpAnswers[0] }, { helpAnswers[1] }, { helpAnswers[2] } };

	/** PNG bytes of the bitmap; null (no picture, as the share callers may pass) gives null. */
	public static byte[] compressBitmap(Bitmap bitmap, boolean needRecycle) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}
		return output.toByteArray();
	}
}
