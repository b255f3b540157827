/*
 * Decodes image files at a reduced sample size and turns bitmaps into JPEG bytes, shrinking large
 * ones toward a byte limit. saveCameraImage passes its bitmap through compressForUpload, which
 * either encodes at full quality or hands off to scaleAndCompress, and then writes the bytes into
 * a camera cache directory on external storage. decodeSampledBitmap calls calculateSampleSize only
 * when both requested dimensions are positive.
 */
package com.evnoza.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.evnoza.crop.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * BitmapUtil
 */
public class BitmapUtils {


	/**
	 * Returns a rounded ratio taken along the shorter source side: trgHeight 600, trgWidth 800,
	 * srcHeight 3000, srcWidth 4000 takes the else branch and gives round(3000/600) = 5, while a
	 * source within both targets keeps 1.
	 */
	private static int calculateSampleSize(int trgHeight, int trgWidth, int srcHeight, int srcWidth) {
		int inSampleSize = 1;

		if (srcHeight > trgHeight || srcWidth > trgWidth) {
			if (srcHeight > srcWidth) {
				inSampleSize = Math.round((float) srcWidth / (float) trgWidth);
			} else {
				inSampleSize = Math.round((float) srcHeight / (float) trgHeight);
			}
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String imgSrc, int requestWidth, int requestHeight) {
		// 得到Bitmap的大小
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgSrc, options);
		
		double inSampleSize;
		if (requestWidth > 0 && requestHeight <= 0) {
			// The division is done on ints before ceil, so a 1000-pixel width with requestWidth
			// 300 gives 3.
			inSampleSize = Math.ceil(options.outWidth / requestWidth);
		} else if (requestHeight > 0 && requestWidth <= 0) {
			inSampleSize = Math.ceil(options.outHeight / requestHeight);
		} else if (requestWidth > 0 && requestHeight > 0) {
			double widthRatio = Math.ceil(options.outWidth / requestWidth);
			double heightRatio = Math.ceil(options.outHeight / requestHeight);
			inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
		} else {
			inSampleSize = 1;
		}

		if(inSampleSize > 1){
			options.inSampleSize = (int)inSampleSize;
		}
		// With both sizes given, this replaces the ratio chosen above; requestWidth and outWidth
		// fill the trgHeight and srcHeight parameters.
		if (requestWidth > 0 && requestHeight > 0) {
			options.inSampleSize = calculateSampleSize(requestWidth, requestHeight, options.outWidth, options.outHeight);
		}

		// get the required Bitmap
		options.inJustDecodeBounds = false;
		// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		Bitmap bmp = BitmapFactory.decodeFile(imgSrc, options);

		return bmp;
	}

	/**
	 * 保存拍取的图片
	 */
	public static File saveCameraImage(Bitmap bitmap, String imageName, int sizeKilobyte) {
		FileOutputStream outputStream = null;
		// Throws RuntimeException before any file work when external storage is not mounted.
		byte[] imageData = compressForUpload(bitmap, sizeKilobyte);
		// The directory is not created here; if it is missing, the stream constructor throws and
		// the method returns null.
		File imageFile = new File(Environment.getExternalStorageDirectory() +
                "/hnz/meteorShower/cache/camera/", imageName);
		try {
			outputStream = new FileOutputStream(imageFile);
			/* 写入SD卡 */
			outputStream.write(imageData);
			outputStream.flush();
			if (imageFile.exists()  && imageFile.length() > 0 ) {
				return imageFile;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			StreamUtils.closeQuietly(null, outputStream);
		}
	}
	

	/**
	 * 将bitmap转换为JPEG字节数组
	 * 
	 * @param bitmap
	 * @return
	 */
	public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
		if (bitmap == null)
			return null;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}

	/**
	 * 图片数据超过50KB时缩放并压缩至sizeKilobyte以内
	 */
	private static byte[] compressForUpload(Bitmap temp, int sizeKilobyte) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			throw new RuntimeException("");
		}
		// rowBytes times height is the pixel buffer size: a 200x200 ARGB_8888 bitmap gives 800*200
		// = 160000 bytes, above 51200, so it is scaled to a 600-pixel long side under a
		// sizeKilobyte*1024 byte cap.
		int size = temp.getRowBytes();
		int h = temp.getHeight();
		if (size * h > 50*1024) {
			return scaleAndCompress(temp, 600, sizeKilobyte*1024);
		}
		return bitmapToJpegBytes(temp);
	}

	/**
	 * scale
	 * 
	 * @param bitmap
	 * @param trg
	 *            缩略图宽或者高大小
	 * @param size
	 *            最终图片大小
	 * @return
	 */
	public static byte[] scaleAndCompress(Bitmap bitmap, int trg, int size) {
		int quality = 70;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float scale = 0f;
		// The longer side becomes trg, and smaller images are enlarged too: 1200x800 with trg 600
		// gives scale 0.5 and a 600x400 bitmap.
		if (w > h) {
			scale = (float) trg / w;
		} else {
			scale = (float) trg / h;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		int len = bos.size();
		// Qualities tried are 70 (twice, counting the first pass), then 60 down to 10; the loop
		// ends once the output fits or quality reaches 0, so the result can still exceed size.
		while (quality != 0 && len > size) {
			if (quality < 0) {
				quality = 0;
			}
			bos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			len = bos.size();
			quality -= 10;
		}
		System.out.println("" + len);
		return bos.toByteArray();
	}
}
