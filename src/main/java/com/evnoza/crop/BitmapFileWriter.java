package com.evnoza.crop;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a bitmap to a file of the app's cache folder on external storage, to hand it to the crop
 * screen.
 */
public class BitmapFileWriter {

	/**
	 * Saves the bitmap as PNG under the given name, replacing an older file of that name. Returns
	 * the file, or null when it could not be written.
	 */
	public static File saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/hnz/meteorShower/cache/");
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			StreamUtils.closeQuietly(null, out);
		}
	}
}
