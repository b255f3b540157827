/*
 * Static helpers for an Android client: distance and rounding maths, bitmap sampling and JPEG size
 * reduction, star rows for a user level, SharedPreferences storage of login fields, and HTTP
 * posting. Each posting method builds its whole request body in a byte buffer. The body is either
 * a URL-encoded query from buildQueryString, or a multipart body made by writeFormFields followed
 * by one file-part writer that appends the closing boundary. The body is sent through the client
 * from HttpClientHolder, and the first element of a JSON array reply is read as a status code.
 * getUserInfo, saveUserInfo and clearUserInfo share one preferences file and four keys, so their
 * key names must stay in step.
 */
package com.evnoza.uitl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnoza.app.agreement.R;
import com.evnoza.payment.Base64Codec;
import com.evnoza.net.HttpClientHolder;
import com.evnoza.response.been.UserLoginInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;

import com.weibo.sdk.android.WeiboException;

/**
 * Holds no fields except one constant, so the static methods share no state. postImageFormWithCode
 * is the only instance method, so callers need an object to use it.
 */
public class CommonUtils {
	/**
	 * The radius is in metres, so the haversine angle in getDistance times this value gives metres
	 * before the conversion to kilometres.
	 */
	private static final double EARTH_RADIUS = 6378137;// 地球半径

	private static double toRadians(double d) { // 把角度转换为弧度
		return d * Math.PI / 180;
	}

	/**
	 * 计算二点距离
	 * @param lat1　第一点纬度
	 * @param lng1　第一点经度
	 * @param lat2 　　第二点纬度
	 * @param lng2　　 第二点经度
	 */
	public static double getDistance(double lat1, double lng1, double lat2,
			double lng2) {
		// This is the haversine formula on a sphere, with EARTH_RADIUS in metres: the distance is
		// cut to whole metres and returned in kilometres.
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double difference = radLat1 - radLat2;
		double mdifference = toRadians(lng1) - toRadians(lng2);
		double distance = 2 * Math.asin(Math.sqrt(Math.pow(
				Math.sin(difference / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(mdifference / 2), 2)));
		distance = distance * EARTH_RADIUS;
		// Math.round returns a long, so dividing by the int 10000 is integer division. Example:
		// 1234.5678 m gives round(12345678) = 12345678, then / 10000 = 1234, and the next line
		// turns that into 1.234 km.
		distance = Math.round(distance * 10000) / 10000;
		distance = distance * 1.0 / 1000;
		return distance;
	}

	/**
	 * 方法用途: 对浮点型小数进行四舍五入操作<br>
	 * 实现步骤: 如果小数为空，直接返回0.0<br>
	 * @param DoubleValue 待四舍五入的小数
	 * @param scale 精确的小数位个数
	 * @return 仅包含指定个小数位的小数值
	 */
	public static double roundDouble(Double DoubleValue, int scale) {
		// A negative scale is refused before any BigDecimal work, so divide below always receives
		// a scale of zero or more.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b = null;
		if (DoubleValue == null) {
			b = new BigDecimal("0.0");
		} else {
			// Going through Double.toString keeps the short decimal form. With scale 2, "2.675"
			// rounds half-up to 2.68, whereas new BigDecimal(2.675) holds the binary value
			// 2.67499999... and would give 2.67.
			b = new BigDecimal(Double.toString(DoubleValue.doubleValue()));
		}
		BigDecimal one = new BigDecimal("1");
		// Dividing by one with an explicit scale and HALF_UP is how the value is cut to scale
		// decimal places. A null input has already become 0.0, so the result is 0.0.
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Returns the power-free integer downsampling factor for BitmapFactory, based on the raw size
	 * against the requested size. Example: raw 3000x2000 with request 800x600 is landscape, so
	 * round(2000/600 = 3.33) = 3. An image already within both limits keeps 1.
	 */
	private static int calculateInSampleSize(
			int reqWidth, int reqHeight, int width, int height) {
		// Raw height and width of image
		final int rawHeight = height;
		final int rawWidth = width;
		int inSampleSize = 1;

		if (rawHeight > reqHeight || rawWidth > reqWidth){

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) rawHeight / (float) reqHeight);
			final int widthRatio = Math.round((float) rawWidth / (float) reqWidth);

			// Landscape images use the height ratio, others the width ratio
			if(rawWidth > rawHeight){

				inSampleSize = heightRatio;
			}
			else{
				inSampleSize = widthRatio;
			}
		}

		return inSampleSize;
	}

	public static int postImageForm(
			Bitmap b,
			Map params,
			String imagePath,
			String url){
		// Return codes are -1 for a null url or a non-200 status, -2 if reading the reply fails, 0
		// when the reply's first element is "1000", and 2 for any other code. Any other throwable
		// is rethrown unchecked.
		int retValue = -1;
		if (url == null) {
			return retValue;
		}

		HttpClient httpClient = HttpClientHolder.getClient();
		HttpPost httpPost = new HttpPost(url);
		// The Authorization header is HTTP Basic: the key and secret are joined with a colon and
		// Base64-encoded.
		String auth = "Basic "
				+ Base64Codec.encode(("YOUR_APP_KEY" + ":YOUR_APP_SECRET").getBytes());
		httpPost.setHeader("Authorization", auth);

		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024 * 50);
		try {
			if (imagePath != null) {
				// Order matters here. The form fields go first and carry no closing delimiter.
				// writeImageFilePart then appends the file part and the final "--7cd4a6d158c--",
				// which must match the boundary named in the Content-Type header.
				writeFormFields(baos, params);
				String contentType = "multipart/form-data; boundary=" + "7cd4a6d158c";
				httpPost.setHeader("Content-Type", contentType);
				writeImageFilePart(b, baos, imagePath);
			} else {
				httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
				// Without a file the same params are sent URL-encoded, and the image parameter b
				// and imagePath take no part.
				String postBody = buildQueryString(params);
				baos.write(postBody.getBytes("UTF-8"));
			}
			byte[] bytesOfFormData = baos.toByteArray();
			baos.close();
			ByteArrayEntity httpEntity = new ByteArrayEntity(bytesOfFormData);
			httpPost.setEntity(httpEntity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// Aborting releases the connection of the shared client, because the reply entity
				// is never consumed on this path.
				httpPost.abort();
				return -1;
			} else {
				baos = new ByteArrayOutputStream();
				InputStream in = response.getEntity().getContent();
				byte[] buffer = new byte[1024];
				int readLen = -2;
				try {
					while(-1 != (readLen = in.read(buffer, 0, buffer.length))) {
						baos.write(buffer, 0, readLen);
					}
					baos.flush();
					baos.close();
				} catch (Exception e) {
					try {
						in.close();
					} catch (IOException ce) {
					}
					return -2;
				}
				in.close();

				String rs = null;
				try {
					rs = new String(baos.toByteArray(), "UTF-8");
					System.out.println("rs" + rs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The reply must be a JSON array. A parse failure here is not caught locally and
				// leaves through the outer catch as an unchecked throw.
				JSONArray jsonArray = new JSONArray(rs);

				// 返回码为1000时视为成功
				String returnnull = "2";
				try {
					returnnull = jsonArray.getString(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (returnnull != null && returnnull.equals("1000")) {
					retValue = 0;
				} else {
					retValue = 2;
				}
			}
		}catch (Throwable e){
			throw sneakyThrow(e);
		}
		return retValue;
	}

	/**
	 * 图片压缩
	 */
	public static Bitmap compressBitmapToQuality(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// The size is measured in whole kilobytes by integer division, so output up to 103423
		// bytes (100.99 KB, truncated to 100) passes. Each pass re-encodes the original bitmap,
		// not the previous result, with quality lowered by 10.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		Bitmap newBitmap = null;
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// The returned bitmap is decoded from the final JPEG bytes, so it carries the compression
		// artefacts but has the same pixel size as the input.
		newBitmap = BitmapFactory.decodeStream(isBm, null, null);// 生成新的图片
		return newBitmap;
	}

	/**
	 * 用途:图片缩放至指定宽、高
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Width and height are scaled independently, so the aspect ratio is not kept. Example:
		// 400x200 to 200x200 gives factors 0.5 and 1.0.
		float fitWidthScale = ((float) reqWidth) / width;
		float fitHeightScale = ((float) reqHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(fitWidthScale, fitHeightScale);
		Bitmap resizedBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return compressBitmapToQuality(resizedBmp);
	}

	/**
	 * 用途：保证生成的切割图片在50kb以内
	 * 实现步骤：将输出流保存到文件
	 */
	private static Bitmap compressAndSaveBitmap(Bitmap bitmap, String filePath){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// This works the same way as compressBitmapToQuality but with a 50 KB limit, judged on
		// truncated kilobytes.
		while ( baos.toByteArray().length / 1024 > 50) { // 循环判断如果压缩后图片是否大于50kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap fitBitmap = BitmapFactory.decodeStream(isBm, null, null);
		try {
			// The result is written back over filePath at quality 90. When loadSampledBitmap calls
			// this, that file is the source image it just read. A failure to write is only
			// printed, and the decoded bitmap is still returned.
			FileOutputStream fos=new FileOutputStream(filePath);
			try {
				fitBitmap.compress(Bitmap.CompressFormat.JPEG,90,fos);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return fitBitmap;
	}

	/**
	 * 用途:图片缩小至合适大小
	 * @param filePath 原始图片存放路径
	 */
	public static Bitmap loadSampledBitmap(String filePath){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile allocates no pixels and returns null. It only
		// fills outWidth and outHeight for the size check below.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

		options.inJustDecodeBounds = false;
		int rawWidth = options.outWidth;
		int rawHeight = options.outHeight; 

		int inSampleSize = 0;
		// The longer side sets the factor: landscape is measured against 800, portrait against
		// 480. Example: 3264x2448 gives 3264 / 800 = 4. A square image or a small one gets 1.
		if (rawWidth > rawHeight && rawWidth > 800) {
			inSampleSize= (int) (options.outWidth / 800);
		} else if (rawWidth < rawHeight && rawHeight > 480) {
			inSampleSize = (int) (options.outHeight / 480);
		} else {
			inSampleSize = 1;
		}
		// This guard keeps inSampleSize at least 1, since BitmapFactory treats values below 1 as 1
		// anyway.
		options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
		bitmap = BitmapFactory.decodeFile(filePath, options);

		return compressAndSaveBitmap(bitmap, filePath);
	}

	/**
	 * 按比例缩小图片
	 * @param pathname 图片路径
	 * @param maxWidth 图片的最大宽度
	 * @param maxHeight 图片的最大高度
	 * @return 比例压缩的图片
	 */
	public static Bitmap loadScaledBitmap(String pathname, int maxWidth, int maxHeight){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Bounds-only decode. Only opts.outWidth and opts.outHeight are used from this call.
		BitmapFactory.decodeFile(pathname, opts);
		// 计算将要缩放的比例
		double scaleWidth = 1.0;
		double scaleHeight = 1.0;
		double scale = 1.0;
		// A limit of zero or less means that side is unconstrained, and the branches choose which
		// ratios count. With neither limit set, scale stays 1.0.
		if (maxWidth > 0 && maxHeight <= 0) {
			scale = Math.ceil(opts.outWidth / maxWidth);
		} else if (maxHeight > 0 && maxWidth <= 0) {
			scale = Math.ceil(opts.outHeight / maxHeight);
		} else if (maxWidth > 0 && maxHeight > 0) {
			scaleWidth= Math.ceil(opts.outWidth / maxWidth);
			scaleHeight = Math.ceil(opts.outHeight / maxHeight);
			scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
		}
		// 设置好缩放比例后再进行解码
		if (scale > 1) {
			opts.inSampleSize = (int) scale;
		}

		// 根据合适的宽、高计算缩放尺寸
		opts.inSampleSize = calculateInSampleSize(maxWidth, maxHeight, opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		// RGB_565 uses two bytes per pixel instead of four, and it drops the alpha channel.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeFile(pathname, opts);
		return compressBitmapToSize(bitmap);
	}

	/**
	 * 用途：保证生成的切割图片在200kb以内
	 */
	public static Bitmap compressBitmapToSize(Bitmap fitBitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100; 
		fitBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// The size is counted in truncated kilobytes and re-measured after every encode. The loop
		// runs until the JPEG is 200 KB or less, lowering quality in steps of 10 from 100.
		int sise = baos.toByteArray().length / 1024;
		while (sise > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			fitBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			sise = baos.toByteArray().length / 1024;
		}
		Bitmap bitmap = null;
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		bitmap = BitmapFactory.decodeStream(isBm, null, null);// 生成新的图片

		return bitmap;
	}

	/**
	 * Synchronized on the class, so concurrent decodes through this method run one at a time. An
	 * empty array gives null, and BitmapFactory returns null for bytes it cannot decode.
	 */
	public static synchronized Bitmap decodeBytes(byte[] data) {
		if (data.length != 0)
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		return null;
	}

	/**
	 * 显示用户的等级
	 */
	public static View createStarView(int level, Context content) {
		// Levels map to three star images, each shown one to five times. The tiers are 1–250
		// (wish_detail_star), 251–10000 (star1) and above 10000 (star2). Level 0 and negative
		// levels return an empty layout. Example: level 1200 falls in 1001–2000 and gives three
		// star1 icons.
		int i = 0;
		LinearLayout layout = new LinearLayout(content);
		if (0 <= level && level <= 250) {
			if (1 <= level && level <= 10) {
				ImageView imageView = new ImageView(content);
				imageView.setBackgroundResource(R.drawable.wish_detail_star);
				layout.addView(imageView);
			} else if (11 <= level && level <= 40) {
				for (i = 0; i < 2; i++) {
					ImageView imageView = new ImageView(content);
					imageView.setBackgroundResource(R.drawable.wish_detail_star);
					layout.addView(imageView);
				}
			} else if (41 <= level && level <= 90) {
				for (i = 0; i < 3; i++) {
					ImageView imageView = new ImageView(content);
					imageView.setBackgroundResource(R.drawable.wish_detail_star);
					layout.addView(imageView);

				}
			} else if (91 <= level && level <= 150) {
				for (i = 0; i < 4; i++) {
					ImageView imageView = new ImageView(content);
					imageView.setBackgroundResource(R.drawable.wish_detail_star);
					layout.addView(imageView);
				}
			} else if (151 <= level && level <= 250) {
				for (i = 0; i < 5; i++) {
					ImageView imageView = new ImageView(content);
					imageView.setBackgroundResource(R.drawable.wish_detail_star);
					layout.addView(imageView);
				}
			}
		} else if (251 <= level && level <= 10000) {
			if (251 <= level && level <= 500) {
				ImageView imageView = new ImageView(content);
				imageView.setBackgroundResource(R.drawable.wish_detail_star1);
				layout.addView(imageView);
			} else if (501 <= level && level <= 1000) {
				for (i = 0; i < 2; i++) {
					ImageView imageView = new ImageView(content);
					imageView
							.setBackgroundResource(R.drawable.wish_detail_star1);
					layout.addView(imageView);
				}
			} else if (1001 <= level && level <= 2000) {
				for (i = 0; i < 3; i++) {
					ImageView imageView = new ImageView(content);
					imageView
							.setBackgroundResource(R.drawable.wish_detail_star1);
					layout.addView(imageView);

				}
			} else if (2001 <= level && level <= 5000) {
				for (i = 0; i < 4; i++) {
					ImageView imageView = new ImageView(content);
					imageView
							.setBackgroundResource(R.drawable.wish_detail_star1);
					layout.addView(imageView);
				}
			} else if (5001 <= level && level <= 10000) {
				for (i = 0; i < 5; i++) {
					ImageView imageView = new ImageView(content);
					imageView
							.setBackgroundResource(R.drawable.wish_detail_star1);
					layout.addView(imageView);
				}
			}
		} else if (level > 10000) {
			if (10001 <= level && level <= 20000) {
				ImageView imageView = new ImageView(content);
				imageView.setBackgroundResource(R.drawable.wish_detail_star2);
				layout.addView(imageView);
			} else if (20001 <= level && level <= 50000) {
				for (i = 0; i < 2; i++) {
					ImageView imageView = new ImageView(content);
					imageView
							.setBackgroundResource(R.drawable.wish_detail_star2);
					layout.addView(imageView);
				}
			} else if (50001 <= level && level <= 100000) {
				for (i = 0; i < 3; i++) {
					ImageView imageView = new ImageView(content);
					imageView
							.setBackgroundResource(R.drawable.wish_detail_star2);
					layout.addView(imageView);

				}
			} else if (100001 <= level && level <= 200000) {
				for (i = 0; i < 4; i++) {
					ImageView imageView = new ImageView(content);
					imageView
							.setBackgroundResource(R.drawable.wish_detail_star2);
					layout.addView(imageView);
				}
			} else if (200001 <= level ) {
				for (i = 0; i < 5; i++) {
					ImageView imageView = new ImageView(content);
					imageView
							.setBackgroundResource(R.drawable.wish_detail_star2);
					layout.addView(imageView);
				}
			}
		}
		return layout;
	}

	/**
	 * 用户获取用户信息
	 */
	public static UserLoginInfo getUserInfo(Context context){
		// A key that was never saved or was cleared comes back as null in the matching field,
		// since every getString defaults to null.
		UserLoginInfo userLoginInfo = new UserLoginInfo();
		SharedPreferences token = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		userLoginInfo.setOpens(token.getString("opens", null));
		userLoginInfo.setOpenId(token.getString("open_id", null));
		userLoginInfo.setOpenToken(token.getString("open_tak", null));
		userLoginInfo.setUserId(token.getString("userId", null));
		return userLoginInfo;
	}

	/**
	 * Synchronized on the class, so only one postForm request is in flight at a time. A 200 reply
	 * returns the body. Any other status, or an exception before the status is known, returns
	 * null. A 200 whose body read then fails returns the empty string.
	 */
	public static synchronized String postForm(String url, Map params) {
			String rs = null;
			HttpURLConnection conn = null;
	
			int responseCode = 0;
			try {
				URL mURL = new URL(url);
				conn = (HttpURLConnection) mURL.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
	
				byte[] bytesOfFormData = buildQueryString(params).getBytes("UTF-8");
				// The length is that of the UTF-8 bytes, not the character count, so it matches
				// what is written to the stream.
				conn.setRequestProperty("Content-length", "" + bytesOfFormData.length);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setRequestProperty("Charset", "UTF-8");
	
				OutputStream outStream = conn.getOutputStream();
				outStream.write(bytesOfFormData);
				outStream.close();
				responseCode = conn.getResponseCode();
				if (HttpURLConnection.HTTP_OK == responseCode) {
					StringBuffer sb = new StringBuffer();
					String readLine = new String();
					BufferedReader responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					// readLine strips line terminators, so a multi-line reply comes back joined
					// with no separators.
					while ((readLine = responseReader.readLine()) != null) {
						sb.append(readLine);
					}
					responseReader.close();
					return sb.toString();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Throwable t) {
			} finally {
				if (null != conn)
					conn.disconnect();
			}
			if (HttpURLConnection.HTTP_OK == responseCode && rs == null) {
				return "";
			} else {
			return rs;
		}
	}

	/**
	 * 用于向服务器传输数据以字符串表示(键值对)
	 */
	public static String buildQueryString(Map params) {
		// Null or empty params give "", which the posting methods then send as an empty
		// URL-encoded body.
		if(params == null || params.isEmpty())
			return "";
		StringBuilder querystring = new StringBuilder();
		int count = 0;
		for (Iterator iter = params.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			if (count != 0) {
				querystring.append("&");
			}
			try {
				// Keys and values are UTF-8 URL-encoded and joined in the map's iteration order.
				// Example: {a:"1", b:"x y"} gives "a=1&b=x+y". Every value must be a String, or
				// the cast fails.
				querystring.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode((String)params.get(key), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
			count++;
		}
		return querystring.toString();
	}

	public static String uploadRecord(byte[] data, String userId, String retime, String filePath, String url){
		// Returns the server's status string, which is the first element of the JSON array reply.
		// It returns null for a null url, a non-200 status, a failed read, or a first element that
		// cannot be read.
		String retValue = null;
		if (url == null) {
			return retValue;
		}
		Map map = new HashMap();
		// retime is sent only together with a user id, and only when it is non-empty. With no
		// userId the form has no fields at all.
		if (userId != null) {
			map.put("id", userId);
			if (retime != null && !"".equals(retime)) {
				map.put("retime", retime);
			}
		}

		HttpClient httpClient = HttpClientHolder.getClient();
		HttpPost httpPost = new HttpPost(url);
		String auth = "Basic "
				+ Base64Codec.encode(("YOUR_APP_KEY" + ":YOUR_APP_SECRET").getBytes());
		httpPost.setHeader("Authorization", auth);

		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024 * 50);
		try {
			if (filePath != null) {
				writeFormFields(baos, map);
				String contentType = "multipart/form-data; boundary=" + "7cd4a6d158c";
				httpPost.setHeader("Content-Type", contentType);
				// The multipart order is the same as in postImageForm: fields first, then
				// writeRecordFilePart closes the body.
				writeRecordFilePart(data, baos, filePath);
			} else {
				httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
				String postBody = buildQueryString(map);
				baos.write(postBody.getBytes("UTF-8"));
			}
			byte[] bytesOfFormData = baos.toByteArray();
			baos.close();
			ByteArrayEntity httpEntity = new ByteArrayEntity(bytesOfFormData);
			httpPost.setEntity(httpEntity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpPost.abort();
				return retValue;
			} else {
				baos = new ByteArrayOutputStream();
				InputStream in = response.getEntity().getContent();
				byte[] buffer = new byte[1024];
				int readLen = -2;
				try {
					while(-1 != (readLen = in.read(buffer, 0, buffer.length))) {
						baos.write(buffer, 0, readLen);
					}
					baos.flush();
					baos.close();
				} catch (Exception e) {
					return retValue;
				}
				in.close();

				String rs = null;
				try {
					rs = new String(baos.toByteArray(), "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONArray jsonArray = new JSONArray(rs);

				// 返回服务器的返回码
				try {
					retValue = jsonArray.getString(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (retValue != null && retValue.equals("1000")) {
				}
			}
		}catch (Throwable e){
			throw sneakyThrow(e);
		}
		return retValue;
	}


	public static void saveUserInfo(Context context, UserLoginInfo userInfo){
		// Shares the "userInfo" file and the four keys with getUserInfo and clearUserInfo. commit
		// writes synchronously and its boolean result is ignored.
		SharedPreferences userTab = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userTab.edit();
		editor.putString("opens", userInfo.getOpens());
		editor.putString("open_id", userInfo.getOpenId());
		editor.putString("open_tak", userInfo.getOpenToken());
		editor.putString("userId", userInfo.getUserId());
		editor.commit();
	}

	/**
	 * 把图片文件作为表单的一部分写入输出流
	 */
	private static void writeImageFilePart(Bitmap b, OutputStream baos, String filePath) {
		// The file is streamed from disk in 1 KB chunks. The header uses the full path as
		// filename, and the String.getBytes() calls use the platform default charset.
		if (filePath != null) {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "7cd4a6d158c";
			StringBuilder sb = new StringBuilder();
			sb.append(twoHyphens + boundary + end);
			sb.append("Content-Disposition: form-data; name=\"img\"; filename=\""
					+ filePath + "\"" + end);
			sb.append("Content-Type: " + "image/*" + end + end);
			byte[] header = sb.toString().getBytes();
			
			try {
				baos.write(header);
				FileInputStream inputStream =  new FileInputStream(filePath);
				try {
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = inputStream.read(buffer)) != -1) {
						baos.write(buffer, 0, len);
					} 
				} finally {
					inputStream.close();
				}
				baos.write(end.getBytes());
			} catch (IOException e) {
				// An IOException escapes unchecked through sneakyThrow and lands in the caller's
				// Throwable catch. There it is rethrown again, so postImageForm does not return a
				// code for it.
				throw sneakyThrow(e);
			}
		}
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "7cd4a6d158c";
			// The closing delimiter is written even when filePath is null, so the multipart body
			// is always terminated.
			baos.write((end + twoHyphens + boundary + twoHyphens).getBytes());
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/**
	 * Writes the file under the form name "photo". An IOException while reading is caught without
	 * rethrow, and the closing delimiter is still written after it.
	 */
	private static void writePhotoFilePart(OutputStream baos, String filePath){
		if (filePath != null) {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "7cd4a6d158c";
			StringBuilder sb = new StringBuilder();
			sb.append(twoHyphens + boundary + end);
			sb.append("Content-Disposition: form-data; name=\"photo\"; filename=\""
					+ filePath + "\"" + end);
			sb.append("Content-Type: " + "image/*" + end + end);
			byte[] header = sb.toString().getBytes();

			try {
				baos.write(header);
				FileInputStream inputStream =  new FileInputStream(filePath);
				try {
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = inputStream.read(buffer)) != -1) {
						baos.write(buffer, 0, len);
					}
				} finally {
					inputStream.close();
				}
				baos.write(end.getBytes());
			} catch (IOException e) {
			}
		}
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "7cd4a6d158c";
			baos.write((end + twoHyphens + boundary + twoHyphens).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry becomes "--boundary\r\ncontent-disposition: form-data;
	 * name=\"key\"\r\n\r\nvalue\r\n". Null keys are skipped, and values must be Strings. A write
	 * failure is wrapped in WeiboException. Nothing here closes the body, so a file-part writer
	 * must follow.
	 */
	private static void writeFormFields(OutputStream ts, Map params) throws WeiboException {
		if (params == null || params.size() < 1)
			return;

		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "7cd4a6d158c";
		StringBuilder sb = new StringBuilder(10);

		Iterator keyValues = params.keySet().iterator();

		if (keyValues != null) {

			while (keyValues.hasNext()) {
				String key = (String) keyValues.next();

				if (key == null)
					continue;

				sb.setLength(0);

				sb.append(twoHyphens + boundary + end);
				sb.append("content-disposition: form-data; name=\"" + key
						+ "\"" + end + end);
				sb.append((String) params.get(key) + end);
				byte[] b = sb.toString().getBytes();
				try {
					ts.write(b);
				} catch (IOException e) {
					throw new WeiboException(e);
				}

			}
		}
	}

	/**
	 * 录音
	 * @param data
	 * @param baos
	 * @param filePath
	 */
	private static void writeRecordFilePart(byte[] data, OutputStream baos, String filePath){
		// The part content comes from the byte array, not from filePath, which only supplies the
		// filename. With null data, only the closing delimiter is written.
		if (data != null) {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "7cd4a6d158c";
			StringBuilder sb = new StringBuilder();
			sb.append(twoHyphens + boundary + end);
			sb.append("Content-Disposition: form-data; name=\"record\"; filename=\""
					+ filePath + "\"" + end);
			sb.append("Content-Type: " + "record/*" + end + end);
			byte[] header = sb.toString().getBytes();

			try {
				baos.write(header);
				baos.write(data);
				baos.write(end.getBytes());
			} catch (IOException e) {
			}
		}
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "7cd4a6d158c";
			baos.write((end + twoHyphens + boundary + twoHyphens).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts. A read-only mount and every other state give false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Follows the same request, reply and return-code flow as postImageForm. The difference is the
	 * file part, written by writeImageFilePartCopy, which catches IOException instead of
	 * rethrowing it.
	 */
	public static int postImageFormLegacy(Bitmap b, Map params, String filePath, String url){
		int retValue = -1;
		if (url == null) {
			return retValue;
		}
		

		HttpClient httpClient = HttpClientHolder.getClient();
		HttpPost httpPost = new HttpPost(url);
		String auth = "Basic "
				+ Base64Codec.encode(("YOUR_APP_KEY" + ":YOUR_APP_SECRET").getBytes());
		httpPost.setHeader("Authorization", auth);

		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024 * 50);
		try {
			if (filePath != null) {
				writeFormFields(baos, params);
				String contentType = "multipart/form-data; boundary=" + "7cd4a6d158c";
				httpPost.setHeader("Content-Type", contentType);
				writeImageFilePartCopy(b, baos, filePath);
			} else {
				httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
				String postBody = buildQueryString(params);
				baos.write(postBody.getBytes("UTF-8"));
			}
			byte[] bytesOfFormData = baos.toByteArray();
			baos.close();
			ByteArrayEntity httpEntity = new ByteArrayEntity(bytesOfFormData);
			httpPost.setEntity(httpEntity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpPost.abort();
				// A non-200 status aborts the request and returns -1, the same code as a null url.
				return -1;
			} else {
				baos = new ByteArrayOutputStream();
				InputStream in = response.getEntity().getContent();
				byte[] buffer = new byte[1024];
				int readLen = -2;
				try {
					while(-1 != (readLen = in.read(buffer, 0, buffer.length))) {
						baos.write(buffer, 0, readLen);
					}
					baos.flush();
					baos.close();
				} catch (Exception e) {
					return -2;
				}
				in.close();

				String rs = null;
				try {
					rs = new String(baos.toByteArray(), "UTF-8");
					System.out.println("rs"+rs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONArray jsonArray = new JSONArray(rs);

				// 返回码为1000时视为成功
				String returnnull = "2";
				try {
					returnnull = jsonArray.getString(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (returnnull != null && returnnull.equals("1000")) {
					retValue = 0;
				} else {
					retValue = 2;
				}
			}
		}catch (Throwable e){
			throw sneakyThrow(e);
		}
		return retValue;
	}

	public static void clearUserInfo(Context context){
		// Removes exactly the four keys saveUserInfo writes. Any other entries in the "userInfo"
		// file are left in place.
		SharedPreferences userTab = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userTab.edit();
		editor.remove("opens");
		editor.remove("open_id");
		editor.remove("open_tak");
		editor.remove("userId");
		editor.commit();
	}

	/**
	 * 把图片文件作为表单的一部分写入输出流
	 */
	private static void writeImageFilePartCopy(Bitmap b, OutputStream baos, String filePath) {
		// This matches writeImageFilePart except for IO handling. A failure reading the file is
		// caught without rethrow, and the closing delimiter is still appended.
		if (filePath != null) {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "7cd4a6d158c";
			StringBuilder sb = new StringBuilder();
			sb.append(twoHyphens + boundary + end);
			sb.append("Content-Disposition: form-data; name=\"img\"; filename=\""
					+ filePath + "\"" + end);
			sb.append("Content-Type: " + "image/*" + end + end);
			byte[] header = sb.toString().getBytes();
			try {
				baos.write(header);
				FileInputStream inputStream =  new FileInputStream(filePath);
				try {
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = inputStream.read(buffer)) != -1) {
						baos.write(buffer, 0, len);
					}
				} finally {
					inputStream.close();
				}
				baos.write(end.getBytes());
			} catch (IOException e) {
			}
		}
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "7cd4a6d158c";
			baos.write((end + twoHyphens + boundary + twoHyphens).getBytes());
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole resource at the URL into memory. It returns null for a malformed URL or any
	 * IO failure, and the stream is closed in every case.
	 */
	public static synchronized byte[] downloadBytes(String filePath){
		byte[] imageContent = null;
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			URL url = new URL(filePath);
			is = url.openStream();
			if(is != null){
				byte[] buffer = new byte[1024];
				int readLen = -1;
				while(-1 != (readLen = is.read(buffer))) {
					baos.write(buffer, 0, readLen);
				}
				imageContent = baos.toByteArray();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace(); 
		} catch (IOException e) {
			e.printStackTrace(); 
		}finally{
			try {
				if(is != null){
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace(); 
			}
		}
		return imageContent;
	}


	/**
	 * 时间戳转成多久以前
	 * @param tow 秒
	 */
	public static String formatTimeAgo(String tow){
		// The input is seconds since the epoch. The largest whole unit wins and gets "前" appended.
		// Example: 90 minutes ago gives day 0 and hour 1, so "1小时前". A non-numeric string throws
		// NumberFormatException from parseLong.
		System.out.println(tow);
		StringBuffer timeAgo=new StringBuffer();
		long year=Long.parseLong(tow)*1000;
		long one=System.currentTimeMillis()-year;
		long second=(long) Math.floor(one/1000);//秒
		long minute=(long) Math.floor(one/60/1000f);//分钟
		long hour=(long) Math.floor(one/60/60/1000f);//小时
		long day=(long)Math.floor(one/24/60/60/1000f);//天
		if(day-1>=0){
			//超过一天
			timeAgo.append(day+"天");
		}else if(hour-1>=0){
			//超过一小时不到24小时的时间戳转换
			timeAgo.append(hour+"小时");
		}else if(minute-1>=0){
			//超过一分钟不到一小时的时间戳转换
			timeAgo.append(minute+"分钟");
		}else if(second-1>=0){
			//超过一秒不到一分钟的时间戳转换
			timeAgo.append(second+"秒");
		}else{
			//只有刚刚
			timeAgo.append("刚刚");
		}
		// Only the "刚刚" case is left without the "前" suffix.
		if(!timeAgo.toString().equals("刚刚")){
			timeAgo.append("前");
		}
		return timeAgo.toString();
	}

	/**
	 * Null gives null. Otherwise the bitmap is encoded as JPEG at quality 100, so the bytes are
	 * not the original file's encoding.
	 */
	public static byte[] bitmapToBytes(Bitmap b) {
		byte[] imageContent = null;
		if(b == null){
		}else{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			imageContent = baos.toByteArray();
		}
		return imageContent;
	}


	/**
	 * 根据毫秒值格式化天时分秒
	 * @param tos 毫秒时间戳
	 */
	public static String formatElapsedTime (String tos) {
		// Unlike formatTimeAgo, the input is already in milliseconds. The elapsed time is split
		// into every unit. Example: 90061000 ms elapsed gives 1天1小时1分钟1秒.
		long millis = Long.parseLong(tos);
		long currentTime=System.currentTimeMillis()-millis;

		long day = currentTime / (24 * 60 * 60 * 1000);
		long hour = (currentTime % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
		long min = ((currentTime % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / (60 * 1000));
		long s = (((currentTime % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000) / 1000);
		//增加时分秒
		return new StringBuffer().append(day).append("天").append(hour).append("小时").append(min).append("分钟")
				.append(s).append("秒").toString();
	}

	/**
	 * 提交表单，返回码为1331时直接返回1331
	 * @param params
	 * @param imagePath
	 * @param url
	 */
	public int postImageFormWithCode(Map params, String imagePath, String url){
		// The return codes are those of postImageForm, plus 1331, which is returned as soon as the
		// reply's first element is "1331", before the "1000" check.
		int retValue = -1;
		if (url == null) {
			return retValue;
		}

		HttpClient httpClient = HttpClientHolder.getClient();
		HttpPost httpPost = new HttpPost(url);
		String auth = "Basic "
				+ Base64Codec.encode(("YOUR_APP_KEY" + ":YOUR_APP_SECRET").getBytes());
		httpPost.setHeader("Authorization", auth);

		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024 * 50);
		try {
			if (imagePath != null) {
				writeFormFields(baos, params);
				String contentType = "multipart/form-data; boundary=" + "7cd4a6d158c";
				httpPost.setHeader("Content-Type", contentType);
				// The file part is written under the form name "photo", and reading errors are
				// caught inside writePhotoFilePart.
				writePhotoFilePart(baos, imagePath);
			} else {
				httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
				String postBody = buildQueryString(params);
				baos.write(postBody.getBytes("UTF-8"));
			}
			byte[] bytesOfFormData = baos.toByteArray();
			baos.close();
			ByteArrayEntity httpEntity = new ByteArrayEntity(bytesOfFormData);
			httpPost.setEntity(httpEntity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpPost.abort();
				return -1;
			} else {
				baos = new ByteArrayOutputStream();
				InputStream in = response.getEntity().getContent();
				byte[] buffer = new byte[1024];
				int readLen = -2;
				try {
					while(-1 != (readLen = in.read(buffer, 0, buffer.length))) {
						baos.write(buffer, 0, readLen);
					}
					baos.flush();
					baos.close();
				} catch (Exception e) {
					return -2;
				}
				in.close();

				//判断服务器返回的数据的
				String rs = null;
				try {
					rs = new String(baos.toByteArray(), "UTF-8");
					System.out.println(rs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONArray jsonArray = new JSONArray(rs);

				// This read sits outside any local try. A missing first element goes to the outer
				// catch and is rethrown unchecked instead of mapping to 2.
				if (jsonArray.getString(0).equals("1331")) {
					return 1331;
				}

				System.out.println("=============="+"json"+"===================="+jsonArray.toString());
				// 返回码为1000时视为成功
				String returnnull = "2";
				try {
					returnnull = jsonArray.getString(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (returnnull != null && returnnull.equals("1000")) {
					retValue = 0;
				} else {
					retValue = 2;
				}
			}
		}catch (Throwable e){
			throw sneakyThrow(e);
		}
		return retValue;
	}

	// 不声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so a checked exception can be
		// thrown without a throws clause. The declared return type lets callers write "throw
		// sneakyThrow(e)", so the compiler sees that the path ends there.
		throw (T) thrown;
	}
}
