/*
 * Screen for writing a wish. onCreateView binds the widgets, and onActivityCreated sets initial
 * state, requests reference texts and attaches listeners that hold this fragment and use its
 * package-private fields directly. Reference replies flow through ReferenceHandler into
 * references, then through getReferencePage into showReferences. Gallery picks and camera shots
 * return through onActivityResult, which scales, rotates and saves them and sets photoPath.
 * WishResultHandler then handles the submit reply, shares with that photo and the wish text, and
 * resets the form.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.BitmapUtil;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.custom.ui.InviteFrientView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WriteWishFragment extends BaseFragment 
{
	/**
	 * These are the request codes passed to startActivityForResult; onActivityResult matches them
	 * as the literals 1 and 2.
	 */
	final static int REQUEST_PHOTO_CAMERA = 1;
	final static int REQUEST_PHOTO_PICK = 2;
	Activity activity;
	EditText wishContent;
	private Button back, square;
	private ImageView send;
	
	int from;
	Context hostContext=null;
	
	RelativeLayout grLayout;
	LinearLayout othersWishLayout;
	ImageView expandButton;
	ImageView nextButton;
	ImageView sinaShareButton,qqShareButton;
	ImageView photoImage;
	EditText wishMoney;
	private Button plusButton;
	ProgressBar progressBar;
	InviteFrientView inviteView;
	/**
	 * Holds every reference string received so far, appended in arrival order by ReferenceHandler.
	 * Reference rows index into it through their tags.
	 */
	ArrayList references;
	private Handler handler;
	/**
	 * Built while the fragment is constructed, so its messages run on that thread's looper.
	 */
	Handler referenceHandler=new ReferenceHandler(this);
	/**
	 * pageIndex is the next page that a reference reply displays; ReferenceHandler increments it
	 * after each success.
	 */
	int pageSize=5;
	int pageIndex=0;
	private boolean othersWishExpanded=false;
	public com.tencent.tauth.Tencent qqAuth;
	public com.weibo.sdk.android.sso.SsoHandler sinaShare;
	boolean qqShareEnabled=false;
	boolean sinaShareEnabled=false;
	com.weibo.sdk.android.Weibo sinaAuthInfo;
	/**
	 * Created in onActivityCreated and closed through DismissProgressRunnable.
	 */
	Dialog progressDialog;
	/**
	 * Holds the current scaled and rotated photo, or null. WishResultHandler recycles it after a
	 * successful submit.
	 */
	Bitmap photoBitmap=null;
	Handler wishHandler=new WishResultHandler(this);
	/**
	 * Path of the JPEG last written by onActivityResult, or null before any photo is saved.
	 */
	String photoPath=null;
	/**
	 * lon and lat are set from the address result (requestCode 0) and kept as strings.
	 */
	String lon=null;
	String lat=null;
	/**
	 * Running tag for reference rows that only grows. Rows from full pages shown in order get tags
	 * equal to their index in references.
	 */
	private int tagCounter=0;
	String userId=null;
	/**
	 * Set back to true by onActivityCreated and by every outcome WishResultHandler handles.
	 */
	boolean canSend=true;
	/**
	 * True from the end of onActivityCreated until onDestroy; showReferences adds rows only while
	 * it is set.
	 */
	private boolean attached=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View v= inflater.inflate(R.layout.write_wishfragment, null);
		// The cast throws ClassCastException unless the host is a SlidingActivity, which the
		// listeners here also assume.
		activity=(SlidingActivity)getActivity();
		
		inviteView=(InviteFrientView)v.findViewById(R.id.invite);
		grLayout=(RelativeLayout)v.findViewById(R.id.grlayout);
		othersWishLayout=(LinearLayout)v.findViewById(R.id.others_wish);
		expandButton=(ImageView)v.findViewById(R.id.giv);
		nextButton=(ImageView)v.findViewById(R.id.next);
		sinaShareButton=(ImageView)v.findViewById(R.id.wish_sina_share);
		qqShareButton=(ImageView)v.findViewById(R.id.wish_qq_share);
		plusButton=(Button)v.findViewById(R.id.bl_plus);
		photoImage=(ImageView)v.findViewById(R.id.add_photoimg);
		wishContent=(EditText)v.findViewById(R.id.wish_content);
		wishMoney=(EditText)v.findViewById(R.id.wish_money);
		back=(Button)v.findViewById(R.id.back);
		square=(Button)v.findViewById(R.id.bl_square);
		send=(ImageView)v.findViewById(R.id.sendwishbutton);
		progressBar=(ProgressBar)v.findViewById(R.id.progressBar1);
		return v;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both share SDKs see every result first, whatever its request code, so their login flows
		// finish even though no branch below handles them.
		if(sinaShare!=null)sinaShare.authorizeCallBack(requestCode, resultCode, data);
		if(qqAuth!=null)qqAuth.onActivityResult(requestCode, resultCode, data);
		if(requestCode==0)//receive the chosen address
		{
    		// Only results with resultCode 0 are read; lon and lat are kept from the "data" bundle
    		// extra.
    		if(resultCode==0)
    		{
    			if(data!=null)
    			{
    				Bundle bun=data.getBundleExtra("data");
    				String addr=bun.getString("addr");
    				String lon1=bun.getString("lon");
    				String lat1=bun.getString("lat");
    				String city=bun.getString("city");
    				lon=lon1;
    				lat=lat1;
    			}
        	}
    	}
		
		if(requestCode==1)  //拍照获得照片
        {
            if(resultCode==Activity.RESULT_OK)
            {
            	//将保存在本地的图片取出并缩小后显示在界面上
	            File fileDir=new File(AppConstants.cacheDir);
	            if(!fileDir.exists())
	            {
	            	fileDir.mkdirs();
	          	}
	            // This is the file that TakePhotoListener asked the camera to write through
	            // EXTRA_OUTPUT.
	            File photo=new File(AppConstants.cacheDir, "photoImg.jpg");
	            try
				{
	            	// The image is loaded through loadScaledBitmap with 800 and 800, then rotated
	            	// by the EXIF orientation of the full-size file. A shot stored sideways with a
	            	// 90 tag is therefore shown upright.
	            	photoBitmap=rotateBitmap(getPhotoRotation(photo.getAbsolutePath()),CommonUtils.loadScaledBitmap(photo.getAbsolutePath(), 800, 800));
	            	if(photoBitmap!=null)
	            	{
	            		photoImage.setImageBitmap(photoBitmap);
	            	}
	            	// The image is re-encoded as JPEG quality 80 into photoImg1.jpg, leaving the
	            	// camera's target file separate. photoPath is set only after the write
	            	// completes, and it is the path the Sina share uploads.
	            	FileOutputStream fos = new FileOutputStream(AppConstants.cacheDir+"/photoImg1.jpg"); 
	            	photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos); 
	            	fos.flush(); 
	            	fos.close();
	            	photoPath=AppConstants.cacheDir+"/photoImg1.jpg";
				} catch (FileNotFoundException e)
				{
					e.printStackTrace();
				} 
	            catch (IOException e)
				{
					e.printStackTrace();
				}
            }
        }
		
		if(requestCode==2) //直接本地取照片
		{
			if(resultCode==Activity.RESULT_OK)
            {
				if(data!=null)
				{
					Uri uri=data.getData();
					// The content URI is resolved to a cursor whose DATA column holds the file
					// path. The method returns quietly when the cursor is null, lacks that column
					// or is empty.
					Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
					if(cursor==null) return;
					//get the source path of the image which the user selected
					int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if(idx<0||!cursor.moveToFirst()) return;
					String srcPath=cursor.getString(idx);
					try
					{
						// The decode uses the same 800 by 800 arguments as the camera branch. A
						// failed decode returns early and leaves the previous photo in place.
						Bitmap bitmap =  BitmapUtil.decodeSampledFile(srcPath, 800, 800);
						if(bitmap==null) return;
						photoBitmap=rotateBitmap(getPhotoRotation(srcPath),bitmap);
						if(photoBitmap!=null)
						{
							photoImage.setImageBitmap(photoBitmap);	
						}
						// Gallery picks are copied into the same photoImg1.jpg as camera shots, so
						// the user's original file is only read, never written.
						FileOutputStream fos = new FileOutputStream(AppConstants.cacheDir+"/photoImg1.jpg"); 
		            	photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos); 
		            	fos.flush(); 
		            	fos.close();
		            	photoPath=AppConstants.cacheDir+"/photoImg1.jpg";
					} 
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
            }
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		hostContext=getActivity();
		// Bound to this thread's looper, which is the main thread during lifecycle callbacks, so
		// dismissProgress can be called from a background thread.
		handler=new Handler();
		progressDialog=new ProgressDialog(activity);
		canSend=true;
		plusButton.setVisibility(View.INVISIBLE);
		square.setVisibility(View.INVISIBLE);
		userId="1";
		wishContent.setHint(R.string.wishhint2);
		
		// Arguments are optional. Without them, from stays 0 and the back button keeps the
		// background set by its layout.
		if(getArguments()!=null)
		{
			from=getArguments().getInt("from");
			if(from==1)
			{
				back.setBackgroundResource(R.drawable.back_home);
			}
			else
			{
				back.setBackgroundResource(R.drawable.back_button_bg);
			}
		}
		references=new ArrayList();
		// othersWishExpanded starts false, so this first call hides othersWishLayout and leaves
		// the flag true.
		toggleOthersWish();
				
		// The reply arrives through referenceHandler, and ReloadReferenceListener resends the same
		// request.
		RequestTask reference=new RequestTask(activity, referenceHandler,userId, "http://www.app-server.example/app.php/Wish/get_wish_reference", 41);
		RequestMonitor.getInstance().submit(reference, 1);
		grLayout.setOnClickListener(new TogglePanelListener(this));
		nextButton.setOnClickListener(new ReloadReferenceListener(this));
		sinaShareButton.setOnClickListener(new SinaShareListener(this));
		qqShareButton.setOnClickListener(new QqShareListener(this));
		send.setOnClickListener(new WishSubmitListener(this));
		photoImage.setOnClickListener(new PhotoDialogClickListener(this));
		back.setOnClickListener(new WriteWishBackClickListener(this));
		square.setOnClickListener(new SquareClickListener(this));
		attached=true;
	}
	final void showPhotoDialog()
	{
		// The dialog is shown before its content is set. Its window is then widened to the full
		// display width and pinned to the bottom with the bottom_dlg animation.
		AlertDialog dlg = (new AlertDialog.Builder(activity)).create();
        dlg.show();
        View layout=activity.getLayoutInflater().inflate(R.layout.select_photo_test, null);
        // Each row listener receives the dialog so it can dismiss it after acting.
        layout.findViewById(R.id.takepht).setOnClickListener(new TakePhotoListener(this, dlg));
        layout.findViewById(R.id.openglry).setOnClickListener(new PickPhotoListener(this, dlg));
		layout.findViewById(R.id.close_select_pht).setOnClickListener(new DismissDialogListener(this, dlg));
		WindowManager wm = activity.getWindowManager();
		Display d = wm.getDefaultDisplay();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(d.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		dlg.setContentView(layout, lp);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置 
		window.setWindowAnimations(R.style.bottom_dlg);
	}
	
	final void toggleOthersWish()
	{
		// The flag is read before it flips: true shows the panel and sets the flag false, and
		// false hides the panel and sets it true. Starting from false, successive calls hide,
		// show, hide.
		if(othersWishExpanded)
		{
			othersWishExpanded=!othersWishExpanded;
			othersWishLayout.setVisibility(View.VISIBLE);
			expandButton.setBackgroundResource(R.drawable.zhankai);
		}
		else
		{
			othersWishExpanded=!othersWishExpanded;
			othersWishLayout.setVisibility(View.GONE);
			expandButton.setBackgroundResource(R.drawable.shousuo);
		}
	}
	
	 void dismissProgress(String title,String str)
	 {
	 	// Posting through handler lets callers on any thread close the dialog. The isShowing check
	 	// happens only when the runnable runs.
	 	handler.post(new DismissProgressRunnable(this));
	 }
	 
	 /**
	  * Returns the items from pageIndex*pageSize up to the end of that page or of references,
	  * whichever comes first. With 12 items and size 5, page 2 gives items 10 and 11 and page 3
	  * gives an empty list.
	  */
	 ArrayList getReferencePage(int pageIndex,int pageSize)
	 {
		 final int totalNumber=references.size();
		 final ArrayList list=new ArrayList();
	 	for(int i=pageIndex*pageSize;i<(pageIndex+1)*pageSize;i++)
	 	{
	 		if(i<totalNumber)
	 		{
	 			list.add(references.get(i));
	 		}
	 		else
	 			break;
	 	}
	 	return list;
	 	
	 }
	 
	 void showReferences(ArrayList references)
	 {
		 // Old rows are removed even when not attached, so a reply that arrives while detached
		 // still empties the view.
		 inviteView.removeAllViewsInLayout();
		 if(hostContext!=null&&attached)
		 {
		 for(int i=0;i<references.size();i++)
		 {
		 	// A null inflater stops the loop and keeps the rows already added.
		 	LayoutInflater inflater=LayoutInflater.from(getActivity());
		 	if(inflater==null)
		 		 return;
		 	LinearLayout tview=(LinearLayout)inflater.inflate(R.layout.referencetext, null);
		 	if(tview!=null)
		 	{
		 		TextView itemText=(TextView)tview.findViewById(R.id.text);
		 		itemText.setText((CharSequence)references.get(i));
		 		inviteView.addView(tview);
		 		// The tag comes from tagCounter, which is never reset. ReferenceClickListener uses
		 		// it as an index into the full references list, not into this page.
		 		tview.setTag(tagCounter++);
		 		tview.setOnClickListener(new ReferenceClickListener(this));
		 	}
		 }
		 }
	 }
	 
	    /**
	     * Maps the EXIF orientation tag to clockwise degrees. It returns 0 when the file cannot be
	     * read or the tag is normal, missing, or a mirrored value.
	     */
	    public int getPhotoRotation(String filePath)
	    {
	        int rotation = 0;
	        ExifInterface exif = null;
	        try {
	            exif = new ExifInterface(filePath);
	        }
	        catch(IOException e) {
	            e.printStackTrace();
	        }
	        if(exif != null)
	        {
	            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
	                    ExifInterface.ORIENTATION_NORMAL);
	            switch(orientation)
	            {
	                case ExifInterface.ORIENTATION_ROTATE_90:
	                    rotation = 90;
	                    break;
	                case ExifInterface.ORIENTATION_ROTATE_180:
	                    rotation = 180;
	                    break;
	                case ExifInterface.ORIENTATION_ROTATE_270:
	                    rotation = 270;
	                    break;
	                default:
	            }
	        }
	        return rotation;
	    }

	    /**
	     * Returns a filtered copy rotated by the angle. For 90 or 270 degrees the width and height
	     * swap, so 800x600 becomes 600x800.
	     */
	    public Bitmap rotateBitmap(int rotationAngle, Bitmap bitmap)
	    {
	        Matrix matrix = new Matrix();
	        matrix.postRotate(rotationAngle);
	        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	        return rotatedBitmap;
	    }
	@Override
	public void onDestroy() 
	{
		// Cleared before super.onDestroy so that reference replies arriving later no longer add
		// rows.
		attached=false;
		super.onDestroy();
	}
	
}
