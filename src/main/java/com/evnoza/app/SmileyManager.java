/*
 * Turns smiley text codes into inline images. On construction it reads the paired text and name
 * arrays from resources. It loads each face/<name>.png asset, scales it to a size chosen from the
 * screen width, and maps the text to the bitmap. It then compiles one alternation regex of all
 * texts. replaceSmileys runs that regex over a string and covers each match with an ImageSpan.
 * getInstance builds the shared instance on first use, and init replaces it.
 */
package com.evnoza.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.evnoza.app.agreement.R;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyManager {
	private int smileySize = 60;
	private final Context context;
	public static String[] smileyTexts;
	public static Bitmap[] smileyBitmaps;
	private final HashMap smileyMap;
	private final Pattern smileyPattern;
	private static SmileyManager instance;

	private SmileyManager(Context paramContext) {
		this.context = paramContext;
		// smileyTexts must be set before loadSmileys and buildPattern, since both read it.
		smileyTexts = this.context.getResources().getStringArray(R.array.default_smiley_texts);
		this.smileyMap = loadSmileys();
		this.smileyPattern = buildPattern();
	}

	public static Bitmap loadBitmapFromAsset(Context context, String fileName) {
		AssetManager assetManager = context.getResources().getAssets();
		Bitmap bitmap = null;
		try {
			InputStream inputStream = assetManager.open(fileName);
			// An IOException from open leaves the result null, and the caller treats null as an
			// image to skip.
			bitmap = decodeBitmap(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap scaleBitmap(Bitmap src, int w, int h) {
		final int oldWidth = src.getWidth();
		final int oldHeight = src.getHeight();
		Matrix matrix = new Matrix();
		matrix.reset();
		// Separate factors stretch the bitmap to exactly w by h. For example, a 120×90 source
		// scaled to 60×60 uses factors of 0.5 and about 0.667.
		float scaleW = (float) w / (float) oldWidth;
		float scaleH = (float) h / (float) oldHeight;
		matrix.postScale(scaleW, scaleH);
		Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, oldWidth, oldHeight, matrix, true);
		return bitmap;
	}

	/*
	 * 如果Bitmap对象为null，表明图片有问题，此时该图片被忽略，不显示
	 */
	public static Bitmap decodeBitmap(InputStream inputStream) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		return BitmapFactory.decodeStream(inputStream);
	}

	public static SmileyManager getInstance(Context context) {
		if (instance == null)
			init(context);
		return instance;
	}

	private HashMap loadSmileys() {
		String[] arrayString = this.context.getResources().getStringArray(R.array.default_smiley_names);
		// Names and texts are paired by index, so arrays of different lengths stop construction.
		if (arrayString.length != SmileyManager.smileyTexts.length)
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		int j = arrayString.length;
		smileyBitmaps = new Bitmap[j];
		HashMap localHashMap = new HashMap(j);
		for (int i = 0; i < j; i++) {
			String key = "face/" + arrayString[i] + ".png";
			Bitmap btmap = loadBitmapFromAsset(this.context, key);
			// A failed asset leaves a null slot in smileyBitmaps and no map entry, but its text
			// still goes into the pattern.
			if (btmap == null)
				continue;
			ScreenSize.size = LocationHelper.getScreenSize(this.context);
			int width = ScreenSize.size[0];
			// The size falls from 60 to 45 below 720 pixels and to 30 below 480. Because the
			// checks run in this order, a width of 400 ends at 30. The size stays in the field for
			// later images.
			if (width < 720) {
				this.setSmileySize(45);
			}
			if (width < 480) {
				this.setSmileySize(30);
			}
			Bitmap btmap0 = scaleBitmap(btmap, this.smileySize, this.smileySize);
			smileyBitmaps[i] = btmap0;
			localHashMap.put(SmileyManager.smileyTexts[i], smileyBitmaps[i]);
		}
		return localHashMap;
	}

	/**
	 * Alternatives are tried in array order at each position, so a text that is a prefix of a
	 * later one wins the match.
	 */
	private Pattern buildPattern() {
		StringBuilder localStringBuilder = new StringBuilder(smileyTexts.length * 3);
		localStringBuilder.append('(');
		String[] arrayOfString = smileyTexts;
		int i = arrayOfString.length;
		for (int j = 0; j < i; j++) {
			String str = arrayOfString[j];
			localStringBuilder.append((CharSequence) Pattern.quote(str)).append('|');
		}
		// Swaps the trailing '|' for ')'. For example, the texts :) and :( give (\Q:)\E|\Q:(\E).
		localStringBuilder.replace(-1 + localStringBuilder.length(), localStringBuilder.length(), ")");
		return Pattern.compile(localStringBuilder.toString());
	}

	public static void init(Context context) {
		instance = new SmileyManager(context);
	}

	public CharSequence replaceSmileys(CharSequence paramCharSequence) {
		SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(paramCharSequence);
		Matcher localMatcher = this.smileyPattern.matcher(paramCharSequence);
		while (true) {
			if (!localMatcher.find())
				return localSpannableStringBuilder;
			// The lookup uses the exact matched text, which is a map key for each text whose
			// bitmap loaded.
			Bitmap localDrawable1 = (Bitmap) this.smileyMap.get(localMatcher.group());
			// Exclusive at both edges, so text typed at either edge does not join the image span.
			localSpannableStringBuilder.setSpan(new ImageSpan(this.context, localDrawable1), localMatcher.start(),
					localMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void setSmileySize(int paramInt) {
		this.smileySize = paramInt;
	}
}
