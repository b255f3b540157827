/*
 * Shows the user's photo albums in a grid, adds photos from the camera or gallery, and uploads
 * them. On creation it loads cached albums from AlbumStore and, when no uploads are pending,
 * requests the server list; AlbumListHandler writes that reply back into the adapter and the
 * store. Gallery picks are inserted locally and handed to UpLoadService, whose broadcasts let
 * PhotoUpdateReceiver refetch the list once uploads reach zero. Camera shots are scaled, rotated
 * by EXIF and compressed before AlbumUploadTask runs. The helper listener and handler classes
 * reach into this fragment through its package-private fields.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoza.adapter.PhotoAlbumAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.model.PhotoAlbumList;
import com.evnoza.payment.Base64Codec;
import com.evnoza.net.HttpClientHolder;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.photoservice.UpLoadService;
import com.evnoza.storage.AlbumStore;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import com.weibo.sdk.android.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;

public class PersonalPhotoFragment extends BaseFragment{
	private Button backButton;
	private TextView titleView;
	private Button goButton;
	GridView photoGrid;
	PhotoAlbumAdapter adapter;
	Activity activity;
	private TextView broadcastNewsView;
	/**
	 * Read from the "viewId" argument in onActivityCreated; it stays 0 when the fragment has no
	 * arguments.
	 */
	int   viewId;
	boolean  pending =false;
	/**
	 * Path of the rotated, compressed camera image, set just before AlbumUploadTask starts.
	 */
	String compressedPhotoPath;
	AlbumStore albumStore;
	/**
	 * List backing the grid; new gallery picks are inserted at index 0 so the newest come first.
	 */
	List albums;
	/**
	 * Request code 1 is handled as a camera capture in onActivityResult, while code 0 is the
	 * gallery selection.
	 */
	private final int  pickModeCamera=1;
    private final int  pickModeGallery=2;
    private final int  pickModeCrop=3;
	/**
	 * Number of uploads still pending, first read from the "upLoad" preferences and later replaced
	 * by PhotoUpdateReceiver; only zero lets onActivityCreated fetch the server list.
	 */
	int  uploadCount;
    
    AlertDialog  progressDialog;
    Handler  albumListHandler = new AlbumListHandler(this);
    /**
     * Paths returned by the gallery screen, which are also passed to the upload service.
     */
    ArrayList  selectedPhotos;
	Handler uploadResultHandler = new UploadResultHandler(this);

	private Handler    responseHandler = new ResponseHandler(this);

	private Handler   actionResponseHandler = new ActionResponseHandler(this);

	View.OnClickListener    navClickListener = new NavClickListener(this);
	
	 /**
     * 查询SD卡是否正常
     * @return
     */
    public static boolean isSdCardMounted(){
    	// True only when the external storage state is exactly MEDIA_MOUNTED, so a read-only mount
    	// counts as not mounted.
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

	
	/**
	 * Each of the three buttons gets the dialog so it can dismiss it. The camera and gallery
	 * listeners also start activities for a result.
	 */
	final void showPhotoPickerDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
		final LayoutInflater inflater = activity.getLayoutInflater();
		final View view = inflater.inflate(R.layout.select_photo_test, null);
		view.findViewById(R.id.takepht).setOnClickListener(new TakePhotoClickListener(this,dialog));
		//添加事件  
		view.findViewById(R.id.openglry).setOnClickListener(new PickImageClickListener(this,dialog));
		
		view.findViewById(R.id.close_select_pht).setOnClickListener(new CloseDialogClickListener(this,dialog));
	
		Display display = activity.getWindowManager().getDefaultDisplay();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				display.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		// The custom view is set after show(), and the layout params give it the full display
		// width.
		dialog.setContentView(view, layoutParams);
		Window window = dialog.getWindow();
		// These calls pin the dialog to the bottom of the screen and apply the bottom_dlg
		// animation style.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_dlg);
	}
	 /**
     * 上传文件至Server，uploadUrl：接收文件的处理页面
     * @param parmMap 表单字段
     * @param imgPath 图片路径，为null时按普通表单提交
     * @param uploadUrl
     * @return 0成功，2失败，-1请求失败，-2读取响应失败
     */
    public static int uploadPhoto(Map parmMap, String imgPath, String uploadUrl){
    	// A null URL returns -1 before any request is built. Any other failure, checked or
    	// unchecked, leaves through sneakyThrow unchanged, so callers see I/O or JSON exceptions
    	// instead of a status code.
    	try {
    	if(uploadUrl == null){
    		return -1;
    	}else{
    		//post模式
    		HttpClient httpclient = HttpClientHolder.getClient();
    		HttpPost httpost = new HttpPost(uploadUrl);
    		
    
    		String authString ="YOUR_API_KEY"+":"+"YOUR_API_SECRET";
    		// The two parts joined by a colon are Base64-encoded and sent as an HTTP Basic
    		// Authorization header.
    		String auth = Base64Codec.encode(authString.getBytes());

    		httpost.setHeader("Authorization", "Basic "+auth);
    	    
	    	// The whole body is buffered in memory; 50 KB is only the starting capacity and the
	    	// buffer grows as needed.
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream(50*1024);//50k
	    	// With an image path, the form fields are written as multipart parts before the file,
	    	// using the same boundary declared in Content-Type. Without one, the parameters are
	    	// sent as a URL-encoded form.
	    	if(imgPath != null){
	    		//1.写入表单字段内容
	    	  	writeFormFields(baos,parmMap);
	    		httpost.setHeader("Content-Type","multipart/form-data; boundary=7cd4a6d158c");
	    	  	
	    	  	//2.写入图片正文
	    	  	writeImagePart(baos, imgPath);
	    	}else{
	    		 httpost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	    		 baos.write(buildQueryString(parmMap).getBytes("UTF-8"));
	    	}
	    	  	
	    	byte[] blist = baos.toByteArray();//需要用到ByteArrayEntity
	    	baos.close();
    		ByteArrayEntity bent = new ByteArrayEntity(blist);
    		
    		httpost.setEntity(bent);
    		
    		
			InputStream in = null;
			HttpResponse response = null;
			  response = httpclient.execute(httpost);
			
			 
		  // Any status other than 200 aborts the request and returns -1 without reading the body.
		  if(response.getStatusLine().getStatusCode()!=200)
			  {
				 httpost.abort();
				 return -1;
			  }
		  else
		  {
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			
			in = response.getEntity().getContent();
	
			byte[] buff = new byte[1024];
			int len = 0;
			// A read failure partway through the response returns -2.
			try {
				while (true) {
					len = in.read(buff, 0, 1024);
					if (-1 == len) {
						bos.flush();
						bos.close();
						break;
					}
					bos.write(buff, 0, len);
				}
			} catch (Exception e) {
				return -2;
			}
			in.close();
			
			String rs=null;
			try {
				rs = new String(bos.toByteArray(), "UTF-8");
				System.out.println("rs"+rs);

			} catch (Exception e) {
				e.printStackTrace();
			}
			
	    		// The reply must be a JSON array whose first element is the result code. For
	    		// example, ["1000"] gives 0, while ["1001"] or an empty array gives 2. An
	    		// unparsable body throws, and the outer catch rethrows it.
	    		JSONArray  arr = new JSONArray(rs);
	    		String    code = "2";
	    		try{
	    			code = arr.getString(0);
	    		}catch(Exception ex){
	    			ex.printStackTrace();
	    		}
	    		if(( code !=null) && code.equals("1000")){
	    			return 0;
	    		}else{
	    			return 2;
	    		}
	    	
		  }
    	}
    	} catch (Throwable t) {
    		throw sneakyThrow(t);
    	}
	}
    /**
     * Each digest byte becomes two lowercase hex digits, high nibble first. Masking after the
     * shift keeps negative bytes right: byte -1 gives 15 and 15, so "ff".
     */
    private static String toHexString(MessageDigest md) {
		StringBuilder buf = new StringBuilder();
		for (byte b : md.digest()) {
			buf.append(Integer.toHexString(b >> 4 & 0xf));
			buf.append(Integer.toHexString(b & 0xf));
		}
		String md5Hex = buf.toString();
		return md5Hex.toLowerCase();
	}
    /**
     * Builds key=value pairs joined by "&", each side URL-encoded as UTF-8, in the map's iteration
     * order. For example, {"a":"x y"} becomes "a=x+y". A null or empty map gives "", and keys and
     * values must be Strings or the casts fail.
     */
    public static String buildQueryString(Map parameters) {
		if ((parameters == null) || (parameters.isEmpty()))
			return "";
		StringBuilder buf = new StringBuilder();
		int i = 0;
		for (Object key : parameters.keySet()) {
			if (i > 0) {
				buf.append("&");
			}

			try {
				buf.append(URLEncoder.encode((String) key, "UTF-8"))
						.append("=")
						.append(URLEncoder.encode((String) parameters.get(key),
								"UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
			i++;
		}
		return buf.toString();
	}
    /**
     * Returns the lowercase 32-character hex MD5 of the string's default-charset bytes, or null
     * when any exception occurs, for example on a null input.
     */
    public static String md5(String buff) {
		MessageDigest md5;
		String result = null;
		try {
			// 得到md5摘要算法对象
			md5 = MessageDigest.getInstance("MD5");
			// 更新摘要
			md5.update(buff.getBytes());
			// 取得摘要
			result = toHexString(md5);
		} catch (Exception ex) {
		}
		return result;
	}
    /**
     * Writes one file part named "img", with the path as its filename, and then the closing
     * boundary. I/O errors inside the part are swallowed, so the part header may be followed by no
     * data.
     */
    private static void writeImagePart(OutputStream os,String imgPath){
	    if(imgPath!=null){
			final StringBuilder buf = new StringBuilder();
			buf.append("--7cd4a6d158c").append("\r\n");//该边界与Content-Type一致!但内容要愿添加 "--"
			buf.append("Content-Disposition: form-data; name=\"img\"; filename=\"").append(imgPath).append("\"").append("\r\n");
			buf.append("Content-Type: ").append("image/*").append("\r\n\r\n");
	
			byte[] data = buf.toString().getBytes();
			InputStream fin = null;
			try {
				os.write(data);
				fin = new FileInputStream(imgPath);
				final byte[] buff = new byte[1024];
				int len = 0;
				while ((len = fin.read(buff)) != -1) {
					os.write(buff, 0, len);
				}
			    os.write("\r\n".getBytes());
			} catch (IOException e) {
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
					}
				}
			}
	    }
	    try {
			// The closing delimiter is the boundary with a trailing "--". It is written even when
			// imgPath is null, so the body is always terminated.
			os.write("\r\n--7cd4a6d158c--".getBytes());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}

    /**
     * Each non-null key becomes one form-data part carrying its String value. A null or empty map
     * writes nothing, and write failures are wrapped in WeiboException.
     */
    private static void writeFormFields(OutputStream os,Map parameters) throws WeiboException{
		if ((parameters == null) || (parameters.size()<1))
			return;
		Iterator it = parameters.keySet().iterator();
		if(it!=null){
			while(it.hasNext()){
				String key = (String) it.next();
				if(key!=null){
					StringBuilder buf = new StringBuilder(10);
					buf.setLength(0);
					buf.append("--7cd4a6d158c").append("\r\n");
					buf.append("content-disposition: form-data; name=\"").append(key).append("\"").append("\r\n\r\n");		
					buf.append((String) parameters.get(key)).append("\r\n");
					byte[] data = buf.toString().getBytes();
					try {
						os.write(data);
					} catch (IOException e) {
						throw new WeiboException(e);
					}
				}
			}
		}
	}
	  /**
     * 读取照片exif信息中的旋转角度
     * @param path 照片路径
     * @return角度
     */ 
    public int readExifRotation(String path){  
    	// Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. An unreadable file, or a
    	// mirrored or undefined orientation, gives 0.
    	int digree = 0;
        ExifInterface exif = null;
        try {  
            exif = new ExifInterface(path);  
        } catch (IOException e) {  
        	e.printStackTrace();  
        }  
        if(exif == null){  
             return 0;  
        }  else{
        	int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);    
		    switch(ori){
		    case ExifInterface.ORIENTATION_NORMAL:
		    	digree = 0;
		    	break;
		    case ExifInterface.ORIENTATION_ROTATE_90:
		    	digree = 90;
		    	break;
		    case ExifInterface.ORIENTATION_ROTATE_180:
		    	digree = 180;
		    	break;
		    case ExifInterface.ORIENTATION_ROTATE_270:
		    	digree = 270;
		    	break;
		    	default:
		    		
		    } 
        }  
        return digree;  
    }  

    /** 
     * 旋转照片 
     * @param angle 
     * @param bitmap 
     * @return Bitmap 
     */  
    public Bitmap rotateBitmap(int angle,Bitmap bitmap){  
        //旋转图片 动作   
        Matrix matrix = new Matrix();;  
        // Rotation is about the origin, and createBitmap fits the result into a new bitmap with
        // filtering. At 90 or 270 degrees the width and height swap.
        matrix.postRotate(angle);  
        // 创建新的图片   
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,  
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);  
        return resizedBitmap;  
    }  

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		// This method only binds views and reads stored state. Listeners, the receiver and the
		// first data load are set up in onActivityCreated, which relies on the fields set here.
		View view = inflater.inflate(R.layout.activity_photo_album, null);
		activity = getActivity();
	    
		titleView = (TextView) view.findViewById(R.id.top_title);
		titleView.setText("我的相册");
		goButton = (Button) view.findViewById(R.id.go);
		goButton.setBackgroundResource(R.drawable.square_btn);
		
		backButton = (Button) view.findViewById(R.id.back);
		photoGrid = (GridView)view.findViewById(R.id.photo_grid);
		broadcastNewsView = (TextView) view.findViewById(R.id.broad_news_1);
		ScreenSize.size = LocationHelper.getScreenSize(activity);
		((SlidingActivity)getActivity()).resultFragment = this;
		albumStore = new AlbumStore(getActivity());
		albums = new ArrayList();
		// A missing "count" key reads as 0, meaning no uploads are pending.
		SharedPreferences  pp1 = getActivity().getSharedPreferences("upLoad",Context.MODE_PRIVATE);
		 uploadCount = pp1.getInt("count", 0);
		 System.out.println("size" + uploadCount);
		return view;
	}
	
	@Override
	public void onPageChanged(int pageId, int count) {
		super.onPageChanged(pageId, count);
		// The news indicator follows the count: visible above zero, hidden otherwise.
		if(count>0){
			broadcastNewsView.setVisibility(View.VISIBLE);
		}else{
			broadcastNewsView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Any other result code, including a custom one, goes into
		// the switch.
		if(resultCode != Activity.RESULT_CANCELED) {
		activity.getContentResolver();
        
        switch (requestCode) {
        case 0:
        	// Each picked path becomes a PhotoAlbumList stamped with the current time, inserted at
        	// the front of the list and in the store. Picking [a, b] leaves albums as [b, a, ...].
        	// adapter must already exist from onActivityCreated.
        	selectedPhotos = (ArrayList) data
					.getSerializableExtra("data");
			if (selectedPhotos!=null&&selectedPhotos.size() > 0) {
				for (int i = 0; i < selectedPhotos.size(); i++) {
					PhotoAlbumList album = new PhotoAlbumList();
					album.setPhotoPath((String) selectedPhotos.get(i));
					album.setUserId(AppConstants.helpTypeCode);
					album.setTime(System.currentTimeMillis()+"");
					if (albums == null) {
						albums = new ArrayList();
					}
					
					albums.add(0, album);
					albumStore.insertAlbum(album, getActivity());
				}
				adapter.setPhotos(albums);
				adapter.notifyDataSetChanged();
				// The same path list is handed to UpLoadService, which reports progress through
				// the photo update broadcast.
				Intent intent = new Intent(getActivity(), UpLoadService.class);
				intent.putExtra("data", selectedPhotos);
				getActivity().startService(intent);
			}
	            break;

        case pickModeCamera:
            if (isSdCardMounted()) {
        	File file  = new File(AppConstants.cacheDir );
       		if (!file.exists())
       		{
       			file.mkdirs();
       		}
       		// The camera writes photoImg.jpg in the cache directory. It is decoded with a 480 by
       		// 480 limit, rotated, and saved as photoImg1.jpg at JPEG quality 80 before the upload
       		// task starts.
       		File f = new File(AppConstants.cacheDir + "/photoImg.jpg");
	                    try { 
	                    	// The orientation is read from the file before decoding, because a
	                    	// decoded Bitmap carries no EXIF data.
	                    	int digree = readExifRotation(f.getAbsolutePath());
	                    	Bitmap original =  CommonUtils.loadScaledBitmap(f.getAbsolutePath(), 480, 480);
	                    	Bitmap bitmap = rotateBitmap(digree,original);
	                    	FileOutputStream out = new FileOutputStream(AppConstants.cacheDir + "/photoImg1.jpg");
	                    	bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
	                    	out.flush();
	                        out.close();
	                        compressedPhotoPath = AppConstants.cacheDir + "/photoImg1.jpg";
	                        if (bitmap != null) {
								new AlbumUploadTask(this).execute();
	
							}
	                        
	                        
	                    } catch (FileNotFoundException e) { 
	                    	e.printStackTrace();
	                    	
	                    } catch (IOException e) {
							e.printStackTrace();
						} 
                
            }else{
        		      // Without mounted storage nothing is read, and a toast explains that the
        		      // photo cannot be stored.
        		      Toast.makeText(activity, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
					          .show();
        	}
            break;
        default:
            break;
        }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		if(getArguments()!=null){
			viewId = getArguments().getInt("viewId");
		}
		
		// 绑定监听器
		goButton.setOnClickListener(navClickListener);
		backButton.setOnClickListener(navClickListener);
		// The receiver registered here is unregistered in onDestroy, so the two calls must stay
		// paired.
		getActivity().registerReceiver(uploadReceiver,new IntentFilter("hnz.intent.photo.update"));// 注册广播接收者
		((SlidingActivity)getActivity()).setCrosswiseSlide(false);
		// The adapter first wraps the empty list from onCreateView, and only then is albums
		// replaced by the stored list. setPhotos pushes the stored list in only when it is
		// non-empty.
		adapter = new PhotoAlbumAdapter(activity, albums, imageLoader);
		photoGrid.setAdapter(adapter);
		albums = albumStore.findAlbumsByUser(AppConstants.helpTypeCode,getActivity());
		if(albums != null && albums.size()>0){
			adapter.setPhotos(albums);
			adapter.notifyDataSetChanged();
		}
		// The server list is fetched only when no uploads are pending. Otherwise
		// PhotoUpdateReceiver requests it once the count reaches zero.
		if(uploadCount==0){
		
		GiftOrderData gorder = new GiftOrderData();
		gorder.setUserId(AppConstants.helpTypeCode);

    	RequestTask packet = new RequestTask(activity,  albumListHandler , gorder,        "http://www.albumhost.example/app.php/User/lists_albums",5);
    	RequestMonitor.getInstance().submit(packet, 1);
		}
		photoGrid.setOnItemClickListener(new PersonalPhotoItemClickListener(this));
		photoGrid.setOnItemLongClickListener(new AlbumLongClickListener(this));
		SharedPreferences s =getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		// The stored unread count for helpTypeCode from "push_group_chat" sets the indicator by
		// the same rule as onPageChanged.
		int n = s.getInt(AppConstants.helpTypeCode, 0);
		if (n > 0) {
			broadcastNewsView.setVisibility(View.VISIBLE);
		}else{
			broadcastNewsView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * AlbumListHandler sends this handler code 2 on every album-list reply, including errors.
	 */
	Handler progressHandler = new PersonalPhotoProgressHandler(this);
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(uploadReceiver);
		super.onDestroy();
	}
	/**
	 * Created with the fragment, so the receiver exists before onActivityCreated registers it.
	 */
	BroadcastReceiver uploadReceiver = new PhotoUpdateReceiver(this);

	// 不声明而抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as is, even when
		// checked. The RuntimeException return type only lets callers write "throw
		// sneakyThrow(t)".
		throw (T) thrown;
	}

}
