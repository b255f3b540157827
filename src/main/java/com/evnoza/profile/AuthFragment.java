/*
 * Screen where the user applies to become a verified member by submitting a photo. Once the
 * activity is created, it attaches the shared click listener to the buttons and sends a status
 * request, whose result AuthResultHandler uses to relabel the photo button. A camera result
 * (request 1) or gallery result (request 2) is saved again as JPEG to authImg1.jpg in the cache
 * directory and loaded back. It is then stored in authImage and authImagePath, and an AuthTask is
 * started. sendAuthRequest builds a multipart or URL-encoded POST body, sends it, and parses a
 * two-element JSON array into a RegCheckNumResponse.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoza.payment.Base64Codec;
import com.evnoza.net.HttpClientHolder;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.BitmapUtil;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;

/**
 * 提交认证申请
 * @Description: AuthFragment.java
 * @Package com.evnoza.profile
 */
public class AuthFragment extends BaseFragment {
	private Button backButton;
	private Button goButton;
	Button headImgButton;
	
	private TextView titleView;
	private TextView newsView;
	
	AlertDialog confirmDialog;
	
	Activity activity;
	/**
	 * Defaults to 3. onCreate replaces it from the "auth" argument, and AuthResultHandler updates
	 * it from the server's status.
	 */
	int authStatus=3;
	AlertDialog progressDialog;
	/**
	 * Set together with authImagePath, and only after authImg1.jpg has been written and loaded
	 * back successfully, just before an AuthTask starts.
	 */
	Bitmap authImage;
	String authImagePath;
	
	/**
	 * Receives the outcome of the status request that onActivityCreated submits.
	 */
	private Handler resultHandler=new AuthResultHandler(this);
	/**
	 * Both request codes are final fields with literal values, which makes them constants. The
	 * switch in onActivityResult needs constants for its case labels.
	 */
	private final int cameraRequest = 1;
	private final int galleryRequest = 2;//请求相册 
	private Handler progressHandler=new AuthProgressDialogHandler(this);
	
	/**
	 * One listener instance serves the go, back and head-image buttons and tells them apart by
	 * view id.
	 */
	View.OnClickListener clickListener=new AuthClickListener(this);
	View.OnClickListener dismissListener=new AuthConfirmDismissListener(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				com.evnoza.app.agreement.R.layout.activity_auth,
				null);
		activity = getActivity();
		titleView=(TextView) contentView.findViewById(com.evnoza.app.agreement.R.id.top_title);
		titleView.setText("成为认证会员");
		
		goButton=(Button) contentView.findViewById(com.evnoza.app.agreement.R.id.go);
		goButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.square_btn);
		backButton=(Button) contentView.findViewById(com.evnoza.app.agreement.R.id.back);
		newsView=(TextView) contentView.findViewById(com.evnoza.app.agreement.R.id.broad_news_1);
		headImgButton=(Button) contentView.findViewById(com.evnoza.app.agreement.R.id.head_img_auth);
		
		// Creates the cache directory up front, so the camera output and the later authImg1.jpg
		// writes have a folder to go into.
		File file = new File(AppConstants.cacheDir);
		if(!file.exists())
			file.mkdirs();
		return contentView;
	}
	/**
	 * Sends a blocking POST, so callers must run it off the UI thread. It returns null if the URL
	 * is null, the status is not 200, or reading the body fails. Otherwise it returns a response
	 * whose state is array element 0 and whose content is element 1. Checked exceptions such as
	 * IOException or JSONException are rethrown unchanged through sneakyThrow.
	 */
	public RegCheckNumResponse sendAuthRequest(Bitmap bitmap,Map params,String newsSuffx,String authRequestUrl){
		try {
		RegCheckNumResponse responseData=null;
		System.out.println("dsjfkl");
			if(authRequestUrl!=null){
				HttpClient httpClient = HttpClientHolder.getClient();
				HttpPost postRequest = new HttpPost(authRequestUrl);
				postRequest.setHeader("Authorization", "Basic "+ Base64Codec.encode(("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET").getBytes()));
				ByteArrayOutputStream out = new ByteArrayOutputStream(1024*50);
				// A non-null newsSuffx selects multipart: the form fields first, then the image
				// part and closing delimiter. The boundary in this header must match the one the
				// two writer methods emit. A null newsSuffx sends the params URL-encoded instead.
				if (newsSuffx!= null) {
					writeFormFields(out, params);
					postRequest.setHeader("Content-Type", "multipart/form-data; boundary=" + "7cd4a6d158c");
					writeImagePart(bitmap,out,  newsSuffx);
				} else { 
					postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
					
					String encodeParams = encodeParams(params);

					byte[] b = encodeParams.getBytes("UTF-8");
					out.write(b);
				}
				
				// The whole body is built in memory. The 50 KB starting capacity grows as needed
				// for large images.
				byte[] data = out.toByteArray();
				out.close();
				ByteArrayEntity e = new ByteArrayEntity(data);
				postRequest.setEntity(e);
				HttpResponse response = httpClient.execute(postRequest);
				if (response.getStatusLine().getStatusCode() == 200) {
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					InputStream inputStream = response.getEntity().getContent();
					byte[] buffer = new byte[1024];
					try {
						while (true) {
							int len = inputStream.read(buffer, 0, 1024);
							if (-1 == len) {
								bout.flush();
								bout.close();
								break;
							}
							bout.write(buffer, 0, len);
						}
					} catch (Exception e3) {
						return responseData;
					} finally {
						inputStream.close();
					}
					String req = null;
					try {
						req = new String(bout.toByteArray(),"UTF-8");
						System.out.println("rs"+req);
					} catch (Exception e4) {
						e4.printStackTrace();
					}
					JSONArray jsonArray;
					responseData=new RegCheckNumResponse();
					// Expects a body such as [1000,"ok"], which gives state 1000 and content "ok".
					jsonArray = new JSONArray(req);
					int state=jsonArray.getInt(0);
					String description=jsonArray.getString(1);
					responseData.setState(state);
					responseData.setContent(description);
					
				} else if (response.getEntity() != null) {
					// On a non-200 response the entity is consumed, which releases the connection
					// of the shared client, and the method returns null.
					response.getEntity().consumeContent();
				}
			}
		return responseData;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	// 受检异常不声明，原样抛给调用者
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	/**
	 * Joins entries in map iteration order. For example, {a:"1", b:"x y"} becomes "a=1&b=x+y",
	 * because URLEncoder turns a space into "+". A null or empty map gives "".
	 */
	public String encodeParams(Map p) {
		if (p == null || p.isEmpty()) {
			return "";
		}

		StringBuilder buf = new StringBuilder();
		int i = 0;

		for (Iterator<String> it = p.keySet().iterator(); it.hasNext(); i++) {
			String key = it.next();
			if (i != 0)
				buf.append("&");
			try {
				buf.append(URLEncoder.encode(key, "UTF-8")).append("=")
						.append(URLEncoder.encode((String) p.get(key), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}

		return buf.toString();
	}
	/**
	 * Writes one part named img whose filename is newsSuffx, with the bitmap compressed straight
	 * into the stream as JPEG at quality 75. The closing delimiter is written even when bitmap is
	 * null, so the multipart body is always ended.
	 */
	private void writeImagePart(Bitmap bitmap, OutputStream out,
			String newsSuffx) {
		if (bitmap != null) {
			StringBuilder temp = new StringBuilder();
			temp.append("--").append("7cd4a6d158c").append("\r\n");
			temp.append("Content-Disposition: form-data; name=\"" + "img"
					+ "\"; filename=\"" + newsSuffx).append("\"\r\n");
			temp.append("Content-Type: ").append("image/*").append("\r\n\r\n");
			byte[] res = temp.toString().getBytes();

			try {
				out.write(res);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
				out.write("\r\n".getBytes());
			} catch (IOException e) {
			}
		}

		// 最后添加结尾分隔
		try {
			out.write("\r\n--7cd4a6d158c--".getBytes());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@SuppressWarnings("rawtypes")
	private void writeFormFields(OutputStream out, Map params)
			throws com.weibo.sdk.android.WeiboException {
		if (params == null || params.size() < 1) {
			return;
		}

		Iterator iterator = params.keySet().iterator();

		if (iterator == null)
			return;

		while (iterator.hasNext()) {
			String name = (String) iterator.next();
			if (name == null) {
				continue;
			}
			StringBuilder data = new StringBuilder(10);
			data.setLength(0);
			data.append("--").append("7cd4a6d158c").append("\r\n");
			data.append("content-disposition: form-data; name=\"").append(name)
					.append("\"\r\n\r\n");
			data.append((String) params.get(name)).append("\r\n");

			byte[] res = data.toString().getBytes();
			try {
				out.write(res);
			} catch (IOException e) {
				throw new com.weibo.sdk.android.WeiboException(e);
			}

		}
	}
	/**
	 * Shows the news indicator whenever the reported count is positive and hides it otherwise.
	 */
	@Override
	public void onPageChanged(int newPageIndex, int count) {
		super.onPageChanged(newPageIndex, count);
		if (count > 0) {
			newsView.setVisibility(View.VISIBLE);
		}else{
			newsView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or camera changes nothing. This also covers the case where the user
		// backs out of the camera.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case cameraRequest:
			if (CommonUtils.isExternalStorageMounted()) {
				File file = new File(AppConstants.cacheDir);
				if(!file.exists())
					file.mkdirs();
				// Loads the photo the camera wrote to authImg.jpg, with 320 by 320 as the target
				// size, and then saves it again at quality 80 as authImg1.jpg.
				Bitmap bmp = BitmapUtil.decodeSampledFile(new File(AppConstants.cacheDir+"/"+"authImg.jpg").getAbsolutePath(), 320, 320);
				try {
					FileOutputStream out = new FileOutputStream(AppConstants.cacheDir+"/"+"authImg1.jpg");
					try {
						// If decoding returned null, the NullPointerException thrown here is
						// caught below, and no upload starts.
						bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
					} finally {
						out.close();
					}
					Bitmap decodeFile = CommonUtils.loadSampledBitmap(AppConstants.cacheDir+"/"+"authImg1.jpg");
					
					// The upload starts only if the saved file loads back successfully.
					if(decodeFile!=null){
						authImage=decodeFile;
						authImagePath=AppConstants.cacheDir+"/"+"authImg1.jpg";
						new AuthTask(this).execute();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {

				Toast.makeText(
						activity, "未找到存储卡，无法存储照片！",
						Toast.LENGTH_LONG).show();
			}
			
			
			break;
		case galleryRequest:
			if(data!=null){
				saveImageFromIntent(data);
			}
			break;
		}
	}
	/**
	 * Same pipeline as the camera branch, but the bitmap comes from the intent's "data" extra
	 * instead of a file.
	 */
	private void saveImageFromIntent(Intent data){
        Bitmap m=(Bitmap) data.getParcelableExtra("data");
				File file = new File(AppConstants.cacheDir);
				if(!file.exists())
					file.mkdirs();
				FileOutputStream out;
				try {
					out = new FileOutputStream(AppConstants.cacheDir+"/"+"authImg1.jpg");
					try {
						m.compress(Bitmap.CompressFormat.JPEG, 80, out);
					} finally {
						out.close();
					}
					Bitmap decodeFile = CommonUtils.loadSampledBitmap(AppConstants.cacheDir+"/"+"authImg1.jpg");
					if(decodeFile!=null){
						
						authImage=decodeFile;
						authImagePath=AppConstants.cacheDir+"/"+"authImg1.jpg";
						new AuthTask(this).execute();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getInt returns 0 for a missing "auth" key, so an argument bundle without it sets
		// authStatus to 0 rather than keeping 3.
		if(getArguments()!=null)
			authStatus=getArguments().getInt("auth");
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(true,
				false);
		((SlidingActivity) getActivity())
				.setCrosswiseSlide(false);
		// Listeners are attached here because onCreateView has already run, so the buttons exist.
		goButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		headImgButton.setOnClickListener(clickListener);
		
		// The status result is delivered to resultHandler, which relabels headImgButton.
		RequestTask requestTask = new RequestTask(activity, resultHandler, AppConstants.helpTypeCode, "http://www.app-server.example/app.php/User/find_oauth", 63);
		RequestMonitor.getInstance().submit(requestTask,1);
		
		SharedPreferences preferences = getActivity().getSharedPreferences("push_group_chat", Activity.MODE_PRIVATE);
		// The news indicator starts visible only if the stored count under helpTypeCode is
		// positive. A missing entry counts as 0.
		int count = preferences.getInt(AppConstants.helpTypeCode, 0);
		if(count>0){
			newsView.setVisibility(View.VISIBLE);
		}else{
			newsView.setVisibility(View.GONE);
		}
	}
}
