/*
 * Shows the current user's own profile page inside a SlidingActivity. onCreateView binds the
 * widgets. onActivityCreated fills them from the locally stored UserDetailResult for
 * AppConstants.helpTypeCode, then submits a find_member request on both of its branches, with the
 * reply going to profileLoadHandler. To change the avatar, showSelectPhotoDialog offers camera or
 * gallery; onActivityResult scales the chosen image with a 600 by 600 target, saves it as
 * TEMPIMG.png and starts CropImage with a circular crop; the requestCrop result goes to
 * saveCroppedFace, which writes it to the cache and may start HeadIconUploadTask. The listeners,
 * handlers and runnables built with this fragment share its package-visible fields.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evnoza.crop.BitmapFileWriter;
import com.evnoza.crop.CropImage;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.model.UserInfo;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.response.been.UserDetailResult;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ListViewUtil;
import com.evnoza.uitl.ViewUtils;
import com.evnoza.uitl.ZodiacUtil;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import hnz.wheel.widget.CircularImage;
import hnz.wheel.widget.MyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PersonalFragment extends BaseFragment {
	TextView titleView;
	private TextView trendsTextView;
	private TextView trendsTimeView;
	private TextView distanceView;
	private TextView dateView;
	private TextView commentView;
	TextView jxRankingTitle;
	TextView xxRankingTitle;
	TextView xyRankingTitle;
	TextView jxRankingNum;
	TextView xxRankingNum;
	TextView xyRankingNum;
	LinearLayout jxRankingLayout;
	LinearLayout xxRankingLayout;
	LinearLayout xyRankingLayout;
	TextView mxRankingTitle;
	TextView mxRankingNum;
	LinearLayout mxRankingLayout;

	ImageView playStateIcon;
	private Button backButton;
	private Button squareButton;
	private Button goButton;
	String voiceUrl;
	private LinearLayout trendsLayout;
	LinearLayout wishesLayout;
	LinearLayout playVoiceLayout;
	LinearLayout signatureLayout;
	TextView voiceSecondsView;
	TextView favorableView;
	TextView fanCountView;
	TextView giftCountView;
	TextView likeCountView;
	ImageView sexIcon;
	TextView ageView;
	TextView constellationView;
	TextView signatureView;
	CircularImage avatarImage;
	private ImageView photoBgImage;
	ImageView authIcon;
	ImageView vipLevelIcon;
	ImageView albumBgImage;
	com.evnoza.storage.UserInfoStore userDao;
	com.evnoza.storage.WishDao wishesDao;
	com.evnoza.model.UserExtra currentDynamic;
	UserInfo userInfo;
	com.evnoza.adapter.WishListAdapter wishesAdapter;
	DisplayImageOptions imageOptions;
	ScrollView scrollView;
	List<com.evnoza.response.been.WishDetailInfo> wishesList;
	MyListView wishesListView;
	ProgressBar progressBar;
	private ImageView trendsImage;
    private EditText signatureEdit;
	/**
	 * Posts PersonalRefreshRunnable from onPauseState; it is a separate handler from
	 * profileLoadHandler, which receives the find_member replies.
	 */
	private Handler refreshHandler = new Handler();
	private Handler profileLoadHandler = new PersonalLoadHandler(this);
	private RelativeLayout personalLayout;
	/**
	 * Returns true only for the MEDIA_MOUNTED state, so storage mounted read-only counts as not
	 * mounted.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	
	/**
	 * show() is called before setContentView so that the custom layout replaces the content the
	 * AlertDialog installs when first shown. Each of the three option listeners is given this
	 * dialog.
	 */
	final void showSelectPhotoDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.show();
		final View inflator = activity.getLayoutInflater().inflate(com.evnoza.app.agreement.R.layout.select_photo_test, null);
		inflator.findViewById(com.evnoza.app.agreement.R.id.takepht).setOnClickListener(new CameraCaptureListener(this, alertDialog));
		inflator.findViewById(com.evnoza.app.agreement.R.id.openglry).setOnClickListener(new GalleryPickListener(this, alertDialog));
		inflator.findViewById(com.evnoza.app.agreement.R.id.close_select_pht).setOnClickListener(new PersonalSelectPhotoCloseListener(this, alertDialog));
		final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
		// The sheet spans the full display width and takes its height from its content.
		alertDialog.setContentView(inflator, new LinearLayout.LayoutParams(defaultDisplay.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		final Window window = alertDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(com.evnoza.app.agreement.R.style.bottom_dlg);
	}

	/**
	 * Request codes compared in onActivityResult: 0 is the gallery (requestGallery, matched as a
	 * literal), 1 the camera, 2 the crop.
	 */
	final int requestCamera = 1;

	final int requestCrop = 2;

	/**
	 * Takes the cropped Bitmap from the "data" extra and writes it as faceImage1.jpg in cacheDir.
	 * If compressBitmapToQuality returns a bitmap, that bitmap becomes faceBitmap and
	 * faceImagePath, and the upload starts. If it returns null, only the uncropped-quality bitmap
	 * is shown: faceImagePath stays as it was and nothing is uploaded. Any exception, including a
	 * missing extra that leaves croppedBitmap null, is printed and leaves the avatar unchanged.
	 */
	private void saveCroppedFace(final Intent intent) {
		final Bitmap croppedBitmap = (Bitmap) intent.getParcelableExtra("data");
		final File file = new File(com.evnoza.uitl.AppConstants.cacheDir);
		// The cache folder may not exist yet, and FileOutputStream would fail without it.
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			FileOutputStream faceImageStream = new FileOutputStream(com.evnoza.uitl.AppConstants.cacheDir + "/faceImage1.jpg");
			try {
				// JPEG at quality 100, the highest setting.
				croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, faceImageStream);
			} finally {
				// Closing in finally releases the file even when compress throws.
				faceImageStream.close();
			}
			Bitmap compressedBitmap = com.evnoza.uitl.CommonUtils.compressBitmapToQuality(croppedBitmap);
			if (compressedBitmap != null) {
				faceImagePath = com.evnoza.uitl.AppConstants.cacheDir + "/faceImage1.jpg";
				BitmapDrawable drawable = new BitmapDrawable(compressedBitmap);
				avatarImage.setImageDrawable(drawable);
				faceBitmap = compressedBitmap;
				new HeadIconUploadTask(this).execute();
			} else {
				final BitmapDrawable drawable = new BitmapDrawable(croppedBitmap);
				avatarImage.setImageDrawable(drawable);
				faceBitmap = croppedBitmap;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Both handlers take this fragment, so they can only be created once the instance exists.
	 */
	public PersonalFragment() {
		voiceHandler = new VoiceStateHandler(this);
		loadingDialogHandler = new PersonalLoadingDialogHandler(this);
	}
    boolean hasPendingUpload = false;
	
    @Override 
    public void onResumeState() {
    	super.onResumeState();
    }
    
    @Override  
    public void onPauseState() {  
        // Runs PersonalRefreshRunnable 500 ms after pausing, not immediately.
        refreshHandler.postDelayed(new PersonalRefreshRunnable(this), 500L);
    } 
	 
	/**
	 * Sends the same find_member request as onActivityCreated, with helpTypeCode as both user id
	 * and nick, so profileLoadHandler gets a fresh reply.
	 */
	public void requestMemberInfo() {
		GiftOrderData data = new GiftOrderData();
		String s=com.evnoza.uitl.AppConstants.helpTypeCode;
		data.setUserId(s);
        data.setUserNick(s);
        RequestTask getMemberInfoTask = new RequestTask(activity, profileLoadHandler, data, "http://www.service-host.example/app.php/User/find_member", 40);
        RequestMonitor.getInstance().submit(getMemberInfoTask, 1);
        
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle fragmentArgs) {
		final View personalPageView = layoutInflater.inflate(com.evnoza.app.agreement.R.layout.activity_personal, null);
		// The host must be a SlidingActivity, or this cast throws ClassCastException.
		activity = (SlidingActivity) getActivity();
		titleView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.top_title1);
		goButton = (Button) personalPageView.findViewById(com.evnoza.app.agreement.R.id.go1);
        ViewUtils.applyClickEffect(goButton);
		backButton = (Button)personalPageView.findViewById(com.evnoza.app.agreement.R.id.back1);
		backButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.back_home);
		ViewUtils.applyClickEffect(backButton);
		squareButton = (Button) personalPageView.findViewById(com.evnoza.app.agreement.R.id.square_btn);
		ViewUtils.applyClickEffect(squareButton);
		wishesListView = (MyListView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.wishes_list);
		avatarImage = (CircularImage) personalPageView.findViewById(com.evnoza.app.agreement.R.id.personal_img);
		playVoiceLayout = (LinearLayout) personalPageView.findViewById(com.evnoza.app.agreement.R.id.play_voice);
		voiceSecondsView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.voice_second);
		rankingLayout = (LinearLayout) personalPageView.findViewById(com.evnoza.app.agreement.R.id.ranking);
		favorableView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.favorable);
		sexIcon = (ImageView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.personal_sex);
		ageView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.personal_age);
		constellationView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.personal_constellation);
		signatureView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.signature);
		// The signature starts in display mode: the text is visible and the editor hidden.
		signatureView.setVisibility(View.VISIBLE);
		signatureEdit = (EditText)personalPageView.findViewById(com.evnoza.app.agreement.R.id.signature_edit);
		signatureEdit.setVisibility(View.GONE);
		trendsLayout = (LinearLayout) personalPageView.findViewById(com.evnoza.app.agreement.R.id.trends);
		wishesLayout = (LinearLayout) personalPageView.findViewById(com.evnoza.app.agreement.R.id.wishes);
		signatureLayout = (LinearLayout) personalPageView.findViewById(com.evnoza.app.agreement.R.id.signature_linear);
		fanCountView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.fan);
		giftCountView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.present);
		likeCountView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.like);

		trendsImage = (ImageView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.trends_img);
		trendsTimeView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.trends_time);
		trendsTextView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.trends_text);
		distanceView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.distance);
		dateView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.date);
		commentView = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.comment);

		photoBgImage = (ImageView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.personal_photo_bg);
		albumBgImage = (ImageView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.album_bg);
		authIcon = (ImageView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.auth_img_ltttle);
		vipLevelIcon = (ImageView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.personal_vip_level);
		scrollView = (ScrollView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.personal_scroll);
		
		playStateIcon = (ImageView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.play_state);
		jxRankingTitle = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.jx_ranking);
		mxRankingTitle = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.mx_ranking);
		xyRankingTitle = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.xy_ranking);
		xxRankingTitle = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.xx_ranking);
		jxRankingLayout = (LinearLayout) personalPageView.findViewById(com.evnoza.app.agreement.R.id.ranking_linear);
		mxRankingLayout = (LinearLayout) personalPageView.findViewById(com.evnoza.app.agreement.R.id.ranking_linear1);
		xyRankingLayout = (LinearLayout) personalPageView.findViewById(com.evnoza.app.agreement.R.id.ranking_linear2);
		xxRankingLayout = (LinearLayout) personalPageView.findViewById(com.evnoza.app.agreement.R.id.ranking_linear3);
		jxRankingNum = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.jx_num);
		mxRankingNum = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.mx_num);
		xyRankingNum = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.xy_num);
		xxRankingNum = (TextView) personalPageView.findViewById(com.evnoza.app.agreement.R.id.xx_num);
		progressBar = (ProgressBar) personalPageView.findViewById(com.evnoza.app.agreement.R.id.person_progress);
		personalLayout = (RelativeLayout)personalPageView.findViewById(com.evnoza.app.agreement.R.id.personal_t);
		// The trends block starts hidden.
		trendsLayout.setVisibility(View.GONE);
		// onActivityCreated reads through these stores, so they must be created here first.
		userDao = new com.evnoza.storage.UserInfoStore(activity);
		wishesDao = new com.evnoza.storage.WishDao(activity);
		// Posting defers the scroll-to-top until the view has been laid out.
		scrollView.post(new PersonalScrollToTopRunnable(this));  
		return personalPageView;
	}

	/**
	 * One listener serves the header buttons, the voice row, the photo background, the avatar and
	 * the trends block.
	 */
	View.OnClickListener clickListener = new PersonalFragmentClickListener(this);
	AlertDialog alertDialog;
	private Handler loadingDialogHandler;
	final private int loadingWhat = 1;
	final private int doneWhat = 2;

	final int requestGallery = 0;
	String faceImagePath;
	Bitmap faceBitmap;
	private LinearLayout rankingLayout;
	
	/**
	 * A RESULT_CANCELED result is ignored in every case; any other result code is processed.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != Activity.RESULT_CANCELED) {
			activity.getContentResolver();
			switch (requestCode) {
			case 0: // 从本地相册里面选取图片方式
				intent.getData();
				try {
					Uri originalUri = intent.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					// Looks up the file path of the picked image through the MediaStore DATA
					// column. A null cursor or missing column throws, and the exception is caught
					// below, so no crop starts.
					Cursor originalCursor = activity.managedQuery(originalUri, proj, null, null, null);
					int index = originalCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					originalCursor.moveToFirst();
					String string = originalCursor.getString(index);
					Bitmap scaledBitmap = com.evnoza.uitl.CommonUtils.loadScaledBitmap(string, 600, 600);
					File tempImage = BitmapFileWriter.saveBitmap(scaledBitmap, "TEMPIMG.png");
					((SlidingActivity) getActivity()).resultFragment = this;
					Intent cropIntent = new Intent(activity, CropImage.class);
					Bundle bundle = new Bundle();
					// A circular crop with a 320:320 aspect, which is a 1:1 square.
					bundle.putString("circleCrop", "true");
					bundle.putInt("aspectX", 320);
					bundle.putInt("aspectY", 320);
					cropIntent.setDataAndType(Uri.fromFile(tempImage), "image/jpeg");
					cropIntent.putExtras(bundle);
					getActivity().startActivityForResult(cropIntent, requestCrop);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;// 相机拍摄
			case requestCamera:
				if (isSdCardMounted()) {
					// Reads the raw capture from faceImage.jpg. The cropped result later goes to
					// faceImage1.jpg, so the capture file is not overwritten.
					File capturedImage = new File(com.evnoza.uitl.AppConstants.cacheDir + "/faceImage.jpg");
					Bitmap scaledBitmap = com.evnoza.uitl.CommonUtils.loadScaledBitmap(capturedImage.getAbsolutePath(), 600, 600);
					File tempImage = BitmapFileWriter.saveBitmap(scaledBitmap, "TEMPIMG.png");
					((SlidingActivity) getActivity()).resultFragment = this;
					Intent cropIntent = new Intent(activity, CropImage.class);
					Bundle bundle = new Bundle();
					bundle.putString("circleCrop", "true");
					bundle.putInt("aspectX", 320);
					bundle.putInt("aspectY", 320);
					cropIntent.setDataAndType(Uri.fromFile(tempImage), "image/jpeg");
					cropIntent.putExtras(bundle);
					getActivity().startActivityForResult(cropIntent, requestCrop);
				} else {
					// Without mounted storage only a toast appears and no crop starts.
					Toast.makeText(activity, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
				break;
			case requestCrop:
				// A null intent on the crop result is skipped, so the avatar is left unchanged.
				if (intent != null) {
					saveCroppedFace(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityCreated(final Bundle activityCreateBundle) {
		super.onActivityCreated(activityCreateBundle);
		((SlidingActivity) getActivity()).slidingMenu.setMenuEnabled(true, false);
		if (getArguments() != null) {
			// Without arguments viewId stays 0, so the back button gets back_button_bg unless
			// viewId equals personal_frames.
			viewId = getArguments().getInt("viewId");
		}
		goButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		squareButton.setOnClickListener(clickListener);
		playVoiceLayout.setOnClickListener(clickListener);
		photoBgImage.setOnClickListener(clickListener);
		avatarImage.setOnClickListener(clickListener);
	    ViewUtils.applyClickEffect(avatarImage);
		trendsLayout.setOnClickListener(clickListener);
		if (viewId == com.evnoza.app.agreement.R.id.personal_frames) {
			backButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.back_home);
		} else {
			backButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.back_button_bg);
		}
		wishesListView.setOnItemClickListener(new PersonalWishItemClickListener(this));
        // Caches in memory and on disc and uses RGB_565 with stretched scaling. These options are
        // passed only for the album background; the avatar loads with the loader's defaults.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        ScreenSize.size = LocationHelper.getScreenSize(activity);
		int screenWidth = ScreenSize.size[0];
		// The header height is 0.7 times the first value from getScreenSize; for example, 1080
		// gives 756 pixels.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(0.7 * screenWidth));
		personalLayout.setLayoutParams(linearParams); 
        
		// With no stored record for helpTypeCode, the else branch only sends the network request
		// and leaves the widgets unfilled.
		UserDetailResult userDetailResult = userDao.findUserInfo(com.evnoza.uitl.AppConstants.helpTypeCode, activity);
		if (userDetailResult != null) {
			userInfo = userDetailResult.getUser();
			currentDynamic = userDetailResult.getInfo();
			wishesList = userDetailResult.getItems();
			titleView.setMaxEms(8);
			titleView.setText(userInfo.getName());
			// Only sex 1 shows the woman icon; every other value, including 0, shows the man icon.
			if (userInfo.getSex() == 1) { //female
				sexIcon.setBackgroundResource(com.evnoza.app.agreement.R.drawable.sex_woman);
			} else {
				sexIcon.setBackgroundResource(com.evnoza.app.agreement.R.drawable.sex_man);
			}
			final ZodiacUtil zodiacSign = new ZodiacUtil();
			// birthday in the form year-month-day
			final String dateOfBirth = userInfo.getBirthday();
			final IntHolder birthDateHolder = new IntHolder();
			// "1990-05-17" splits into 1990, 5 and 17 for getAge. A malformed birthday throws, is
			// swallowed, and leaves the age text unchanged.
			if (dateOfBirth != null) {
				try {
					birthDateHolder.setFirst(Integer.parseInt(dateOfBirth.split("-")[0]));
					birthDateHolder.setSecond(Integer.parseInt(dateOfBirth.split("-")[1]));
					birthDateHolder.setThird(Integer.parseInt(dateOfBirth.split("-")[2]));
					final int age = zodiacSign.getAge(activity, birthDateHolder);
					ageView.setText(String.valueOf(age));
				} catch (Exception ex) {
				}
			}
			// Parsed apart from the age: month 5 and day 17 go to getZodiacSign. A null birthday,
			// or fewer than three parts, throws here and is caught, leaving the constellation
			// unchanged.
			try {
				final int month = Integer.parseInt(dateOfBirth.split("-")[1]);
				final int day = Integer.parseInt(dateOfBirth.split("-")[2]);
				final String zodiac = ZodiacUtil.getZodiacSign(month, day);
				constellationView.setText(zodiac);
			} catch (NumberFormatException ex2) {
				ex2.printStackTrace();
			} catch (Exception ex3) {
				ex3.printStackTrace();
			}
			// An appraisal of 95 shows as "95%".
			favorableView.setText(String.valueOf(userInfo.getAppraisal()) + "%");
			fanCountView.setText(String.valueOf(userInfo.getFansNum()));
			giftCountView.setText(String.valueOf(userInfo.getSendGift()));
			likeCountView.setText(String.valueOf(userInfo.getSumApplaud()));
			userInfo.getRecordFile();
			// With no recording, the voice row cannot be clicked and shows voice_no. Otherwise
			// voiceUrl is built from the server host plus the record path, and a duration of 12
			// shows as 12''.
			if("".equals(userInfo.getRecordFile()) || userInfo.getRecordFile() == null){
				playVoiceLayout.setClickable(false);
				playVoiceLayout.setFocusable(false);
            	playStateIcon.setBackgroundResource(com.evnoza.app.agreement.R.drawable.voice_no);
            }else{
            	playVoiceLayout.setClickable(true);
            	playVoiceLayout.setFocusable(true);
            	playStateIcon.setBackgroundResource(com.evnoza.app.agreement.R.drawable.voice_play);
            	voiceUrl = "http://www.service-host.example/"+userInfo.getRecordFile();
            	voiceSecondsView.setText(userInfo.getRetime() + "''");
            }
			int authCode = userInfo.getOauth();
			// Only oauth 1 gets the red badge; every other value gets the gray one.
			if (authCode == 1) {
				authIcon.setBackgroundResource(com.evnoza.app.agreement.R.drawable.auth_img_red);
			} else {
				authIcon.setBackgroundResource(com.evnoza.app.agreement.R.drawable.auth_img_gray);
			}
			int vipLevel = userInfo.getVipLevel();
			// Levels 1 to 3 pick rank1 to rank3; any other level hides the icon.
			switch (vipLevel) {
			case 1:
				vipLevelIcon.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank1);
				break;
			case 2:
				vipLevelIcon.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank2);
				break;
			case 3:
				vipLevelIcon.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank3);
				break;
			default:
				vipLevelIcon.setVisibility(View.GONE);
				break;
			}
			int rank = userInfo.getJxTop();
			// This switch and the three after it share one pattern: a top value of 1, 2 or 3 shows
			// that ranking row with its number and a title, and any other value hides the row.
			switch (rank) {
			case 1:
				jxRankingLayout.setVisibility(View.VISIBLE);
				jxRankingNum.setText("1");
				jxRankingTitle.setText("流星首富");
				break;
			case 2:
				jxRankingLayout.setVisibility(View.VISIBLE);
				jxRankingNum.setText("2");
				jxRankingTitle.setText("富有天下");
				break;
			case 3:
				jxRankingLayout.setVisibility(View.VISIBLE);
				jxRankingNum.setText("3");
				jxRankingTitle.setText("富甲一方");
				break;
			default:
				jxRankingLayout.setVisibility(View.GONE);
				break;
			}
			int rank1 = userInfo.getMxTop();
			switch (rank1) {
			case 1:
				mxRankingLayout.setVisibility(View.VISIBLE);
				mxRankingNum.setText("1");
				mxRankingTitle.setText("独领风骚");
				break;
			case 2:
				mxRankingLayout.setVisibility(View.VISIBLE);
				mxRankingNum.setText("2");
				mxRankingTitle.setText("魅惑天成");
				break;
			case 3:
				mxRankingLayout.setVisibility(View.VISIBLE);
				mxRankingNum.setText("3");
				mxRankingTitle.setText("国色天香");
				break;
			default:
				mxRankingLayout.setVisibility(View.GONE);
				break;
			}

			int rank2 = userInfo.getXyTop();
			switch (rank2) {
			case 1:
				xyRankingLayout.setVisibility(View.VISIBLE);
				xyRankingNum.setText("1");
				xyRankingTitle.setText("天使一族");
				break;
			case 2:
				xyRankingLayout.setVisibility(View.VISIBLE);
				xyRankingNum.setText("2");
				xyRankingTitle.setText("精灵一族");
				break;
			case 3:
				xyRankingLayout.setVisibility(View.VISIBLE);
				xyRankingNum.setText("3");
				xyRankingTitle.setText("使者一族");
				break;
			default:
				xyRankingLayout.setVisibility(View.GONE);
				break;

			}
			int rank3 = userInfo.getXxTop();
			switch (rank3) {
			case 1:
				xxRankingLayout.setVisibility(View.VISIBLE);
				xxRankingNum.setText("1");
				xxRankingTitle.setText("最佳新秀");
				break;
			case 2:
				xxRankingLayout.setVisibility(View.VISIBLE);
				xxRankingNum.setText("2");
				xxRankingTitle.setText("闪亮新星");
				break;
			case 3:
				xxRankingLayout.setVisibility(View.VISIBLE);
				xxRankingNum.setText("3");
				xxRankingTitle.setText("崭露头角");
				break;
			default:
				xxRankingLayout.setVisibility(View.GONE);
				break;
			}
			// A signature of only whitespace counts as empty and hides the whole signature row.
			if (!TextUtils.isEmpty(userInfo.getSignature().trim())) {
				signatureLayout.setVisibility(View.VISIBLE);
				signatureView.setText(userInfo.getSignature());
			} else {
				signatureLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(userInfo.getHeadIco())) {
				imageLoader.displayImage("http://www.service-host.example/" + userInfo.getHeadIco(), avatarImage);
			}
            if (!TextUtils.isEmpty(userInfo.getHeadBac())){
            	imageLoader.displayImage("http://www.service-host.example/" + userInfo.getHeadBac(), albumBgImage, imageOptions);
            } else {
            	// With no background path, a fixed drawable resource id is loaded instead.
            	imageLoader.displayImage("drawable://2130837784", albumBgImage, imageOptions);
            }
			// The wish list stored in the detail record is replaced by this DAO query. Any
			// non-null list, even an empty one, shows the wishes section.
			wishesList = wishesDao.queryWishesByUser(com.evnoza.uitl.AppConstants.helpTypeCode, activity);
			if (wishesList != null) {
				wishesLayout.setVisibility(View.VISIBLE);
				wishesAdapter = new com.evnoza.adapter.WishListAdapter(activity, wishesList, imageLoader);
				wishesListView.setAdapter(wishesAdapter);
				ListViewUtil.setListViewHeight(wishesListView);
			} else {
				wishesLayout.setVisibility(View.GONE);
			}
			// The request goes out even when stored data was found, so the page shows stored
			// values at once while still asking for fresh ones.
			GiftOrderData data = new GiftOrderData();
			data.setUserId(com.evnoza.uitl.AppConstants.helpTypeCode);
	        data.setUserNick(com.evnoza.uitl.AppConstants.helpTypeCode);
	        RequestTask getMemberInfoTask = new RequestTask(activity, profileLoadHandler, data, "http://www.service-host.example/app.php/User/find_member", 40);
	        RequestMonitor.getInstance().submit(getMemberInfoTask, 1);
		} else {
			GiftOrderData data = new GiftOrderData();
			data.setUserId(com.evnoza.uitl.AppConstants.helpTypeCode);
	        data.setUserNick(com.evnoza.uitl.AppConstants.helpTypeCode);
	        RequestTask getMemberInfoTask = new RequestTask(activity, profileLoadHandler, data, "http://www.service-host.example/app.php/User/find_member", 40);
	        RequestMonitor.getInstance().submit(getMemberInfoTask, 1);
		}
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(signatureEdit.getWindowToken(), 0);  
	}
	
	/**
	 * Container id read from the arguments; it also selects the back-button drawable.
	 */
	int viewId;
	ProgressBar unusedProgressPlaceholder;
	MediaPlayer mediaPlayer;
	
	Activity activity;
    Handler voiceHandler;
}
