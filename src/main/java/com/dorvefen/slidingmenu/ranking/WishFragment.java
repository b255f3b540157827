package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.BitmapUtil;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.dodowaterfall.WishImageView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.view.SlipButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wish-writing screen. It picks and prepares a photo, shows unread counters, and wires the send,
 * back and tab controls.
 */
public class WishFragment extends BaseFragment {

	LinearLayout wishLayout;
	LinearLayout wishEditLayout;
	Button menuButton;
	ImageView photoButton;
	ImageView sendButton;
	EditText wishContent;
	EditText wishMoney;
	Button backButton;
	boolean pending;
	Activity activity;
	private Display display;
	private TextView broadNewsView;
	private TextView allNewsView;
	private String userName;
	
	SlipButton slipButton;
	RelativeLayout rootLayout;
	
	ProgressBar progressBar;
	Button squareButton;
	
	LinearLayout slipLayout;
	
	String photoPath = null;
	Bitmap photoBitmap = null;
	/**
	 * PhotoWishUploadHandler sets this back to true when any listed upload outcome arrives.
	 */
	boolean ready = true;
	
	int fromPage;
	String defaultType = "1";

	String null_ = null;


	
	 String userId=null;

	public View.OnTouchListener touchListener = new SlipTouchListener(this);
	
	
	
	int sinaLoggedIn = 0;
	int sinaIconState = -1;
	
	
	
	/**
	 * Receives upload result codes; PhotoWishUploadHandler maps each code.
	 */
	Handler handler = new PhotoWishUploadHandler(this);
	
	/**
	 * Bottom-anchored dialog offering camera, gallery or close.
	 */
	final void showPhotoDialog(){
		 AlertDialog dialog = new AlertDialog.Builder(activity).create();
 		// Shown before setContentView so the custom layout replaces the dialog's own content
 		// instead of being overwritten when the dialog is created.
 		dialog.show();
  		LayoutInflater inflator = this.activity.getLayoutInflater();
  		View v_pht = inflator.inflate(R.layout.select_photo_test, null);
  		v_pht.findViewById(R.id.takepht).setOnClickListener(new CameraClickListener(this,dialog));
  		
  		v_pht.findViewById(R.id.openglry).setOnClickListener(new GalleryClickListener(this,dialog));
  		
  		v_pht.findViewById(R.id.close_select_pht).setOnClickListener(new DialogCancelClickListener(this,dialog));
  		
  		Display d = this.activity.getWindowManager().getDefaultDisplay();
  		// Spans the full display width; the height wraps the layout.
  		dialog.setContentView(v_pht,new LinearLayout.LayoutParams(d.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
  		Window w = dialog.getWindow();
  		w.setGravity(Gravity.BOTTOM);
  		w.setWindowAnimations(R.style.bottom_dlg);
		
	}
	
	
	/**
	 * Maps the EXIF orientation to clockwise degrees: 90, 180 or 270. Normal, mirrored or missing
	 * tags and unreadable files all give 0.
	 */
	public int getExifRotation(String filePath) {
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
			        ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		return 0;
	}
	/**
	 * Rotates about the origin. createBitmap fits the new bounds, so 90 degrees on 800x600 yields
	 * 600x800.
	 */
	public Bitmap rotateBitmap(int angle,Bitmap bitmap) {
		  //旋转图片 角度 
		  Matrix m = new Matrix();
		  m.postRotate(angle);
		  return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}
	/**
	 * Scales to the display width keeping the aspect ratio, then cuts a band up to 250 px high for
	 * the preview.
	 */
	public Bitmap cropBitmap(Bitmap bitmap){
		Matrix m = new Matrix();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int newWidth = display.getWidth();
		// Uses integer math. An 800x600 bitmap on a 1080 px display gives 1080 * 600 / 800 = 810.
		int newHeight = newWidth * height / width;
		float scaleWidth = ((float) newWidth) / width;  
		float scaleHeight = ((float) newHeight)  / height; 
		m.postScale(scaleWidth, scaleHeight); 
		
	  	Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	  	int newW = newBmp.getWidth();
	  	int newH = newBmp.getHeight();
	  	// Images shorter than 250 px after scaling keep their full height.
	  	int cropY = 250;
	  	if(newH < cropY){
	  		cropY = newH;
	  	}
	  	// The band starts at half its own height, so y = 125 for 250.
	  	int y = cropY/2;
	  	// A band that would run past the bottom is moved up. For example, newH 200 gives cropY 200
	  	// and y 0.
	  	if (y + cropY > newH){
	  		y = y - (y+cropY-newH); 
	  	}
	  	Bitmap cropBmp = Bitmap.createBitmap(newBmp, 0, y, newW, cropY);
	  	return cropBmp;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated without a parent. Views are only looked up here; listeners are attached in
		// onActivityCreated.
		View v = inflater.inflate(R.layout.write_wishfragment2, null);
		
		wishLayout = (LinearLayout) v.findViewById(R.id.writewishlayout2);
		wishEditLayout = (LinearLayout) v.findViewById(R.id.writewishedittextlayout);
		slipLayout = (LinearLayout) v.findViewById(R.id.slipbuttonlayout);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
		slipButton = (SlipButton) v.findViewById(R.id.slipButton);
		rootLayout = (RelativeLayout) v.findViewById(R.id.rellayout1);
		menuButton = (Button) v.findViewById(R.id.menubutton);
		photoButton = (ImageView) v.findViewById(R.id.wishphotographbutton);
		sendButton = (ImageView) v.findViewById(R.id.sendwishbutton);
		wishContent = (EditText) v.findViewById(R.id.wish_content);
		wishMoney = (EditText) v.findViewById(R.id.wish_money);
		backButton = (Button) v.findViewById(R.id.back);
		squareButton = (Button) v.findViewById(R.id.bl_square);
		broadNewsView = (TextView) v.findViewById(R.id.wish_broad_news);
		allNewsView = (TextView) v.findViewById(R.id.wish_all_news);
		return v;
	}
	
	@Override
	public void onPageChanged(int allNum, int broadNum) {
		super.onPageChanged(allNum, broadNum);
		// The total is shown as a number. broadNum only toggles its badge.
		if (allNum > 0) {
			allNewsView.setVisibility(View.VISIBLE);
			allNewsView.setText(allNum+"");
		} else {
			allNewsView.setVisibility(View.GONE);
		}
		
		if (broadNum > 0) {
			broadNewsView.setVisibility(View.VISIBLE);
		} else {
			broadNewsView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from CameraClickListener, which names cacheDir/photoImg.jpg as the
		// camera output.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				File file = new File(AppConstants.cacheDir);
					if (!file.exists()) {
					file.mkdirs();
				}
				file = new File(AppConstants.cacheDir, "photoImg.jpg");
				try {
					// Rotation is read from the original file's EXIF, because the decoded bitmap
					// carries none.
					int angle = getExifRotation(file.getAbsolutePath());
					photoBitmap = rotateBitmap(angle, CommonUtils.loadScaledBitmap(file.getAbsolutePath(), 800, 800));
					
					if (photoBitmap != null) {
						photoButton.setImageBitmap(cropBitmap(photoBitmap));//设置图片
					}
					// The rotated bitmap is re-encoded as JPEG at quality 80 into photoImg1.jpg.
					// photoPath is set only after the write completes.
					FileOutputStream stream = new FileOutputStream(AppConstants.cacheDir + "/photoImg1.jpg");
					photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
					stream.flush();
					stream.close();
					photoPath = AppConstants.cacheDir + "/photoImg1.jpg";
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Request code 2 comes from GalleryClickListener. The picked URI is resolved to a file
		// path through its DATA column.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					Cursor cursor = this.getActivity().managedQuery(uri, null, null, null, null);
					if (cursor == null) return;
					int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					// Only the first row is read.
					if (column_index < 0 || !cursor.moveToFirst()) return;
					String pathResult = cursor.getString(column_index);
					
					Bitmap smallBmp=BitmapUtil.decodeSampledFile(pathResult,800,800);
					if (smallBmp == null) return;
					int angle = getExifRotation(pathResult);
					// Same steps as the camera branch: rotate, crop a preview, re-encode to
					// photoImg1.jpg.
					photoBitmap = rotateBitmap(angle,smallBmp);
					try {
						if (photoBitmap != null) {
							photoButton.setImageBitmap(cropBitmap(photoBitmap));//设置图片
						}
						FileOutputStream stream = new FileOutputStream(AppConstants.cacheDir + "/photoImg1.jpg");
						photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
						stream.flush();
						stream.close();
						photoPath = AppConstants.cacheDir + "/photoImg1.jpg";
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		SharedPreferences sp2 = activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		userName = sp2.getString("user", "");
		((SlidingActivity) this.getActivity()).setCrosswiseSlide(false);
		slipLayout.setOnTouchListener(touchListener);
		// Passing null still makes the view clickable, so taps stop here instead of reaching the
		// views beneath.
		slipLayout.setOnClickListener(null);

		sinaLoggedIn = 0;
		display = activity.getWindowManager().getDefaultDisplay();
		((SlidingActivity) this.getActivity()).showRightHelp();
		

		if (getArguments() != null) {
			fromPage = getArguments().getInt("from");
			// From page 1 the back button goes home. The badge then shows user, system and chat
			// pushes added together, so 2 + 1 + 3 shows 6.
			if (fromPage == 1) {
				backButton.setBackgroundResource(R.drawable.back_home);
				SharedPreferences spMessageNumber = this.getActivity().getSharedPreferences("push_number_name",
						Activity.MODE_PRIVATE);
				// User counters are keyed by userName plus a suffix. The chat counter is not per
				// user.
				int nu = spMessageNumber.getInt(userName + "push_message_user", 0);
				int su = spMessageNumber.getInt(userName + "push_message_system", 0);
				int chatN = spMessageNumber.getInt("push_chat", 0);
				if (nu + su + chatN > 0) {
					allNewsView.setVisibility(View.VISIBLE);
					allNewsView.setText((nu + su + chatN) + "");
				} else {
					allNewsView.setVisibility(View.GONE);
				}
			} else {
				backButton.setBackgroundResource(R.drawable.back_button_bg);
			}
		}
		SharedPreferences spGroup = getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		// The group chat counter is keyed by helpTypeCode. Only its presence is shown, not the
		// number.
		int groupN = spGroup.getInt(AppConstants.helpTypeCode, 0);
		System.out.println("groupN"+groupN);
		if (groupN > 0) {
			broadNewsView.setVisibility(View.VISIBLE);
		} else {
			broadNewsView.setVisibility(View.GONE);
		}
		
		
		// Every child of rootLayout must be a WishImageView. Each one gets a tab listener with its
		// index.
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			((WishImageView) rootLayout.getChildAt(i)).setOnClickListener(new TypeTabListener(this,i));
		}
		SlidingCallback callback = new SlidingCallback(this);
		slipButton.setSlipButtonOnTouch(callback);
		slipButton.setOnChangeListener(R.id.slipButton, new SwitchListener(this));
		
		slipButton.setSlidingActivity((SlidingActivity) this.getActivity());
		// Starts unchecked, with the edit area hidden.
		slipButton.setChecked("0");
		wishEditLayout.setVisibility(View.GONE);
		wishLayout.setOnClickListener(null);
		backButton.setOnClickListener(new PhotoWishBackClickListener(this));
		squareButton.setOnClickListener(new PhotoWishRightMenuClickListener(this));
		
		menuButton.setOnClickListener(new PhotoWishTypeToggleListener(this));
		photoButton.setOnClickListener(new PhotoWishImageClickListener(this));
		sendButton.setOnClickListener(new PhotoWishSubmitListener(this));
		
	}
	
	
}
