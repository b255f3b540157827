package com.evnoza.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	/**
	 * Computes the sample size for decoding a bitmap at the requested size.
	 * 
	 * @param reqWidth
	 * @param reqHeight
	 * @param with
	 * @param height
	 */
	private static int computeSampleSize(int reqWidth, int reqHeight, int with, int height) {
		int inSampleSize = 1;
		if (height > reqHeight || with > reqWidth) {
			if (with > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) with / (float) reqWidth);
			}
		}
		return inSampleSize;
	}
	
	/**
	 * Decodes a raw resource as an ARGB_8888 bitmap.
	 */
	public static Bitmap decodeResource(Context ctx, int resid) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream is = ctx.getResources().openRawResource(resid);
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Re-encodes as JPEG, dropping quality by 10 from 100 until length/1024 is at most 50, i.e.
	 * under 51 KB, or quality reaches 0. Then it decodes the bytes again.
	 */
	public static Bitmap compressAndDecode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length /1024 > 50 && options > 0) {
			baos.reset();
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());     
		// The input is recycled here, so callers must not use it afterwards.
		if (bitmap != null) {
			bitmap.recycle();
		}
		return BitmapFactory.decodeStream(inputStream, null, null);
	}
	
	/**
	 * Scales the bitmap to the given size and compresses it.
	 * 
	 * @param bitmap
	 * @param newWidth
	 * @param newHeight
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		int scaleWidth = bitmap.getWidth();
		int scaleHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / scaleWidth, (float) newHeight /scaleHeight);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, scaleWidth, scaleHeight, matrix, true);
		bitmap = compressToSize(bitmap);
		return bitmap;
	}
	
	
	/**
	 * Decodes a stream with a sample size derived from the requested size.
	 * 
	 * @param inputStream
	 * @param reqWidth
	 * @param reqHeight
	 * @throws IOException 
	 */
	public static Bitmap decodeSampledStream(InputStream inputStream, int reqWidth, int reqHeight) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		byte[] data = readStreamBytes(inputStream);
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		System.out.println(outWidth+"hhhh"+outHeight);
		int ratio = 1;
		if (outWidth >= outHeight && outWidth > reqWidth) {
			ratio = outWidth / reqWidth;
		} else if (outWidth < outHeight && outHeight > reqHeight) {
			ratio = outHeight / reqHeight;
		} else {
			ratio = 1;
		}
		// A request larger than the image gives 0 here, so the ratio is raised back to 1.
		if (ratio <= 0) {
			ratio = 1;
		}
		System.out.println("图片的缩放比例值ratio = " + ratio);
		options.inJustDecodeBounds = false;
		options.inSampleSize = ratio;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,options);
		return compressAndDecode(bitmap);
	}
	
	/**
	 * Decodes a file with a sample size derived from the requested size.
	 * 
	 * @param filePath
	 * @param reqWidth
	 * @param reqHeight
	 */
	public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inJustDecodeBounds = true;
		double scaleWidth = 1;
		double scaleHeight = 1;
		double scaleBitmap = 1;
		BitmapFactory.decodeFile(filePath, bitmapOptions);
		if (reqWidth > 0 && reqHeight <= 0) {
			scaleWidth = bitmapOptions.outWidth / reqWidth;
			scaleBitmap = Math.ceil(scaleWidth);
		} else if (reqHeight > 0 && reqWidth <= 0) {
			scaleHeight = bitmapOptions.outHeight / reqHeight;
			scaleBitmap = Math.ceil(scaleHeight);
		} else if (reqWidth > 0 && reqHeight > 0) {
			scaleWidth = bitmapOptions.outWidth / reqWidth;
			scaleWidth = Math.ceil(scaleWidth);
			scaleHeight = bitmapOptions.outHeight / reqHeight;
			scaleHeight = Math.ceil(scaleHeight);
			if (scaleWidth > scaleHeight) {
				scaleBitmap = scaleWidth;
			} else {
				scaleBitmap = scaleHeight;
			}
		} else {
			scaleBitmap = 1;
		}
		if (scaleBitmap > 1) {
			bitmapOptions.inSampleSize = (int) scaleBitmap;
		}
	    // This sample size is the one used for the decode below.
	    bitmapOptions.inSampleSize = computeSampleSize(reqWidth, reqHeight, bitmapOptions.outWidth, bitmapOptions.outHeight);
		bitmapOptions.inJustDecodeBounds = false;
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, bitmapOptions);
		return compressAndDecode(bitmap);
	}
	
	/**
	 * Reads to end of stream in 1 KB chunks and closes the input, so the caller cannot reuse it.
	 */
	public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inputStream.read(buffer)) != -1) {
			byteArrayOutputStream.write(buffer, 0, len);
		}
		byteArrayOutputStream.close();
		inputStream.close();
		return byteArrayOutputStream.toByteArray();
	}
	
	/**
	 * Same quality loop as compressAndDecode, but without its stop at quality 0, and the input bitmap is
	 * left unrecycled.
	 */
	public static Bitmap compressToSize(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length / 1024 > 50) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Draws a view that need not be attached: it is measured at its wrapped size and laid out first.
	 */
	public static Bitmap viewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
