/*
 * Shows one picture full screen inside a pinch-zoom frame and can save it as a JPEG on external
 * storage. onCreate reads the screen size, hooks the title bar buttons to SaveClickListener and
 * BackClickListener, and takes the picture from the intent. readPictureType 1 means a file path in
 * fileName, and 2 means a Bitmap parcelable in picture. scaleBitmap may replace the field picture
 * with an enlarged copy, and saveBitmap writes whatever that field holds.
 */
package com.evnoza.app.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoza.uitl.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放
 */
public class PictureInfoActivity extends Activity {

	private ImageButton backButton;
	private TextView titleText;
	private ImageButton saveButton;
	private PictureFrameLayout zoomView;
	private int screenWidth;
	private int screenHeight;
	private LinearLayout pictureContainer;
	private LayoutParams containerParams;
	/**
	 * Set from the intent in case 2, and by scaleBitmap whenever it enlarges. SaveClickListener
	 * hands this field to saveBitmap.
	 */
	Bitmap picture = null;

	private void scaleBitmap(Bitmap bitmap) {
		int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();
		// Only pictures strictly smaller than the screen on both sides are enlarged. One that
		// already matches the screen width, such as 720 on a 720 screen, is left alone.
		if (!(imageWidth < screenWidth && imageHeight < screenHeight)) {
			return;
		}
		// Both sides grow by the same ratio, until one side fills the screen. On a
		// 720x1280 screen, 400x600 becomes 720x1080.
		if ((long) screenWidth * imageHeight < (long) screenHeight * imageWidth) {
			picture = CommonUtils.scaleBitmap(bitmap, screenWidth, imageHeight
					* screenWidth / imageWidth);
		} else {
			picture = CommonUtils.scaleBitmap(bitmap, imageWidth * screenHeight
					/ imageHeight, screenHeight);
		}
		// The input is recycled only on this enlarge path, after its copy exists, so it must not
		// be drawn again.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/*
	 * 将图片保存到sd卡
	 */
	final void saveBitmap(Bitmap src, String fileName) {

		if (isSdCardMounted()) {
			File filePath = new File(Environment.getExternalStorageDirectory()
					+ "/hnz/meteorShower/images");
			if (!filePath.exists())
				filePath.mkdirs();
			File file = new File(filePath, fileName);
			FileOutputStream stream = null;
			boolean saved = false;
			try {
				stream = new FileOutputStream(file);
				if (src.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
					stream.flush();
					stream.close();
					saved = true;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (!saved) {
				Toast.makeText(PictureInfoActivity.this, "保存失败",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Asks the media scanner to scan the new file so it is listed.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(file)));
			Toast.makeText(PictureInfoActivity.this, "保存成功",
					2000).show();
		} else {
			Toast.makeText(PictureInfoActivity.this, "请检查sd卡",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Storage mounted read-only reports a different state, so this returns false for it.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.picture_info);
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		saveButton = (ImageButton) findViewById(R.id.record_title_ok);
		saveButton.setBackgroundResource(R.drawable.chat_save);
		titleText = (TextView) findViewById(R.id.record_title_text);
		titleText.setVisibility(View.INVISIBLE);
		backButton = (ImageButton) findViewById(R.id.record_title_back);
		pictureContainer = (LinearLayout) findViewById(R.id.picture_info_linear);
		containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The intent must carry extras. A type other than 1 or 2 leaves zoomView null when it is
		// added below.
		Bundle extras = getIntent().getExtras();
		switch (extras.getInt("readPictureType")) {
		case 1:
			// Here the frame shows the file itself, while picture is set only if scaleBitmap
			// enlarged the decoded copy.
			scaleBitmap(BitmapFactory.decodeFile(extras.getString("fileName")));
			zoomView = new PictureFrameLayout(this,
					extras.getString("fileName"));
			break;
		case 2:
			picture = (Bitmap) extras.getParcelable("picture");
			// Scaling first means the frame gets the enlarged copy whenever one was made.
			scaleBitmap(picture);
			zoomView = new PictureFrameLayout(this, picture);
			break;
		}
		
		saveButton.setOnClickListener(new SaveClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		pictureContainer.addView(zoomView, containerParams);
	}
}
