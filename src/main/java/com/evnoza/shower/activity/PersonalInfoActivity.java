/*
 * Profile-completion screen shown before first login. It collects nickname, sex, birthday and an
 * avatar photo; the avatar goes through camera or gallery, EXIF rotation, a square crop and a JPEG
 * save into the cache directory. A shared click listener and its callbacks fill the
 * package-visible fields. Submission posts those fields, as URL-encoded or multipart data, and
 * parses a JSON array reply. login then stores credentials, reconnects the XMPP session, seeds
 * welcome messages, sends init broadcasts and moves to either the help screen or the main sliding
 * screen.
 */
package com.evnoza.shower.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.app.AppState;
import com.evnoza.app.NetworkUtils;
import com.evnoza.app.XmppTool;
import com.evnoza.crop.BitmapFileWriter;
import com.evnoza.crop.CropImage;
import com.evnoza.database.MessageDatabase;
import com.evnoza.payment.Base64Codec;
import com.evnoza.net.HttpClientHolder;
import com.evnoza.vip.model.VipOrderDetail;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.response.been.UserLoginInfo;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.GuidePrefs;
import com.evnoza.uitl.SettingsStore;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;

import com.weibo.sdk.android.WeiboException;

public class PersonalInfoActivity extends Activity{
    /**
     * Request codes for startActivityForResult. onActivityResult also handles 0, which it treats
     * as a gallery pick.
     */
    private final int cameraRequestCode = 1;
    private final int cropRequestCode = 2;
	private TextView titleView;
	private Button confirmButton;
	private Button backButton;
    private Handler uiHandler = new RegisterHandler(this);
	/**
	 * The views and the fields sex, birthday, constellation and headImagePath are package-visible
	 * because the click listener and picker callbacks read and write them directly.
	 */
	Button birthdayButton;
	Button sexButton;
	TextView sexInfoView;
	ImageView sexImageView;
	TextView ageView;
	EditText nickInput;
	TextView constellationView;
	private ImageView headImageView;
	private Bitmap avatarBitmap;
	String sex;
	String birthday;
	String constellation;
	/**
	 * Path of the saved cropped avatar JPEG. It is set only by saveCroppedImage, and submitting is
	 * refused while it is empty.
	 */
	String headImagePath;
	String deviceInfo;
	
	AlertDialog photoDialog;
	private Button submitButton;
	/**
	 * Open-platform identity taken from the launching intent's extras in onCreate.
	 */
	String openPlatform;
	String openId;
	String openToken;
	/**
	 * Multipart delimiter shared by the Content-Type header and every part written by
	 * writeFormFields and writeImagePart, so all three must use the same value.
	 */
	private static final String BOUNDARY = "7cd4a6d158c";
	
	boolean busy = false;

	/**
	 * One listener instance serves all six clickable views and dispatches on view id.
	 */
	View.OnClickListener clickListener = new PersonalInfoClickListener( this);
	/**
	 * 将个人详细信息提交到服务器
	 */
	final UserLoginInfo submitProfile(VipOrderDetail profile, String regUrl, RegCheckNumResponse regResponse){
		// Returns null without any network call when the profile or URL is missing. It also
		// returns null on a non-200 status or when reading the body fails.
		if( null == profile || null == regUrl) return null;

		// Null-valued getters are skipped for the first five fields. The last four are put
		// unconditionally, so they may carry null values into the encoders.
		HashMap<String, String> params = new HashMap<String, String>();
		if( null != profile.getOrderId()) params.put("name", profile.getOrderId());
		if( null != profile.getOrderNo()) params.put("sex", profile.getOrderNo());
		if( null != profile.getStatus()) params.put("birthday", profile.getStatus());
		if( null != profile.getRemark()) params.put("const", profile.getRemark());
		if( null != profile.getPayTime()) params.put("client", profile.getPayTime());
		params.put("edition", profile.getAmount());
		params.put("opens", profile.getChannel());
		params.put("open_id", profile.getNote());
		params.put("open_tak", profile.getSource());
		
		final HttpClient httpClient = HttpClientHolder.getClient();
		final HttpPost httpPost = new HttpPost(regUrl);
		// The literal "key:secret" string is Base64-encoded and sent as an HTTP Basic
		// Authorization header on every request.
		String tmpCre = "YOUR_API_KEY:YOUR_API_SECRET";
		tmpCre = Base64Codec.encode(tmpCre.getBytes());
		httpPost.setHeader("Authorization", "Basic " + tmpCre);
		
		// The whole body is built in memory before sending, starting from a 50 KB buffer, so the
		// image file size sets the peak memory.
		final ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 50);

		// A non-null image path switches the request to multipart, with text fields first and then
		// the file part. writeImagePart also writes the closing delimiter, so it must come last.
		final String imagePath = profile.getCreateTime();
		String response = null;
		UserLoginInfo resultInfo = null;
		
		// Any checked exception here, such as an IO, HTTP or JSON failure, is rethrown unchanged
		// through sneakyThrow, so callers see it even though the method declares none.
		try {
			if (imagePath != null) {
				writeFormFields(bos, params);
				httpPost.setHeader("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		        writeImagePart(bos,imagePath);
			} else {
				httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
				bos.write(buildQueryString(params).getBytes("UTF-8"));
			} 
			
			// With the body complete, the stream is copied out once and wrapped as a fixed-length
			// entity.
			byte[] data = bos.toByteArray();
			bos.close();
			httpPost.setEntity(new ByteArrayEntity(data));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			int state = httpResponse.getStatusLine().getStatusCode();
			if (state == 200) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream inputStream = httpEntity.getContent();

				byte[] temp = new byte[1024];
				int length = 0;
				try {
					while (-1 != (length = inputStream.read(temp, 0, temp.length))) {
						outputStream.write(temp, 0, length);
					}
					outputStream.flush();
					outputStream.close();
				} catch (Exception e) {
					// A failure while reading the reply body returns null, since resultInfo has
					// not been created yet at this point.
					return resultInfo;
				} finally {
					inputStream.close();
				}

				try {
					response = new String(outputStream.toByteArray(), "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				resultInfo = new UserLoginInfo();
				// The reply is a JSON array [state, message, userId?]. Index 2 is read only when
				// the state is 1000, so for example [1000,"ok","42"] yields user id "42", while
				// other states leave the user id unset.
				JSONArray jsonArray = new JSONArray(response);
				int loginState = jsonArray.getInt(0);
				String content = jsonArray.getString(1);
				if( loginState== 1000){
					String userId = jsonArray.getString(2);
					resultInfo.setUserId(userId);
				}
				resultInfo.setState(loginState);
				resultInfo.setContent(content);
			} else {
				// On a non-200 status the connection is aborted and null is returned.
				httpPost.abort();
			}

		} catch (Exception e) {
			// 异常不在此处理，原样抛给调用方
			throw PersonalInfoActivity.<RuntimeException>sneakyThrow(e);
		}
		
		return resultInfo;
	}
	
	/**
	 * Generic trick that throws any Throwable without declaring it: the unchecked cast to T is
	 * erased, so the original checked exception propagates as-is.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	/**
	 * Handles the crop result. It takes the cropped Bitmap from the "data" extra and writes it as
	 * a quality-80 JPEG into the cache directory. It records that path for submission and shows
	 * the bitmap as the avatar background.
	 */
	private void saveCroppedImage(Intent data){
		avatarBitmap = data.getParcelableExtra("data");
		try {
			FileOutputStream fos = new FileOutputStream(AppConstants.cacheDir
					+ "/faceImage1.jpg");
			avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			// The path is recorded only after compress and close succeed, so an exception leaves
			// headImagePath at its earlier value.
			headImagePath = AppConstants.cacheDir + "/faceImage1.jpg";
			if (avatarBitmap != null) {
				BitmapDrawable mdrawable = new BitmapDrawable(avatarBitmap);
				headImageView.setBackgroundDrawable(mdrawable);
				System.out.println("dnjsdajlfjafjl");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Writes one file part named head_ico, using the full path as the filename and the file bytes
	 * as content. It then always writes the closing delimiter, even when fileName is null.
	 */
	private void writeImagePart(OutputStream out,String fileName)  {
	    
		if( null != fileName){
			StringBuilder imgMess = new StringBuilder();
			imgMess.append("--" + BOUNDARY).append("\r\n");
			imgMess.append(
					"Content-Disposition: form-data; name=\"" + "head_ico" + "\"; filename=\"" + fileName + "\"").append(
					"\r\n");
			imgMess.append("Content-Type: ").append("image/*").append("\r\n\r\n");
			byte[] bytes = imgMess.toString().getBytes();
			try {
				out.write(bytes);
				FileInputStream fin = new FileInputStream(fileName);

				byte[]  buffer = new byte[1024];
				int length = 0;
				try {
					while ((length = fin.read(buffer)) != -1) {
						out.write(buffer, 0, length);
					}
				} finally {
					fin.close();
				}

				out.write("\r\n".getBytes());
			} catch (IOException e) {
				// Read and write failures escape unchecked through sneakyThrow into
				// submitProfile's handler.
				throw PersonalInfoActivity.<RuntimeException>sneakyThrow(e);
			}
		}
		
		
		try {
			out.write(("\r\n--" + BOUNDARY + "--").getBytes());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Writes each non-null key as its own form-data part: delimiter line, disposition header,
     * blank line, value and CRLF. Part order follows the map's iteration order. A null or empty
     * map writes nothing.
     */
    private static void writeFormFields(OutputStream out, Map<String, String> formFields) throws WeiboException {
		if (formFields == null || formFields.size() < 1) return;
		Iterator<String> it = formFields.keySet().iterator();
		if (it != null) {
			while (it.hasNext()) {	
				String name = it.next();
				if (name != null) {
					StringBuilder sb = new StringBuilder(10);
					sb.setLength(0);
					sb.append("--" + BOUNDARY).append("\r\n");
					sb.append("content-disposition: form-data; name=\"").append(name).append("\"\r\n\r\n");
					sb.append(formFields.get(name)).append("\r\n");
					byte[] b = sb.toString().getBytes();
					try {
						out.write(b);
					} catch (IOException e) {
						// Write failures are wrapped in the declared checked exception.
						throw new WeiboException(e);
					}
				}
			}
		}
	}

	/**
	 * True only when external storage reports MEDIA_MOUNTED. The camera branch requires this
	 * before reading the captured photo.
	 */
	public static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Builds the bottom-anchored photo source dialog, with take photo, open gallery and close
	 * actions. Each action gets the dialog so it can dismiss it.
	 */
	final void showPhotoPickerDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// show() is called before setContentView so the dialog's own content already exists when
		// the custom layout replaces it.
		dialog.show();
		LayoutInflater _inflater = getLayoutInflater();
		View _viewDialogItem = _inflater.inflate(R.layout.select_photo_test,null);
		// 设置事件监听
		_viewDialogItem.findViewById(R.id.takepht).setOnClickListener(new TakePhotoClickListener( this, dialog));
		_viewDialogItem.findViewById(R.id.openglry).setOnClickListener(new OpenGalleryClickListener( this, dialog));
		_viewDialogItem.findViewById(R.id.close_select_pht).setOnClickListener(new DismissDialogListener( this, dialog));
		// 设置属性
		Display display = getWindowManager().getDefaultDisplay();
		// The layout width is set to the full display width so the sheet spans the screen.
		RelativeLayout.LayoutParams _paramsDialog = new RelativeLayout.LayoutParams(display.getWidth(),
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		dialog.setContentView(_viewDialogItem,_paramsDialog);
		Window _windowDialog = dialog.getWindow();
		_windowDialog.setGravity(Gravity.BOTTOM);// 从底部弹出
		_windowDialog.setWindowAnimations(R.style.bottom_dlg);// 添加动画
	}
	
	/**
	 * Logs the user in after registration. It resets the logged-in flag, stores the user name and
	 * fixed password in preferences, and marks the secretary setting. It then disconnects, queries
	 * status, and connects and logs in over XMPP. In every outcome except a failed
	 * connectAndLogin, it seeds the first-login messages, sends the init broadcasts and opens the
	 * next screen.
	 */
	final void login(String username){
		AppState.loggedIn = false;
		//将登录信息全部存储到sharedpreference里面
		SharedPreferences mySharedPreferences = PersonalInfoActivity.this
				.getSharedPreferences("LOGIN_INFO", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("user", username);
		editor.putString("password", "111111");
		editor.commit();
		
		SettingsStore settingStore = new SettingsStore(this);
		settingStore.setSecretary(1);
		
		boolean _networkError = false;

		try {
			// 先与服务器断开连接， 在重新连接
			XmppTool.disconnect();
			// If disconnect or the status query throws, a toast is shown and connectAndLogin is
			// skipped. The else branch below still seeds messages and navigates.
			XmppTool.queryUserStatus(this, username, "111111");
			
		} catch (Exception e) {
			_networkError = true;
			Toast.makeText(this, "网络不好，登录失败，请检查网络！", 2000)
					.show();
		}

		if (!_networkError) {
			boolean _betwenError = false;
			try {
				XmppTool.connectAndLogin(this, username);
			} catch (Exception e) {
				e.printStackTrace();
				_betwenError = true;
				
				Toast.makeText(this, "网络不好，登录失败，请检查网络！", 2000)
				.show();
			}
			if (!_betwenError) {
				// 初始化系统消息
				showFirstLoginMessages(username);
				
				// 启动登录消息广播
				sendInitBroadcasts();
				
				// 判断是否打开了帮助页面
				String flag = HelpActivity.class.getName();
				// The help screen is shown only until its guide flag is set. Both targets receive
				// the user id as "uid", and this activity finishes.
				boolean helpFlag = GuidePrefs.isGuideShown(this, flag);
				if( helpFlag ){
					Intent intent = new Intent(this,SlidingActivity.class);
					intent.putExtra("uid", username);
					this.startActivity(intent);
					this.finish();
				}else{
					Intent intent = new Intent(this,HelpActivity.class);
					intent.putExtra("uid", username);
					this.startActivity(intent);
					this.finish();
				}
				
			} else {
				Toast.makeText(this, "网络不好，登录失败，请检查网络！", 2000)
					.show();
			}
		}else{
			
			System.out.println("222222");
			// 初始化系统消息
			showFirstLoginMessages(username);
			
			// 启动登录消息广播
			sendInitBroadcasts();
			
			// 判断是否打开了帮助页面
			String flag = HelpActivity.class.getName();
			boolean helpFlag = GuidePrefs.isGuideShown(this, flag);
			if( helpFlag ){
				Intent intent = new Intent(this,SlidingActivity.class);
				intent.putExtra("uid", username);
				this.startActivity(intent);
				this.finish();
			}else{
				Intent intent = new Intent(this,HelpActivity.class);
				intent.putExtra("uid", username);
				this.startActivity(intent);
				this.finish();
			}
		}
	}
	
	/**
	 * Offline, it sends one sticky broadcast so a receiver registered later still gets it. Online,
	 * it sends three ordinary broadcasts for connection init, chat data init and push-online.
	 */
	private void sendInitBroadcasts(){
		if( !NetworkUtils.isNetworkConnected(this) ){
			Intent stickyIntent = new Intent();
			stickyIntent.setAction("com.yueba.receiver_start");
			sendStickyBroadcast(stickyIntent);
			
		}else{
			Intent intent = new Intent();
			intent.setAction("com.yueba.meteorshower_connection_init");
			sendBroadcast(intent);
			
			Intent chatIntent = new Intent();
			chatIntent.setAction("com.yueba.meteorshower_chat_data_init");
			sendBroadcast(chatIntent);
			
			Intent pushOnlineIntent = new Intent();
			pushOnlineIntent.setAction("com.yueba.meteorshower_connection_push_online");
			sendBroadcast(pushOnlineIntent);
		}
		
	}
	
	
	/**
	 * Runs once per user id, tracked by a boolean keyed by that id. It inserts three system
	 * messages stamped with the current time and then sets the flag. The flag is written after the
	 * inserts, so a failure midway repeats all three on the next login.
	 */
	private void showFirstLoginMessages(String userId){
    	SharedPreferences settings=getSharedPreferences("FRIST_lOGIN_INFO", Context.MODE_PRIVATE); 
    	boolean isExist = settings.getBoolean(userId,false);
    	if( !isExist ){	//1.若是第一次登陆,则显示一些消息
    		MessageDatabase db = new MessageDatabase( PersonalInfoActivity.this);
    		String loginMessage = "欢迎加入流星雨，赶快完善资料，做一个有真相的新人吧！";
    		db.insert(userId, userId, userId, "iSysFromSys", "frist_login", "", loginMessage, "", 
        			CommonUtil.getTime("MM-dd HH:mm"), 0,0);

    		String mission = "马上去赏金任务领取免费领金币吧。送给你心中的那个帅哥美女，开启专属于你们的缘分大门。";
    		db.insert(userId, userId, userId, "iSysFromSys", "frist_task", "", mission, "", 
        			CommonUtil.getTime("MM-dd HH:mm"), 0,0);
    		
    		String wishMessage = "快快发个愿望，写下你想要支持的money,实现后去兑换现金，一定会有那个TA来帮你实现。";
    		db.insert(userId, userId, userId, "iSysFromSys", "frist_wish", "", wishMessage, "", 
        			CommonUtil.getTime("MM-dd HH:mm"), 0,0);
    		
    		SharedPreferences isLogin=getSharedPreferences("FRIST_lOGIN_INFO", Context.MODE_PRIVATE); 
    		SharedPreferences.Editor editor = isLogin.edit();
    		editor.putBoolean(userId,true);
    		editor.commit();
    		
    		boolean setHelpType = hasPushQuota();
    		if( setHelpType ){  //2.统计新的推送消息通知
    			SharedPreferences settings1=getSharedPreferences("push_number_name", Context.MODE_PRIVATE); 
    			// The char literals are appended as text because the left operand is a String,
    			// giving userId followed by a fixed suffix. The same key is written back below.
    			int numer =settings1.getInt(userId+'p'+'u'+'s'+'h'+'_'+'m'+'e'+'s'+'s'+'a'+'g'+'e'+'_'+'s'+'y'+'s'+'t'+'e'+'m', 0);
    			
    			// Adds 3, the number of messages inserted above, to the stored push counter,
    			// starting from 0 when the key is absent.
    			numer = numer + 3;
    			SharedPreferences isPush=getSharedPreferences("push_number_name", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = isPush.edit();
				editor1.putInt(userId+'p'+'u'+'s'+'h'+'_'+'m'+'e'+'s'+'s'+'a'+'g'+'e'+'_'+'s'+'y'+'s'+'t'+'e'+'m', numer);
				editor1.commit();
			}
    		
    	}
	}

	/**
	 * True when the stored message setting for the help type code is non-zero. It gates the push
	 * counter update.
	 */
	private boolean hasPushQuota(){
		SettingsStore settingsStore = new SettingsStore(this);
		return settingsStore.getMessageSetting( AppConstants.helpTypeCode) != 0;
	}
	
	/**
	 * Returns true only if the text contains '@'. That is the only character checked, and the
	 * submit handler rejects the nickname when this is true.
	 */
	final boolean containsSpecialChar(String string){
		String regEx="@";
		// 编译正则表达式
	    Pattern p = Pattern.compile(regEx);
	    Matcher m = p.matcher(string);
	    return m.find();
	}
	
	/**
	 * Converts the EXIF orientation tag to clockwise degrees: 6 maps to 90, 3 to 180 and 8 to 270.
	 * Normal, mirrored or unknown values and an unreadable file all give 0.
	 */
	public int readExifRotation(String filepath) {
	    try {
	        ExifInterface exif = new ExifInterface(filepath);
	        final int rotationCode = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	        switch (rotationCode) {
	        case ExifInterface.ORIENTATION_NORMAL:
	                return 0;
	        case ExifInterface.ORIENTATION_ROTATE_90:
	                return 90;
	        case ExifInterface.ORIENTATION_ROTATE_180:
	                return 180;
	        case ExifInterface.ORIENTATION_ROTATE_270:
	                return 270;
	        default:
	                return 0;
	        }

	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return 0;
	}


	/**
	 * Returns a bitmap rotated by the given degrees, with filtering. The callers recycle the
	 * result after saving it.
	 */
	public Bitmap rotateBitmap(int rotationAngle, Bitmap bitmap) {
	    Matrix matrix = new Matrix();
	    matrix.postRotate(rotationAngle);
	    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	/**
	 * Joins URL-encoded key=value pairs with '&' in map iteration order, for example {name:"a b"}
	 * gives "name=a+b". An encoding failure drops that pair's text, and a null or empty map gives
	 * "".
	 */
	public String buildQueryString(Map<String, String> params){
		if( null == params || params.isEmpty()){
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		Set<String> keySet = params.keySet();
		for( String key:keySet ){
			if( !first ){
				sb.append("&");
			}
			try{
				sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
				.append(URLEncoder.encode(params.get(key), "UTF-8"));
			}catch(UnsupportedEncodingException e){
				
			}
			
			first = false;
		}
		
		return sb.toString();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips all branches, so an abandoned camera or crop changes nothing.
		if( resultCode != RESULT_CANCELED ){
			getContentResolver();
			Bitmap bitmap = null;
			switch (requestCode) {
			// Camera: reloads the photo the camera wrote to faceImage.jpg with 600×600 bounds,
			// applies its EXIF rotation, and saves it as TEMPIMG.png. It then opens the cropper on
			// that file with a circle crop and a 320:320 (square) aspect. The crop result returns
			// with cropRequestCode.
			case cameraRequestCode:
				if (PersonalInfoActivity.isSdCardMounted()) {
					File file = new File(AppConstants.cacheDir+"/faceImage.jpg");
					// Get safety from potential out of memory failure
					Bitmap scaledBitmap = CommonUtils.loadScaledBitmap(file.getAbsolutePath(), 600, 600);
					// Get exif and bitmap
					int rotationAngle = readExifRotation(file.getAbsolutePath());
					bitmap = rotateBitmap(rotationAngle, scaledBitmap);
					file = BitmapFileWriter.saveBitmap(bitmap, "TEMPIMG.png");
					Intent intent = new Intent(this, CropImage.class);
					Bundle extras = new Bundle();
					extras.putString("circleCrop", "true");
					extras.putInt("aspectX", 320);
					extras.putInt("aspectY", 320);
					intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
					intent.putExtras(extras);
					startActivityForResult(intent, cropRequestCode);
					// The bitmap is recycled right after the cropper is launched, since the
					// cropper reads from the saved file instead.
					bitmap.recycle();

				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
				break;
				
			// Gallery: resolves the picked content URI to a file path through the media DATA
			// column. It then applies the same scale, rotate, save and crop steps as the camera
			// branch, and any failure is only printed.
			case 0:
				// 相册选图
				data.getData();
				final String[] columns = { MediaStore.Images.Media.DATA };

				try {
					final Cursor cur = this.managedQuery(data.getData(),columns, null, null, null);
					final int colIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cur.moveToFirst();
					String picPath = cur.getString(colIndex);

					// EXIF is read from the original file before decoding, because the saved PNG
					// carries no orientation tag.
					int rotationAngle = readExifRotation(picPath);
					bitmap = CommonUtils.loadScaledBitmap(picPath, 600, 600);
					bitmap = rotateBitmap(rotationAngle, bitmap);
					final File file = BitmapFileWriter.saveBitmap(bitmap,"TEMPIMG.png");
					final Intent intent = new Intent(this, CropImage.class);
					Bundle extras = new Bundle();
					extras.putString("circleCrop", "true");
					extras.putInt("aspectX", 320);
					extras.putInt("aspectY", 320);
					intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
					intent.putExtras(extras);
					startActivityForResult(intent, cropRequestCode);

					bitmap.recycle();
				} catch (Exception e) {	
					e.printStackTrace();
				} 
				
				break;
		    
			// The crop result must carry data. A null intent is skipped, so the avatar and path
			// stay unchanged.
			case cropRequestCode:
				System.out.println("裁剪");
				if (data != null) {
					saveCroppedImage(data);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Binds all views and attaches the shared listener. It reads the open-platform extras, records
	 * the device model and release, and makes sure the cache directory exists before any photo is
	 * written there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information1);
		
		titleView = (TextView)findViewById(R.id.top_title);
		titleView.setText("填写资料");
		
		confirmButton = (Button)findViewById(R.id.go);
        confirmButton.setBackgroundResource(R.drawable.sure);
		
		backButton = (Button)findViewById(R.id.back);
		sexInfoView = (TextView)findViewById(R.id.sex_info);
		sexImageView = (ImageView)findViewById(R.id.sex_img);
		ageView = (TextView)findViewById(R.id.age_info);
		nickInput = (EditText)findViewById(R.id.input_nick);
		constellationView = (TextView)findViewById(R.id.constellation_info);
		headImageView = (ImageView)this.findViewById(R.id.head_img);
		
		birthdayButton = (Button)findViewById(R.id.input_birthday);
		sexButton = (Button)findViewById(R.id.input_sex);
		
		submitButton = (Button)findViewById(R.id.tijiao);
		Intent intent = this.getIntent();
		openPlatform = intent.getStringExtra("opens");
		openId = intent.getStringExtra("openId");
		openToken = intent.getStringExtra("opentak");
		

		// 设置响应事件
		confirmButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		birthdayButton.setOnClickListener(clickListener);
		sexButton.setOnClickListener(clickListener);
		headImageView.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		
		String model = Build.MODEL;
		String versionRelease = Build.VERSION.RELEASE;
		// Model and release are joined with no separator, for example "X1" and "4.4" give "X14.4".
		deviceInfo = model + versionRelease;
		
		// mkdirs creates any missing parent directories; the camera, crop and temp image paths all
		// depend on this directory.
		File cacheDir = new File(AppConstants.cacheDir);
        if (!cacheDir.exists()) {
		     cacheDir.mkdirs();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.personal_information, menu);
		return true;
	}

	
	
}
