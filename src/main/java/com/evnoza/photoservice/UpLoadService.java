/*
 * Scales, straightens and re-saves photos, then uploads each one. onStart takes the list of image
 * paths from the start intent. For each path it decodes the image, rotates it by its EXIF
 * orientation, saves it as a JPEG in the cache directory and starts one UploadTask for that file.
 * Each task calls the static uploadPhoto, which builds the whole request body in memory and turns
 * the server reply into a result code. The tasks read photoPaths and raise uploadedCount on this
 * service to report how many uploads remain.
 */
package com.evnoza.photoservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.IBinder;
import android.util.Log;

import com.weibo.sdk.android.WeiboException;
import com.evnoza.payment.Base64Codec;
import com.evnoza.net.HttpClientHolder;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;

public class UpLoadService extends Service{

	/**
	 * Paths from the last start intent; UploadTask uses its size as the total when it works out
	 * how many uploads remain.
	 */
	ArrayList photoPaths ;
	/**
	 * Raised once by each finished UploadTask, so remaining = photoPaths.size() - uploadedCount,
	 * e.g. 3 paths with 1 finished reports 2.
	 */
	int uploadedCount;
	/**
	 * Returns null, so clients cannot bind; the service works only through start requests.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override  
    public void onCreate() {  
        Log.i("MyService", "onCreate");  
        // Starts empty; onStart replaces it with the list carried by the intent.
        photoPaths = new ArrayList();
        super.onCreate();  
    }  
  
    @Override  
    public void onDestroy() {  
        Log.i("MyService", "onDestroy");  
        super.onDestroy();  
    }  
  
    @SuppressWarnings("static-access")
	@Override  
    public void onStart(Intent intent, int startId) {  
        Log.i("MyService", "onStart");  
        // A missing "data" extra leaves photoPaths null, and then no photo is processed.
        photoPaths =  (ArrayList) intent.getSerializableExtra("data");
		Matrix matrix = null;
		if (photoPaths != null && photoPaths.size() > 0) {
			for (int i = 0; i < photoPaths.size(); i++) {
				// A null decode result skips the photo, so no cache file is written and no upload
				// starts for it.
				Bitmap bitmap = CommonUtils.loadScaledBitmap((String) photoPaths.get(i),480,800);
				if (bitmap == null) continue;

					matrix = new Matrix();
				
					// The orientation is read from the original file because the decoded Bitmap
					// carries no EXIF data.
					int rotation = readExifRotation((String) photoPaths.get(i));
					matrix.postRotate(rotation);
					// For 90 or 270 degrees the width and height swap, e.g. 480 by 800 becomes 800
					// by 480.
					bitmap = Bitmap
							.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
									bitmap.getHeight(), matrix, true);
				FileOutputStream fileOutputStream = null;
				try {
					// One file per photo: the uploads read their file after this loop has gone on.
					fileOutputStream = new FileOutputStream(AppConstants.cacheDir
									+ "/photoImg1" + i + ".jpg");

					// On success the stream is closed here. If compress or flush threw, the
					// finally block closes it instead, and a second close on a FileOutputStream
					// has no effect.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
							fileOutputStream);
					fileOutputStream.flush();
					fileOutputStream.close();
					// Gives names such as photoImg10.jpg for the first photo and photoImg12.jpg
					// for the third. Each UploadTask copies the path through its constructor, so
					// reassigning this field later does not change the file that an earlier task
					// uploads.
					lastPhotoPath = AppConstants.cacheDir + "/photoImg1" + i + ".jpg";
					if (bitmap != null) {
						// execute returns at once and the upload runs off the main thread, so the
						// loop only queues work.
						new UploadTask(UpLoadService.this,lastPhotoPath).execute();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
						}
					}
				}

			}
		}
    }  
	String lastPhotoPath = null;
	/**
	 * Posts map, plus the file when filePath is set, to url with a Basic Authorization header
	 * built from a fixed credential string. Returns -1 for a null url or any status other than
	 * 200, and -2 when reading the reply fails. Returns 0 when the first element of the JSON array
	 * reply is "1000", and 2 otherwise, e.g. ["1001"] or []. Transport errors, a reply that does
	 * not parse as a JSON array, and form-field write errors are thrown.
	 */
	public static int uploadPhoto(Map map, String filePath, String url) throws IOException, WeiboException, JSONException {  
		HttpClient httpClient;  
		if (url == null) {  
			return -1;  
		} 
		httpClient = HttpClientHolder.getClient();  
		HttpPost httpPost = new HttpPost(url);  
		String authorization = Base64Codec.encode("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes());  
		httpPost.setHeader("Authorization", "Basic " + authorization);  
		HttpResponse httpResponse;  
		// This is only the initial capacity; the buffer grows to hold the whole body, image
		// included.
		int bytesAvailable = 51200; // 缓冲区大小50K  
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bytesAvailable);  
		String resultString = null;  
		if (filePath != null) {  
			// The boundary in this header must stay identical to the one written by
			// writeFormFields and writeImagePart, or the parts cannot be split.
			writeFormFields(outputStream, map);  
			httpPost.setHeader("Content-Type", "multipart/form-data; boundary=7cd4a6d158c");  
			writeImagePart(outputStream, filePath);  
		} else { // 没有图片  
			// With no file, the fields go URL-encoded as UTF-8, e.g. {id=5} is sent as id=5.
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");  
			String queryString = buildQueryString(map);  
			outputStream.write(queryString.getBytes("UTF-8"));  
		}   
		byte[] data = outputStream.toByteArray();  
		outputStream.close();  
		httpPost.setEntity(new ByteArrayEntity(data));  
		httpResponse = httpClient.execute(httpPost);  
		int statuCode = httpResponse.getStatusLine().getStatusCode();  
		if (statuCode != HttpStatus.SC_OK) {   
			httpPost.abort();
			return -1;  
		} else {  
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			byte[] buf = new byte[1024];  
			InputStream is = httpResponse.getEntity().getContent();  
			// 缓存  
			int count = 0;  
			try {
				// Copies the reply in 1 KB chunks until read returns -1.
				while (-1 != (count = is.read(buf, 0, 1024))) {  
					baos.write(buf, 0, count);  
				}  
				baos.flush();  
				baos.close();  
			} catch (Exception e) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
				return -2;
			}
			is.close();  
			try {  
				resultString = new String(baos.toByteArray(), "UTF-8");
				System.out.println("rs"+resultString);
			} catch (Exception e) {  
				e.printStackTrace();  
			}  
			JSONArray jsonArray = new JSONArray(resultString);
			// The default "2" means an empty array, or a first element that cannot be read, still
			// yields return code 2.
			String result = "2";
			try {
				result = jsonArray.getString(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null && result.equals("1000")) {
				return 0;
			} else {
				return 2;
			}
		}  
	}  

	//byte数组到16进制
	private static String digestToHex(MessageDigest digest) {
		StringBuilder hex = new StringBuilder();
		byte[] digestBytes = digest.digest();
		// Each byte becomes two hex digits, high nibble first. Masking with 0x0f drops the sign
		// extension, so byte 0xAB (-85) gives "a" then "b", and a 16-byte MD5 digest gives 32
		// characters.
		for (byte d: digestBytes) {
			hex.append(Integer.toHexString((d >> 4) & 0x0f));
			hex.append(Integer.toHexString(d & 0x0f));
		}
		return hex.toString().toLowerCase();
	}


	/**
	 * Hashes the input's bytes in the platform default charset. Any exception, including one from
	 * a null input, is swallowed and null is returned.
	 */
	public static String md5(String input) {
		String key = null; 
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(input.getBytes());
			key  = digestToHex(digest);
		} catch (Exception e) {
		}
		return key;
	}

	/**
	 * Joins each entry as key=value with & between entries, both sides URL-encoded as UTF-8 and in
	 * the map's iteration order, e.g. {a=1, b=x y} gives a=1&b=x+y. A null or empty map gives "".
	 * Keys and values are cast to String.
	 */
	public static String buildQueryString(Map params) {
		if (params == null || params.isEmpty())
			return "";

		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (Iterator iter = params.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();

			if (first)
				first = false;
			else
				builder.append("&");
			try {
				builder.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode((String) params.get(key), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		return builder.toString();
	}  

	/**
	 * Writes the file as a part named img, with the full given path as its filename, and then the
	 * closing boundary. The closing boundary is written even when imageKeyName is null or reading
	 * the file fails.
	 */
	private static void writeImagePart(OutputStream outputStream,
			String imageKeyName) {
		if (imageKeyName != null) { // 图片存在
			// 把文件流全部写到OutputStream中
			StringBuilder builder = new StringBuilder();
			builder.append("--7cd4a6d158c").append("\r\n");
			builder.append("Content-Disposition: form-data; name=\"")
			.append("img").append("\"; ")
			.append("filename=\"").append(imageKeyName).append("\"")
			.append("\r\n");
			builder.append("Content-Type: ").append("image/*").append("\r\n");
			builder.append("\r\n");
			// The header bytes use the platform default charset, which matters for non-ASCII
			// characters in the path.
			byte[] partHeaderBytes = builder.toString().getBytes();
			try {
				outputStream.write(partHeaderBytes);
				FileInputStream inputStream = new FileInputStream(imageKeyName);
				try {
					byte[] buffer = new byte[1024];
					int delim = -1;
					while ((delim = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, delim);
					}
				} finally {
					inputStream.close();
				}
				// Ends the file data with a line break before the closing boundary.
				outputStream.write("\r\n".getBytes());
			} catch (IOException e) {
			}
		}
		try {
			outputStream.write("\r\n--7cd4a6d158c--".getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one text part per non-null key, using the default charset. A write failure is
	 * rethrown as WeiboException. A null or empty map writes nothing.
	 */
	private static void writeFormFields(OutputStream outputStream,
			Map formFields) throws WeiboException {
		if (formFields != null && formFields.size() >= 1) {
			Iterator formKeysIterator = formFields.keySet().iterator();
			if (formKeysIterator != null) {
				while (formKeysIterator.hasNext()) {
					String formFieldKey = (String) formKeysIterator.next();
					if (formFieldKey != null) {
						// Each part is the boundary line, the header, a blank line, the value and
						// a line break, so the next boundary starts on its own line.
						StringBuilder stringBuilder = new StringBuilder(10);
						stringBuilder.setLength(0);
						stringBuilder.append("--").append("7cd4a6d158c")
						.append("\r\n");
						stringBuilder
						.append("content-disposition: form-data; name=\"")
						.append(formFieldKey).append("\"").append("\r\n")
						.append("\r\n");
						String formFieldValue = (String) formFields
								.get(formFieldKey);
						// StringBuilder.append turns a null value into the text null.
						stringBuilder.append(formFieldValue);
						stringBuilder.append("\r\n");
						String beiginBoundaryLine = stringBuilder.toString();
						byte beginBoundaryBytes[] = beiginBoundaryLine.getBytes();
						try {
							outputStream.write(beginBoundaryBytes);
						} catch (IOException ex) {
							throw new WeiboException(ex);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns b rotated by the given degrees with filtering; for 90 or 270 degrees the width and
	 * height swap.
	 */
	public Bitmap rotateBitmap(int rotation, Bitmap b) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
				matrix, true);
	}

	/**
	 * Maps the file's EXIF orientation to 90, 180 or 270 for the matching rotate values. Anything
	 * else gives 0, including a missing tag, a mirrored orientation or an unreadable file.
	 */
	public int readExifRotation(String path) {
		ExifInterface exif;
		int degree = 0;
		try {
			exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;

	}
}
