/*
 * Shows the decoded picture above cancel and save buttons. Only save with a decoded picture
 * produces a result, and every other click cancels. On save it reads the aspect extras, cuts the
 * largest centred rectangle of that ratio, scales it down, optionally masks it to a circle and
 * finishes.
 */
package com.evnoza.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Crops the picture of the intent's data URI to the aspect ratio aspectX:aspectY, centred, and
 * returns it (at most 320 px a side) as the "data" extra; "circleCrop" "true" keeps only the
 * inscribed circle.
 */
public class CropImage extends Activity implements View.OnClickListener {
	private static final int MAX_SIZE = 320;
	private Bitmap source;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// decodeFile returns null for an unreadable picture, and onClick then cancels instead of
		// cropping.
		source = BitmapFactory.decodeFile(getIntent().getData().getPath());
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView preview = new ImageView(this);
		preview.setImageBitmap(source);
		LinearLayout buttons = new LinearLayout(this);
		saveButton = new Button(this);
		saveButton.setText("确定");
		saveButton.setOnClickListener(this);
		Button cancelButton = new Button(this);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		buttons.addView(cancelButton);
		buttons.addView(saveButton);
		root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(buttons);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		if (v != saveButton || source == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Bundle extras = getIntent().getExtras();
		// Missing extras or a non-positive ratio leave the whole picture uncropped.
		int aspectX = extras == null ? 0 : extras.getInt("aspectX");
		int aspectY = extras == null ? 0 : extras.getInt("aspectY");
		int width = source.getWidth();
		int height = source.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			// Cross-multiplying compares the two ratios without division, so an 800x600 picture at
			// 1:1 is too wide and width becomes 600.
			if (width * aspectY > height * aspectX) {
				width = height * aspectX / aspectY;
			} else {
				height = width * aspectY / aspectX;
			}
		}
		// The offsets centre the cut, so 800x600 cut to 600x600 starts at x 100, y 0.
		Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
				(source.getHeight() - height) / 2, width, height);
		// The scale is capped at 1 so small crops are never enlarged, and a 600 px square gets
		// 320/600, about 0.533, giving 320x320.
		float scale = Math.min(1f, (float) MAX_SIZE / Math.max(width, height));
		cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
		if (extras != null && "true".equals(extras.getString("circleCrop"))) {
			// ARGB_8888 keeps the alpha that leaves the corners outside the circle transparent.
			Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f,
					Math.min(circle.getWidth(), circle.getHeight()) / 2f, paint);
			cropped = circle;
		}
		Intent data = new Intent();
		data.putExtra("data", cropped);
		setResult(RESULT_OK, data);
		finish();
	}
}
