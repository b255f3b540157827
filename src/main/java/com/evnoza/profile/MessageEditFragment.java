/*
 * Runs the message-editing screen: it inflates the editor, sizes the emoji pager from the screen
 * width, and routes camera, gallery and crop results into one chosen photo. Clicks go to
 * MessageClickListener and text changes go to WordCountWatcher. Both use the package-visible view
 * fields assigned in onCreateView, which runs before onActivityCreated attaches them. A picked or
 * captured image is rotated or scaled, saved to a temp file and sent to CropImage with request
 * code 2, and that result sets photoBitmap and photoPath. The static uploadMessage builds a
 * multipart or URL-encoded POST and parses a JSON array reply.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoza.app.SmileyManager;
import com.evnoza.app.agreement.R;
import com.evnoza.crop.BitmapFileWriter;
import com.evnoza.crop.CropImage;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.payment.Base64Codec;
import com.evnoza.net.HttpClientHolder;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageEditFragment extends BaseFragment {
	Activity activity;
	private Button backButton;
	private Button sendButton;
	private TextView titleView;
	EditText inputEdit;
	Button faceSwitchButton;
	TextView wordCountView;
	private Button addPhotoButton;
	Button sinaShareButton;
	Button qqShareButton;
	private LinearLayout  actionLayout;
	FrameLayout faceLayout;
	private ViewPager facePager;
	private ViewGroup indicatorGroup;
	private ImageView indicatorView;
	ImageView[] indicators;
	/**
	 * Starts true, so the first face_switch tap opens the emoji panel; MessageClickListener flips
	 * it on every tap.
	 */
	boolean keyboardShown=true;

	/**
	 * Read from the "from" argument in onCreate; it stays 0 when the fragment has no arguments.
	 */
	int fromSource;

	private int screenWidth;
	private final int defaultSpacing=45;
	/**
	 * columns and pageCount lay out the emoji pager and are both computed in onCreateView.
	 */
	int columns;
	int pageCount;
	boolean qqShared=false;
	boolean sinaShared=false;
	private final int unsetIndex=-1;
	private final int unsetAngle=-1;
	/**
	 * photoPath and photoBitmap hold the image chosen for the message; the send button refuses to
	 * post while photoPath is empty.
	 */
	String photoPath;
	Bitmap photoBitmap;
	/**
	 * Set by CameraClickListener to the file the camera was asked to write. It is read back in
	 * onActivityResult case 1 when the camera returns a null Intent.
	 */
	Uri photoUri;
	InputMethodManager inputMethodManager;
	private Handler handler;
	Dialog dialog;
	/**
	 * One listener instance serves every button. It is created with the field initializers, before
	 * onCreateView assigns the views it touches, so it must not be invoked before then.
	 */
	View.OnClickListener clickListener=new MessageClickListener(this);
	Weibo sinaAuthInfo;
	public SsoHandler sinaShare;
	public Tencent tencentAuth;
	
	public MessageEditFragment(){
	}


	/**
	 * Only the MEDIA_MOUNTED state counts; read-only and all other storage states return false.
	 */
	public static boolean isSdCardMounted(){
		boolean isMounted=false;
		String state=Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			isMounted=true;;
		}
		return isMounted;
	}

	/**
	 * Shown and dismissed by ProgressHandler on messages 1 and 2.
	 */
	AlertDialog progressDialog;
	/**
	 * The dialog is shown before its content is set. It is then filled with the select_photo_test
	 * layout at the full display width and pinned to the bottom of the window. Each option
	 * receives the dialog so it can dismiss it after acting.
	 */
	final void showPhotoChooser() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final AlertDialog dlg = builder.create();
		dlg.show();
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.select_photo_test, null);
		View takePhoto=dialogView.findViewById(R.id.takepht);
		takePhoto.setOnClickListener(new CameraClickListener(this,dlg));
		View choosePhoto=dialogView.findViewById(R.id.openglry);
		choosePhoto.setOnClickListener(new ImagePickClickListener(this, dlg));
		View cancelCapture=dialogView.findViewById(R.id.close_select_pht);
		cancelCapture.setOnClickListener(new DialogDismissClickListener(this, dlg));
		WindowManager manager=activity.getWindowManager();
		Display display=manager.getDefaultDisplay();
		FrameLayout.LayoutParams mLayoutParams=new FrameLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		dlg.setContentView(dialogView,mLayoutParams);

		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_dlg);
	}
	/**
	 * Returns null when url is null, when the status is not 200 (the request is then aborted), or
	 * when reading the body fails. Otherwise the array's index 0 becomes the state and index 1 the
	 * content. When the state equals 1000, the picture field of the object at index 2 also becomes
	 * the data. Any throwable, checked or not, is rethrown unwrapped.
	 */
	public static RegCheckNumResponse uploadMessage(Bitmap bitmap1,Map<String,String> params,String picturePath,String url) {
		RegCheckNumResponse rs=null;
		String result=null;
		try {
			if(url!=null){
				HttpClient httpclient = HttpClientHolder.getClient();
				HttpPost postfile=new HttpPost(url);
				postfile.setHeader("Authorization","Basic "+Base64Codec.encode("CLIENT_ID:CLIENT_SECRET".getBytes()));
				ByteArrayOutputStream resultOutputStream=new ByteArrayOutputStream(50*1024);
				// With a picture path the body is multipart: one part per parameter, then the file
				// part and the closing delimiter. The boundary in the Content-Type header must
				// stay identical to the one the helpers write. Without a path the parameters are
				// sent URL-encoded as UTF-8.
				if(picturePath!=null){
					writeFormFields(resultOutputStream, params);
					postfile.setHeader("Content-Type","multipart/form-data; boundary=7cd4a6d158c");
					writeImagePart(bitmap1,resultOutputStream, picturePath);
				}else{
					postfile.setHeader("Content-Type","application/x-www-form-urlencoded");
					String query=buildQuery(params);
					resultOutputStream.write(query.getBytes("UTF-8"));
				}
				byte[] dataResult=resultOutputStream.toByteArray();
				resultOutputStream.close();
				HttpEntity he2=new ByteArrayEntity(dataResult);
				postfile.setEntity(he2);
				HttpResponse response=httpclient.execute(postfile);
				// The reply is read fully into memory before parsing, in 1 KB chunks.
				if(response.getStatusLine().getStatusCode()==200){
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					InputStream is=response.getEntity().getContent();
					byte[] buffer=new byte[1024];
					int length=0;
					try{
						while(-1!=(length=is.read(buffer,0,buffer.length))){
							baos.write(buffer, 0, length);
						}
						baos.flush();
						baos.close();
					}catch(Exception e){
						try{
							is.close();
						}catch(IOException ce){}
						return rs;
					}
					is.close();
					try {
						result=new String(baos.toByteArray(),"UTF-8");
						System.out.println("rs"+result);
					} catch (Exception e) {
						e.printStackTrace();
					}  
					rs=new RegCheckNumResponse();
					JSONArray  arr=new JSONArray(result);
					int state=arr.getInt(0);
					String content=arr.getString(1);
					if(state==1000){
						JSONObject object=arr.getJSONObject(2);
						String picture=object.getString("picture");
						rs.setData(picture);
					}
					rs.setState(state);
					rs.setContent(content);
				}else{
					// A non-200 status leaves rs null, so callers cannot tell it apart from a null
					// url.
					postfile.abort();
				}
			}
		} catch (Throwable t) {
			throw MessageEditFragment.<RuntimeException>rethrowUnchecked(t);
		}
		return rs;
	}

	/**
	 * Joins key=value pairs with '&' in the map's iteration order, each side URL-encoded as UTF-8.
	 * For example, {a=1, b=x y} gives a=1&b=x+y. A null or empty map gives an empty string.
	 */
	public static String buildQuery(Map<String, String> parameters){
		if (parameters == null || parameters.isEmpty()) {
			return "";
		}
		StringBuilder sb=new StringBuilder();
		int i=0;
		for (Iterator<String> it=parameters.keySet().iterator();it.hasNext(); i++){
			String key=it.next();
			// The counter advances in the loop header, so a separator is written before every pair
			// except the first.
			if (i != 0) {
				sb.append("&");
			}
			try {
				sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode((String)parameters.get(key), "UTF-8")); } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
				}
		}
		return sb.toString();
	}	
	/**
	 * Writes one part named picture whose filename is the full path and copies the file in 1 KB
	 * chunks. It then writes the closing delimiter even when path is null. An IOException while
	 * writing the part is caught and ignored, so the body can end without the file's bytes.
	 */
	private static void writeImagePart(Bitmap bitmap1,OutputStream out,String path){
		if(path!=null){
			StringBuilder localStringBuilder2 =new StringBuilder();
			localStringBuilder2.append("--7cd4a6d158c").append("\r\n");
			localStringBuilder2.append("Content-Disposition: form-data; name=\"picture\"; filename=\"").append(path).append("\"\r\n");
			localStringBuilder2.append("Content-Type: ").append("image/*").append("\r\n\r\n");
			byte[] arrayOfBytes = localStringBuilder2.toString().getBytes();
			try{
				out.write(arrayOfBytes);
				FileInputStream fin = new FileInputStream(path);
				try{
					byte[] b=new byte[1024];
					int n = 0;
					while((n=fin.read(b))!=-1){
						out.write(b, 0, n);
					}	
				}finally{
					// The finally block closes the file even when a write into the body fails
					// mid-copy.
					fin.close();
				}
				out.write("\r\n".getBytes());
			}
			catch(IOException e){}
		}
		try {
			// The boundary followed by two dashes ends the multipart body, so this must be the
			// last thing written.
			out.write(("\r\n--7cd4a6d158c--").getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes one form-data part per non-null key and nothing for a null or empty map. A write
	 * failure is wrapped in WeiboException.
	 */
	private static void writeFormFields(OutputStream paramOutputStream,Map<String,String> params)
			throws WeiboException{
		if ((params == null) || (params.size() < 1)) {
			return;
		}
		Iterator<String> keys=params.keySet().iterator();
		if (keys != null) {
			while (keys.hasNext()) {
				String key=(String)keys.next();
				if (key != null) {
					StringBuilder localStringBuilder = new StringBuilder(10);
					localStringBuilder.setLength(0);
					localStringBuilder.append("--7cd4a6d158c").append("\r\n");
					localStringBuilder 
					.append("content-disposition: form-data; name=\"")
					.append(key).append("\"\r\n\r\n");
					// Each part is a boundary line, a content-disposition header naming the key, a
					// blank line, then the value and CRLF.
					localStringBuilder.append((String)params.get(key)).append("\r\n");
					byte[] arrayOfByte = localStringBuilder.toString().getBytes();
					try {
						paramOutputStream.write(arrayOfByte,0,arrayOfByte.length);
					} catch (IOException localIOException) {
						throw new WeiboException(localIOException);
					}
				}
			}
		}
	}
	private void refreshAfterSend(final String text,final String noticeText){
		Runnable delayedDismissTask=new DelayedDismissTask(this);
		handler.post(delayedDismissTask);
	}
	/**
	 * Request code 1 is the camera launched by CameraClickListener and 2 is the crop screen;
	 * onActivityResult handles code 0 as a gallery pick.
	 */
	private final int requestCapture=1;
	private final int requestCrop=2;
	/**
	 * Handles the crop result by taking the bitmap from the "data" extra and writing it as a
	 * quality-100 JPEG to messageImg1.jpg in the cache directory. photoPath and the add-photo
	 * button's image are set only after that write succeeds, while photoBitmap is replaced even
	 * when the write fails.
	 */
	private void saveCapturedPhoto(Intent data){
		Bitmap bitmap =(Bitmap)data.getParcelableExtra("data");
		photoBitmap=bitmap;
		System.out.println("photo"+bitmap.getWidth()+"  "+bitmap.getHeight());
		File file=new File(AppConstants.cacheDir);
		if(!file.exists()){
			file.mkdirs();
		}
		FileOutputStream fous =null;
		try {
			fous = new FileOutputStream(AppConstants.cacheDir+"/messageImg1.jpg");
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fous);
			fous.flush();
			fous.close();
			photoPath=AppConstants.cacheDir+"/messageImg1.jpg";
			Drawable drawable=new BitmapDrawable(bitmap);
			addPhotoButton.setBackgroundDrawable(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Maps the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180
	 * and 270. Every other value, including a missing tag or a file that cannot be read, gives 0.
	 */
	public int readExifRotation(String exifFile) {
		int orientation = 0;        
		try {
			ExifInterface exifInterface = new ExifInterface(exifFile);
			int exitFactor = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 
					ExifInterface.ORIENTATION_NORMAL);
			switch (exitFactor) {        	
			case ExifInterface.ORIENTATION_ROTATE_90: 
				orientation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180: 
				orientation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270: 
				orientation = 270;
				break;
			default:
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return orientation;
	}

	/**
	 * Returns a filtered copy turned by the angle. A 90- or 270-degree turn swaps the dimensions,
	 * so an 800x600 bitmap becomes 600x800.
	 */
	public Bitmap rotateBitmap(int rotateAngle,Bitmap bitmap){
		Matrix matrix = new Matrix();
		matrix.postRotate(rotateAngle);
		System.out.println("angle2="+rotateAngle);
		Bitmap rotaBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
		return rotaBitmap;

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.edit_message, null);
		activity=getActivity();
		backButton=(Button) view.findViewById(R.id.back1);
		sendButton=(Button) view.findViewById(R.id.go1);
		sendButton.setBackgroundResource(R.drawable.sure);
		titleView=(TextView) view.findViewById(R.id.top_title1);
		titleView.setText("编辑留言");
		inputEdit=(EditText) view.findViewById(R.id.input_message);
		faceSwitchButton=(Button) view.findViewById(R.id.face_switch);
		wordCountView=(TextView) view.findViewById(R.id.input_text_num);
		addPhotoButton=(Button) view.findViewById(R.id.add_message_photo);
		sinaShareButton=(Button) view.findViewById(R.id.message_sina_share);
		qqShareButton=(Button) view.findViewById(R.id.message_qq_share);
		actionLayout=(LinearLayout) view.findViewById(R.id.message_act);
		faceLayout=(FrameLayout) view.findViewById(R.id.frame);
		   indicatorGroup=(ViewGroup) view.findViewById(R.id.viewGroup);
		facePager=(ViewPager) view.findViewById(R.id.guidePages);
		
		
		// Also stores the size in the static ScreenSize.size for other readers.
		ScreenSize.size = LocationHelper.getScreenSize(activity);
		// ScreenSize.size is shared static state; only its first element is used here, as the
		// width.
		screenWidth=ScreenSize.size[0];
		
		
		inputMethodManager=(InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		SmileyManager.init(activity);
		// One column per 80 pixels of width plus one, capped at 8. For example, a 480-pixel width
		// gives 480/80+1 = 7 columns.
		columns=screenWidth/80+1;
		if(columns>8){
			columns=8;
		}
		// Each page takes columns*5-1 smileys and the page count rounds up. For example, 7 columns
		// give 34 per page, so 100 smileys need 2 full pages plus one for the remaining 32, which
		// is 3 pages.
		if(SmileyManager.smileyTexts.length%(columns*5-1)==0){
			pageCount=SmileyManager.smileyTexts.length/(columns*5-1);
		}else{
			pageCount=SmileyManager.smileyTexts.length/(columns*5-1)+1;
		}
		// One indicator dot per page; only the first starts with the focused drawable.
		indicators=new ImageView[pageCount];
		for(int i=0;i<indicators.length;i++){
			indicatorView=new ImageView(activity);
			indicatorView.setLayoutParams(new FrameLayout.LayoutParams(15, 15));
			indicatorView.setPadding(20, 0, 20, 0);
			indicators[i]=indicatorView;

			if(i==0){
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			}else{
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
			indicatorGroup.addView(indicators[i]);
		}
		facePager.setAdapter(new ExpressionPagerAdapter(this));
		facePager.setOnPageChangeListener(new ExpressionPageChangeListener(this));
		facePager.setOnTouchListener(new FaceTouchListener(this));
		// Creating the cache directory here gives the camera's output file and the saved images a
		// parent directory.
		File file=new File(AppConstants.cacheDir);
		if(!file.exists()){
			file.mkdirs();
		}
		
		return view;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_CANCELED) {
			ContentResolver resolver =activity.getContentResolver();
			switch (requestCode) {
			case 0:
				try {
					Uri originalUri = data.getData();  
					String[] proj = {MediaStore.Images.Media.DATA};
					Cursor cursor = activity.managedQuery(originalUri, proj, null, null, null); 
					// An exception anywhere in this gallery sequence is caught and only logged.
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst(); 
					String path = cursor.getString(column_index);
					Bitmap bitmap=CommonUtils.loadScaledBitmap(path, 800,  800);
					int orintation=readExifRotation(path);
					photoBitmap=rotateBitmap(orintation, bitmap);
					File file1=BitmapFileWriter.saveBitmap(photoBitmap,"TEMPIMG.png");
					((SlidingActivity)getActivity()).resultFragment=this;
					Intent intent = new Intent(activity, CropImage.class);
					Bundle bundle=new Bundle();
					bundle.putString("circleCrop", "true");
					bundle.putInt("aspectX", 320);
					bundle.putInt("aspectY",320);
					intent.setDataAndType(Uri.fromFile(file1), "image/jpeg");
					intent.putExtras(bundle);
					getActivity().startActivityForResult(intent, requestCrop);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				if(isSdCardMounted()){
					// A null Intent means the camera wrote to photoUri, so that file is decoded at
					// half size instead. With inSampleSize 2, a 4000x3000 shot decodes to
					// 2000x1500.
					if(data==null)
					{String path= photoUri.getPath();
						BitmapFactory.Options options = new BitmapFactory.Options();  
						options.inSampleSize = 2;  
						options.inDither = true;  
						photoBitmap=BitmapFactory.decodeFile(path,options);
						File file1=BitmapFileWriter.saveBitmap(photoBitmap,"TEMPIMG.png");
						((SlidingActivity)getActivity()).resultFragment=this;
						Intent intent = new Intent(activity, CropImage.class);
						Bundle bundle=new Bundle();
						bundle.putString("circleCrop", "true");
						bundle.putInt("aspectX", 320);
						bundle.putInt("aspectY",320);
						intent.setDataAndType(Uri.fromFile(file1), "image/jpeg");
						intent.putExtras(bundle);
						getActivity().startActivityForResult(intent, requestCrop);
					}
				// A non-null Intent is tried first as a file URI. If photoBitmap is still null
				// after that, it is tried as a "data" bitmap extra. With neither, the method
				// returns early and skips the final super call.
				if(data!=null){
					photoBitmap=null;
					Uri uri=data.getData();
					if(uri!=null){
						photoBitmap=BitmapFactory.decodeFile(uri.getPath()); 
						File file1=BitmapFileWriter.saveBitmap(photoBitmap,"TEMPIMG.png");
						((SlidingActivity)getActivity()).resultFragment=this;
						Intent intent1 = new Intent(activity, CropImage.class);
						Bundle bundle1=new Bundle();
						bundle1.putString("circleCrop", "true");
						bundle1.putInt("aspectX", 320);
						bundle1.putInt("aspectY",320);
						intent1.setDataAndType(Uri.fromFile(file1), "image/jpeg");
						intent1.putExtras(bundle1);
						getActivity().startActivityForResult(intent1, requestCrop);
					}
					if(photoBitmap==null){
						Bundle extras= data.getExtras();
						if (extras!= null) {
							photoBitmap=(Bitmap)extras.get("data");
							File file1=BitmapFileWriter.saveBitmap(photoBitmap,"TEMPIMG.png");
							((SlidingActivity)getActivity()).resultFragment=this;
							Intent intent = new Intent(activity, CropImage.class);
							Bundle bundle=new Bundle();
							bundle.putString("circleCrop", "true");
							bundle.putInt("aspectX", 320);
							bundle.putInt("aspectY",320);
							intent.setDataAndType(Uri.fromFile(file1), "image/jpeg");
							intent.putExtras(bundle);
							getActivity().startActivityForResult(intent, requestCrop);
						}else{
							return;
						}
					}
				}
				}
				else{
					// Without mounted external storage, the camera result is dropped and a toast
					// is shown.
					Toast.makeText(activity, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
				break;
			case requestCrop:
				// A null Intent from the crop screen leaves the current photo unchanged.
				if(data!=null){
					saveCapturedPhoto(data);
				}
				break;
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments()!=null){
			fromSource=getArguments().getInt("from");
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are attached here rather than in onCreateView; the views they use are assigned
		// in onCreateView, which runs earlier in the fragment lifecycle.
		faceSwitchButton.setOnClickListener(clickListener);
		addPhotoButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		sinaShareButton.setOnClickListener(clickListener);
		qqShareButton.setOnClickListener(clickListener);
		actionLayout.setOnClickListener(clickListener);
		inputEdit.addTextChangedListener(new WordCountWatcher(this));
 
	}

	/**
	 * Receives message 1 to show the progress dialog and message 2 to dismiss it.
	 */
	Handler uiHandler=new ProgressHandler(this);

	// Rethrows any throwable, checked or not, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast is unchecked, so the original throwable itself is thrown at runtime. The
		// RuntimeException return type only lets callers write "throw" before the call.
		throw (T) thrown;
	}
	
	/**
	 * Shows how a QQ login step ended (QqAuthListener).
	 */
	static void showAuthMessage(MessageEditFragment fragment, String title, String message) {
		Toast.makeText(fragment.activity, title + message, Toast.LENGTH_SHORT).show();
	}

}
