/*
 * Full-screen gallery of photos passed in through fragment arguments, opened at a given position.
 * onCreate reads the list, the start position and the from flag. onCreateView finds the views and
 * reads the logged-in user id. onViewCreated sets the one-based title counter, attaches a
 * GalleryAdapter and installs separate listener classes, each given this fragment. The other
 * methods are helpers: the distance between two touch points, saving a bitmap as a JPEG, the
 * bottom photo options dialog, EXIF rotation lookup and bitmap rotation.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.FloatMath;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoza.adapter.GalleryAdapter;
import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import hnz.wheel.widget.MyGallery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * explain：用户相册展示页面.
 */
public class PhotoGalleryFragment extends BaseFragment{

	MyGallery gallery;

	ArrayList photoList;

	int position;

	String userId;

	TextView  broadNewsView;

	/**
	 * 0 shows the save icon on the go button; any other value shows the more icon.
	 */
	int from = 0;
	boolean isBusy = false;

	float startDistance = 0;
	float lastDistance = 0;
	float scale = 1f;

	String pendingPath = null;

	Activity activity;

	Handler photoHandler = new GiftHandler(this);
	Handler saveHandler = new SettingsResultHandler(this);

	TextView titleView;

	private Button goButton;

	private Button backButton;

	View.OnClickListener clickListener = new AlbumPhotoClickListener(this);

	BroadcastReceiver mediaReceiver = new MessageRedPointReceiver(this);

	/**
	 * Only the exact state string mounted counts; read-only media and every other state return
	 * false.
	 */
	public static boolean isExternalStorageMounted()
	  {
	    String storageState = Environment.getExternalStorageState();
	    if (storageState.equals("mounted"))
	      return true;
	    return false;
	  }
	
	/**
	 * Straight-line distance between the first two pointers, so the event must carry at least two.
	 * E.g. points (0,0) and (3,4) give 5.
	 */
	float pointerDistance(MotionEvent event)
	  {
	    float xInterval = event.getX(0) - event.getX(1);
	    float yInterval = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(xInterval * xInterval + yInterval * yInterval);
	  }
	
	/**
	 * Writes the bitmap as a JPEG at quality 80 into the images folder under external storage,
	 * creating the folder if needed. A null bitmap, a failed compress or an IO error shows a
	 * failure toast and returns before the media scan.
	 */
	void saveBitmap(Bitmap mBitmap, String fileName)
	  {
	    if (isExternalStorageMounted())
	    {
	      File parentFile = new File(Environment.getExternalStorageDirectory() + "/hnz/meteorShower/images");
	      if (!parentFile.exists())
	        parentFile.mkdirs();
	      File myCaptureFile = new File(parentFile, fileName);
	      FileOutputStream out = null;
	      try
	      {
	        out = new FileOutputStream(myCaptureFile);
	        if (mBitmap != null && mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out))
	        {
	          out.flush();
	          out.close();
	        } else {
	          Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
	          return;
	        }
	      } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
	        return;
	      } catch (IOException e) {
	        e.printStackTrace();
	        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
	        return;
	      } finally {
	        if (out != null) {
	          try {
	            out.close();
	          } catch (IOException e) {
	            e.printStackTrace();
	          }
	        }
	      }
	      

	      // Reached only after a successful write; the scan broadcast asks the media scanner to
	      // index the new file.
	      activity.sendBroadcast(new Intent(
	          Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myCaptureFile)));
	      Toast.makeText(activity, "保存成功", 2000).show();
	    } else {
	      Toast.makeText(activity, "请检查sd卡", Toast.LENGTH_LONG).show();
	    }
	  }
	
	/**
	 * set_head and set_bg get the photo index and the dialog, close_set gets only the dialog, and
	 * save_photo gets only the fragment.
	 */
	void showPhotoOptionsDialog(int index) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// setContentView comes after show because an AlertDialog builds its own content when first
		// shown, which would replace a view set earlier.
		dialog.show();
		View v = activity.getLayoutInflater().inflate(R.layout.set_photo_dialog, null);

		v.findViewById(R.id.set_head).setOnClickListener(new PhotoGallerySetAvatarClickListener(this, index, dialog));
		v.findViewById(R.id.set_bg).setOnClickListener(new AlbumPickListener(this, index, dialog));
		v.findViewById(R.id.save_photo).setOnClickListener(new AlbumItemClick(this));
		v.findViewById(R.id.close_set).setOnClickListener(new DismissDialogListener(this, dialog));
		
		Display display = activity.getWindowManager().getDefaultDisplay();

		// The dialog spans the full display width, sits at the bottom and uses the bottom_dlg
		// animation.
		dialog.setContentView(v, new LinearLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_dlg);
	}
	
	
		/** 判断照片旋转角度 */
	      public int getExifRotation(String filepath) { 
	         // Returns 90, 180 or 270 for the matching EXIF orientation. It returns 0 for normal,
	         // for any other orientation such as a mirrored one, and for an unreadable file.
	         int degree = 0;
	         ExifInterface exif;
	        try {
	             exif = new ExifInterface(filepath);
		              // 读取图片中相机方向信息 
	                 int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 
	                        ExifInterface.ORIENTATION_NORMAL); 
	                 switch (ori) { 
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

		//bitmap旋转
	     public Bitmap rotateBitmap(int angle, Bitmap bitmap){
		        Matrix m = new Matrix(); 
		        m.postRotate(angle); 
	            // Rotation swaps the bounds when needed, e.g. 400x300 turned by 90 gives 300x400;
	            // the input bitmap is not recycled here.
	            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),  
		        bitmap.getHeight(), m, true); 
		        return bitmap;
		    }
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.album_photo, null);
		activity = getActivity();
		// userId falls back to an empty string when no login is stored.
		final SharedPreferences sp = activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		userId = sp.getString("user", "");
		titleView = (TextView)view.findViewById(R.id.top_title);
		goButton = (Button) view.findViewById(R.id.go);
		goButton.setBackgroundResource(R.drawable.square);
		backButton = (Button) view.findViewById(R.id.back);
		broadNewsView = (TextView) view.findViewById(R.id.broad_news_1);
		gallery = (MyGallery) view.findViewById(R.id.photo_gallery);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// position and from default to 0 when their keys are absent from the arguments.
		if (getArguments() != null) {
			photoList = getArguments().getParcelableArrayList("list");
			position = getArguments().getInt("position");
			from = getArguments().getInt("from");
		}
	}

	@Override
	public void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);
		goButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		// The counter is one-based: position 2 in a five-photo list shows 3/5.
		titleView.setText((position + 1) + "/" + photoList.size());
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		GalleryAdapter adapter = new GalleryAdapter(activity, photoList, imageLoader);
		gallery.setAdapter(adapter);
		gallery.setSelection(position);
		
		if (from == 0) {
			goButton.setVisibility(View.VISIBLE);
			goButton.setBackgroundResource(R.drawable.chat_save);
			
		} else {
			goButton.setVisibility(View.VISIBLE);
			goButton.setBackgroundResource(R.drawable.more_icon);
		}
		
		gallery.setOnTouchListener(new GalleryZoomTouchListener(this));
		
		gallery.setOnItemSelectedListener(new PhotoGalleryItemSelectedListener(this));

	}

	@Override
	public void releaseImages() {
		super.releaseImages();
	}


}
