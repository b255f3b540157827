/*
 * Shows a user's profile screen inside a sliding-menu activity, with a list of wishes under a
 * header that holds avatar, voice intro, stats, rankings and signature. onCreateView inflates the
 * list and header and binds every widget. onActivityCreated then wires the shared click listener,
 * sizes the header, and fills it from the locally stored user record and wishes. It also submits a
 * find_member request whose reply goes to memberHandler. Changing the avatar runs
 * showPhotoPickerDialog, then camera or gallery, then onActivityResult, which scales the image and
 * launches CropImage, and finally handleCropResult, which saves, shows and uploads the cropped
 * bitmap.
 */
package com.evnoza.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.adapter.EditableWishAdapter;
import com.evnoza.crop.BitmapFileWriter;
import com.evnoza.crop.CropImage;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.model.UserExtra;
import com.evnoza.model.UserInfo;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.response.been.UserDetailResult;
import com.evnoza.storage.UserInfoStore;
import com.evnoza.storage.WishDao;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.IntHolder;
import com.evnoza.uitl.ViewUtils;
import com.evnoza.uitl.ZodiacUtil;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import hnz.wheel.widget.CircularImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends BaseFragment
{
    /**
     * Bound in onCreateView from the header view; nothing else in this class writes to it.
     */
    private TextView distanceText;  //距离

    /**
     * Request codes dispatched in onActivityResult: gallery 0, camera 1, crop 2. The crop launches
     * pass the literal 2, so changing REQUEST_CROP alone would stop crop results from matching.
     */
    final int REQUEST_CAMERA = 1;
    final int REQUEST_CROP = 2;
    final int REQUEST_GALLERY = 0;
    /**
     * Read from the fragment arguments or the restored state, defaulting to 2 in both places when
     * the key is absent.
     */
    int backType;
    /**
     * Compared against the personal_frames id in onActivityCreated to choose the back icon and
     * whether the unread-message badge is shown.
     */
    int viewId;
    /**
     * Logged-in user id read from the LOGIN_INFO preferences. It prefixes the per-user push-count
     * keys, and it is an empty string when nobody has stored one.
     */
    private String userId;
    boolean isDataLoaded = false;
    AlertDialog dialog;
    UserInfoStore userDao;
    UserInfo userInfo;

    UserExtra userExtra;
    List<com.evnoza.response.been.WishDetailInfo> wishes;
    EditableWishAdapter wishAdapter;
    WishDao wishDao;

    /**
     * Last bitmap shown in the avatar, either the compressed crop or, when compression returns
     * null, the raw crop.
     */
    Bitmap avatarBitmap;
    /**
     * avatarPath is set only when the compressed crop succeeds. voiceUrl is built only when the
     * user has a record file.
     */
    String avatarPath, voiceUrl;

    MediaPlayer voicePlayer;
    DisplayImageOptions imageOptions;

    private final int pageOne = 1;
    private final int pageTwo = 2;

    Activity hostActivity;

    TextView titleText;
    private Button settingsButton;
    private Button backButton;
    private Button squareButton;
  
    private ListView wishesList;
    CircularImage avatarImage;
    LinearLayout playVoiceLayout;
    TextView voiceSecondText;
    private TextView allNewsText;
    private TextView broadNewsText;
    ImageView playStateImage;

    LinearLayout rankingLayout; 
    TextView favorableText; 
    ImageView sexImage; 
    TextView ageText;
    TextView constellationText;
    TextView signatureText; 
    private EditText signatureEdit;
    ProgressBar progressBar;

    private ImageView personalPhotoBg;
    ImageView albumBg;

    private LinearLayout trendsLayout; 

    LinearLayout wishesLayout; 
    LinearLayout signatureLayout; 

    TextView fanText; 
    TextView presentText; 
    TextView likeText; 
    
    ImageView authImage;
    ImageView vipLevelImage; 

     TextView jxRankText; 
     TextView mxRankText;
     TextView xyRankText; 
     TextView xxRankText;

     TextView jxNumText; 
     TextView mxNumText; 
     TextView xyNumText; 
     TextView xxNumText; 

    LinearLayout jxRankLayout; 
    LinearLayout mxRankLayout; 
    LinearLayout xyRankLayout; 
    LinearLayout xxRankLayout; 

    /**
     * Handler created with the fragment and used to post the delayed refresh from onPauseState.
     */
    private Handler handler = new Handler();
    private RelativeLayout personalLayout;

    private Button deleteWishButton;

    public FriendListFragment()
    {
    }

    /**
     * Compares against "mounted", the value of Environment.MEDIA_MOUNTED, so read-only or absent
     * storage returns false.
     */
    public static boolean isSdCardMounted()
    {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Builds a bottom sheet with camera, gallery and close actions. Each listener receives the
     * dialog so it can dismiss it. The dialog is shown before setContentView because AlertDialog
     * installs its own layout when first shown, and setting content afterwards replaces it. The
     * content is as wide as the display, and -2 is WRAP_CONTENT for the height.
     */
    final void showPhotoPickerDialog()
    {
        AlertDialog dialog1 = (new android.app.AlertDialog.Builder(hostActivity)).create();
        dialog1.show();
        LayoutInflater layoutinflater = hostActivity.getLayoutInflater();
        View selectView = layoutinflater.inflate(com.evnoza.app.agreement.R.layout.select_photo_test, null);
        selectView.findViewById(com.evnoza.app.agreement.R.id.takepht).setOnClickListener(new CameraPickListener(this, dialog1));
        selectView.findViewById(com.evnoza.app.agreement.R.id.openglry).setOnClickListener(new FriendListGalleryPickListener(this, dialog1));
        selectView.findViewById(com.evnoza.app.agreement.R.id.close_select_pht).setOnClickListener(new DialogDismissListener(this, dialog1));
        Display display = hostActivity.getWindowManager().getDefaultDisplay();
        dialog1.setContentView(selectView, new android.widget.LinearLayout.LayoutParams(display.getWidth(), -2));
        Window window = dialog1.getWindow();
        // The sheet sits at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.evnoza.app.agreement.R.style.bottom_dlg);
    }

    /**
     * Handles the crop result, which carries the bitmap in the "data" extra. It writes the bitmap
     * at JPEG quality 100 to cacheDir/faceImage1.jpg, creating the directory first. If CommonUtils
     * returns a compressed copy, that copy is shown, remembered and uploaded by
     * FriendListAvatarUploadTask. Otherwise the raw crop is shown and nothing is uploaded. A
     * missing extra makes compress throw a NullPointerException, and that or any I/O failure is
     * caught and printed, leaving the avatar unchanged.
     */
    private void handleCropResult(Intent intent)
    {
        Bitmap bitmap = (Bitmap)intent.getParcelableExtra("data");
        File file = new File(AppConstants.cacheDir);
        if(!file.exists())
            file.mkdirs();
        try
        {
            // The stream is closed in the finally block even if compress throws, so the file
            // handle does not leak.
            FileOutputStream fileoutputstream = new FileOutputStream(new StringBuilder(String.valueOf(AppConstants.cacheDir)).append("/faceImage1.jpg").toString());
            try
            {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
            }
            finally
            {
                fileoutputstream.close();
            }
            Bitmap bitmap1 = CommonUtils.compressBitmapToQuality(bitmap);
            if(bitmap1 != null)
            {
                // This path matches the file just written, and the upload task reads it from this
                // field.
                avatarPath = (new StringBuilder(String.valueOf(AppConstants.cacheDir))).append("/faceImage1.jpg").toString();
                BitmapDrawable bitmapdrawable1 = new BitmapDrawable(bitmap1);
                avatarImage.setImageDrawable(bitmapdrawable1);
                avatarBitmap = bitmap1;
                (new FriendListAvatarUploadTask(this)).execute(new Void[0]);
            } else
            {
                BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
                avatarImage.setImageDrawable(bitmapdrawable);
                avatarBitmap = bitmap;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public void onResumeState()
    {
        super.onResumeState();
    }

    /**
     * On pause, turns crosswise sliding off and enables the sliding menu on both sides, then
     * schedules FriendListRefreshRunnable 500 ms later on the fragment's handler.
     */
    @Override
    public void onPauseState()
    {
        ((SlidingActivity)getActivity()).setCrosswiseSlide(false);
        ((SlidingActivity)getActivity()).slidingMenu.setMenuEnabled(true, true);
        handler.postDelayed(new FriendListRefreshRunnable(this), 500L);
    }

    /**
     * Sends the same find_member request that onActivityCreated sends: both the user id and the
     * nick are set to AppConstants.helpTypeCode, and the task is tagged 40. The reply arrives on
     * memberHandler.
     */
    public void loadMembers()
    {
        GiftOrderData giftdata = new GiftOrderData();
        giftdata.setUserId(AppConstants.helpTypeCode);
        giftdata.setUserNick(AppConstants.helpTypeCode);

        RequestTask  findmember = new RequestTask(hostActivity, memberHandler, giftdata, "http://www.appserver.example/app.php/User/find_member", 40);

        RequestMonitor.getInstance().submit(findmember, 1);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The layout is inflated with a null parent, so it takes no layout params from the
        // container.
        View view = layoutinflater.inflate(com.evnoza.app.agreement.R.layout.activity_personal2, null);
        // Cast to SlidingActivity, so this fragment only works inside that activity type.
        hostActivity = (SlidingActivity)getActivity();
        SharedPreferences sp = hostActivity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        // Falls back to an empty string when no user is stored, which then prefixes the push-count
        // keys unchanged.
        userId = sp.getString("user", "");
        titleText = (TextView)view.findViewById(com.evnoza.app.agreement.R.id.top_title1);

        settingsButton = (Button)view.findViewById(com.evnoza.app.agreement.R.id.go1);
        settingsButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.set_btn);
        ViewUtils.applyClickEffect(settingsButton);

        backButton = (Button)view.findViewById(com.evnoza.app.agreement.R.id.back1);
        backButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.back_home);
        ViewUtils.applyClickEffect(backButton);

        squareButton = (Button)view.findViewById(com.evnoza.app.agreement.R.id.square_btn);
        ViewUtils.applyClickEffect(squareButton);
        allNewsText = (TextView)view.findViewById(com.evnoza.app.agreement.R.id.all_news_1);
        broadNewsText = (TextView)view.findViewById(com.evnoza.app.agreement.R.id.broad_news);

        wishesList = (ListView)view.findViewById(com.evnoza.app.agreement.R.id.wishes_list);

        // Separate header layout that holds the profile widgets. It is later added to the list as
        // a header so it scrolls with the wishes.
        View topView = ((SlidingActivity)getActivity()).getLayoutInflater().inflate(com.evnoza.app.agreement.R.layout.personal_top, null);

        avatarImage = (CircularImage)topView.findViewById(com.evnoza.app.agreement.R.id.personal_img);  

        playVoiceLayout = (LinearLayout)topView.findViewById(com.evnoza.app.agreement.R.id.play_voice);
        voiceSecondText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.voice_second);

        rankingLayout = (LinearLayout)topView.findViewById(com.evnoza.app.agreement.R.id.ranking);

        favorableText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.favorable);
        sexImage = (ImageView)topView.findViewById(com.evnoza.app.agreement.R.id.personal_sex);
        ageText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.personal_age);
        constellationText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.personal_constellation);
        signatureText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.signature);
        // The screen starts showing the signature, not the editor.
        signatureText.setVisibility(View.VISIBLE);
        signatureEdit = (EditText)topView.findViewById(com.evnoza.app.agreement.R.id.signature_edit);
        signatureEdit.setVisibility(View.GONE);

        trendsLayout = (LinearLayout)topView.findViewById(com.evnoza.app.agreement.R.id.trends);
        wishesLayout = (LinearLayout)view.findViewById(com.evnoza.app.agreement.R.id.wishes);
        signatureLayout = (LinearLayout)topView.findViewById(com.evnoza.app.agreement.R.id.signature_linear);

        fanText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.fan);
        presentText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.present);
     
        likeText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.like);

        trendsImage = (ImageView)topView.findViewById(com.evnoza.app.agreement.R.id.trends_img);
        trendsTime = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.trends_time);
        trendsText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.trends_text);
        distanceText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.distance);  

        dateText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.date);
        commentText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.comment);
        
        personalPhotoBg = (ImageView)topView.findViewById(com.evnoza.app.agreement.R.id.personal_photo_bg);
        albumBg = (ImageView)topView.findViewById(com.evnoza.app.agreement.R.id.album_bg);
        authImage = (ImageView)topView.findViewById(com.evnoza.app.agreement.R.id.auth_img_ltttle);

        vipLevelImage = (ImageView)topView.findViewById(com.evnoza.app.agreement.R.id.personal_vip_level);
        playStateImage = (ImageView)topView.findViewById(com.evnoza.app.agreement.R.id.play_state);

        jxRankText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.jx_ranking);
        mxRankText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.mx_ranking); 
        xyRankText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.xy_ranking); 
        xxRankText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.xx_ranking); 

        jxRankLayout = (LinearLayout)topView.findViewById(com.evnoza.app.agreement.R.id.ranking_linear);
        mxRankLayout = (LinearLayout)topView.findViewById(com.evnoza.app.agreement.R.id.ranking_linear1);
        xyRankLayout = (LinearLayout)topView.findViewById(com.evnoza.app.agreement.R.id.ranking_linear2);
        xxRankLayout = (LinearLayout)topView.findViewById(com.evnoza.app.agreement.R.id.ranking_linear3);

        jxNumText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.jx_num);
        mxNumText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.mx_num); 
        xyNumText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.xy_num); 
        xxNumText = (TextView)topView.findViewById(com.evnoza.app.agreement.R.id.xx_num); 

        progressBar = (ProgressBar)topView.findViewById(com.evnoza.app.agreement.R.id.person_progress);

        personalLayout = (RelativeLayout)topView.findViewById(com.evnoza.app.agreement.R.id.personal_t);

        deleteWishButton = (Button)topView.findViewById(com.evnoza.app.agreement.R.id.personal_wish_delete);
        deleteWishButton.setVisibility(android.view.View.VISIBLE);
 
        // The trends block stays hidden, although onActivityCreated still gives it a click
        // listener.
        trendsLayout.setVisibility(android.view.View.GONE);  

        // The header is added before setAdapter, which older ListView versions require. Passing
        // false makes it not selectable, so item clicks start at position 1 for the first wish.
        wishesList.addHeaderView(topView, null, false);
        // The adapter starts on an empty list, and onActivityCreated swaps in the stored wishes
        // through setWishes.
        wishes = new ArrayList();
        wishAdapter = new EditableWishAdapter(hostActivity, wishes, imageLoader);
        wishesList.setAdapter(wishAdapter);
        userDao = new UserInfoStore(hostActivity);
        wishDao = new WishDao(hostActivity);

        return view;
    }

    /**
     * i is the unread message count, shown as a number badge when positive. j only toggles the
     * group-chat marker and is never displayed as a number.
     */
    @Override
    public void onPageChanged(int i, int j)
    {
        super.onPageChanged(i, j);
        if(i > 0)
        {
            allNewsText.setVisibility(View.VISIBLE);
            allNewsText.setText((new StringBuilder(String.valueOf(i))).toString());
        } else
        {
            allNewsText.setVisibility(View.GONE);
        }
        if(j > 0)
        {
            broadNewsText.setVisibility(View.VISIBLE);
        } else
        {
            broadNewsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode 0 is RESULT_CANCELED, so a cancelled pick or crop does nothing.
        if(resultCode != 0)
        {
            hostActivity.getContentResolver();
            switch(requestCode)
            {
            // Gallery: resolves the picked URI to a file path through the "_data" column. It loads
            // that file scaled to 600x600, saves it as TEMPIMG.png, and opens CropImage for a
            // square circular crop. A null intent, empty cursor or missing column throws inside
            // the try and is only printed.
            case REQUEST_GALLERY:
                intent.getData();
                try
                {
                    Uri uri1 = intent.getData();

                    String as[] = new String[1];
                    as[0] = "_data";
                    @SuppressWarnings("deprecation")
					Cursor cursor = hostActivity.managedQuery(uri1, as, null, null, null);
                    int i = cursor.getColumnIndexOrThrow("_data");
                    cursor.moveToFirst();
                    Bitmap bitmap2 = CommonUtils.loadScaledBitmap(cursor.getString(i), 600, 600);
                    File file1 = BitmapFileWriter.saveBitmap(bitmap2, "TEMPIMG.png");
                    ((SlidingActivity)getActivity()).resultFragment = this;
                    Intent intent1 = new Intent(hostActivity, CropImage.class);
                    Bundle bundle1 = new Bundle();

                    bundle1.putString("circleCrop", "true");
                    // An aspect of 320 by 320 reduces to 1:1, so the crop is square.
                    bundle1.putInt("aspectX", 320);
                    bundle1.putInt("aspectY", 320);
                    intent1.setDataAndType(Uri.fromFile(file1), "image/jpeg");
                    intent1.putExtras(bundle1);
                    // Request code 2 equals REQUEST_CROP, so the result is handled by
                    // handleCropResult.
                    getActivity().startActivityForResult(intent1, 2);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                break;

            // Camera: reads cacheDir/faceImage.jpg and feeds it through the same scale, save and
            // crop steps as the gallery branch. When storage is not mounted it only shows a toast.
            case REQUEST_CAMERA:
                if(isSdCardMounted())
                {
                    String s = (new StringBuilder(String.valueOf(AppConstants.cacheDir))).append("/faceImage.jpg").toString();
                    Bitmap bitmap = CommonUtils.loadScaledBitmap((new File(s)).getAbsolutePath(), 600, 600);
                    File file = BitmapFileWriter.saveBitmap(bitmap, "TEMPIMG.png");
                    ((SlidingActivity)getActivity()).resultFragment = this;
                    Intent intent2 = new Intent(hostActivity, CropImage.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("circleCrop", "true");
                    bundle.putInt("aspectX", 320);
                    bundle.putInt("aspectY", 320);
                    intent2.setDataAndType(Uri.fromFile(file), "image/jpeg");
                    intent2.putExtras(bundle);
                    getActivity().startActivityForResult(intent2, 2);
                } else
                {
                    Toast.makeText(hostActivity, "\u672A\u627E\u5230\u5B58\u50A8\u5361\uFF0C\u65E0\u6CD5\u5B58\u50A8\u7167\u7247\uFF01", Toast.LENGTH_LONG).show();
                }
                break;

            case REQUEST_CROP:
                // A cancelled or empty crop may return a null intent, and skipping it avoids a
                // NullPointerException in handleCropResult.
                if(intent != null)
                {
                    handleCropResult(intent);
                }
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        ((SlidingActivity)getActivity()).setCrosswiseSlide(false);
        // Without arguments, viewId stays 0 and backType keeps its field default.
        if(getArguments() != null)
        {
            viewId = getArguments().getInt("viewId");
            backType = getArguments().getInt("backType", 2);
        }
        settingsButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        squareButton.setOnClickListener(clickListener);
        playVoiceLayout.setOnClickListener(clickListener);
        personalPhotoBg.setOnClickListener(clickListener); 
        avatarImage.setOnClickListener(clickListener);
        ViewUtils.applyClickEffect(avatarImage);
        trendsLayout.setOnClickListener(clickListener);
        deleteWishButton.setOnClickListener(clickListener);
        ViewUtils.applyClickEffect(deleteWishButton);
        // Only when opened from personal_frames does the back button get the home icon and the
        // screen show the unread badge. That badge is the sum of the user-message, system-message
        // and chat counts stored in push_number_name. For example, counts 2, 1 and 0 show "3", and
        // a total of 0 hides the badge.
        if(viewId == com.evnoza.app.agreement.R.id.personal_frames)
        {
            backButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.back_home);
            SharedPreferences msgsharedpreferences = getActivity().getSharedPreferences("push_number_name", Context.MODE_PRIVATE);
            int i = msgsharedpreferences.getInt((new StringBuilder(String.valueOf(userId))).append("push_message_user").toString(), 0);
            int j = msgsharedpreferences.getInt((new StringBuilder(String.valueOf(userId))).append("push_message_system").toString(), 0);
            int k = msgsharedpreferences.getInt("push_chat", 0);
            if(i + j + k > 0)
            {
                allNewsText.setVisibility(View.VISIBLE);
                allNewsText.setText((new StringBuilder(String.valueOf(i + j + k))).toString());
            } else
            {
                allNewsText.setVisibility(View.GONE);
            }
        } else
        {
            backButton.setBackgroundResource(com.evnoza.app.agreement.R.drawable.back_button_bg);
        }
        // The group-chat marker shows when the push_group_chat count stored under helpTypeCode is
        // above zero.
        if(getActivity().getSharedPreferences("push_group_chat", Context.MODE_PRIVATE).getInt(AppConstants.helpTypeCode, 0) > 0)
            broadNewsText.setVisibility(View.VISIBLE);
        else
            broadNewsText.setVisibility(View.GONE);
        wishesList.setOnItemClickListener(new FriendListWishItemClickListener(this));
        // Background images are cached in memory and on disk and decoded as RGB_565, which uses 2
        // bytes per pixel instead of 4. They are stretched to exactly fill albumBg.
        imageOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
        ScreenSize.size = LocationHelper.getScreenSize(hostActivity);
        // Index 0 is the width. The result is also stored in the static ScreenSize.size for
        // other users of it.
        int m = ScreenSize.size[0];
        int screenHeight = ScreenSize.size[1];
        // header height follows 60% of the screen width
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, (int)((double)m * 0.59999999999999998D));
        // Width -1 is MATCH_PARENT. For example, a 720 px wide screen gives a 432 px tall header.
        personalLayout.setLayoutParams(layoutparams);

        ZodiacUtil birthday;
        // Fills the header from the locally stored user detail when one exists. Both branches then
        // ask the server for fresh member data through memberHandler.
        UserDetailResult userdetailresult2 = userDao.findUserInfo(AppConstants.helpTypeCode, hostActivity);
        
        if(userdetailresult2 != null)
        {
        	 userInfo = userdetailresult2.getUser();
            userExtra = userdetailresult2.getInfo();
            titleText.setMaxEms(8);
            titleText.setText(userInfo.getName());
            // A sex value of 1 shows the woman icon, and every other value shows the man icon.
            if(userInfo.getSex() == 1)
            {
                sexImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.sex_woman);
            } else
            {
                sexImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.sex_man);
            }
            // The birthday is expected as year-month-day split on "-". For example, "1990-05-21"
            // fills the holder with 1990, 5 and 21 for getAge. A malformed string leaves the age
            // text untouched.
            birthday = new ZodiacUtil();
            String birthday_date = userInfo.getBirthday();
            IntHolder birthday_holder = new IntHolder();
            int age;
            	 if(birthday_date != null)
                 {
            		 try {
            		 birthday_holder.setFirst(Integer.parseInt(birthday_date.split("-")[0]));
                     birthday_holder.setSecond(Integer.parseInt(birthday_date.split("-")[1]));
                     birthday_holder.setThird(Integer.parseInt(birthday_date.split("-")[2]));
                     age = birthday.getAge(hostActivity,birthday_holder);
                     ageText.setText((new StringBuilder(String.valueOf(age))).toString());
            		 }catch (Exception e) {
            			 // malformed birthday: the age is left blank
					}
                 }
            // The sign uses only month and day, for example 5 and 21 from the sample above. A null
            // birthday throws here and is caught by the generic handler, so the sign text stays as
            // it was.
            try
            {
                String birthday_str = ZodiacUtil.getZodiacSign(Integer.parseInt(birthday_date.split("-")[1]), Integer.parseInt(birthday_date.split("-")[2]));
                constellationText.setText(birthday_str);
            }
            catch(NumberFormatException numberformatexception)
            {
                numberformatexception.printStackTrace();
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
            // Appraisal is shown as a percentage, for example 85 becomes "85%".
            favorableText.setText((new StringBuilder(String.valueOf(userInfo.getAppraisal()))).append("%").toString());
            fanText.setText((new StringBuilder(String.valueOf(userInfo.getFansNum()))).toString());
            presentText.setText((new StringBuilder(String.valueOf(userInfo.getSendGift()))).toString());
            likeText.setText((new StringBuilder(String.valueOf(userInfo.getSumApplaud()))).toString());
            View starView = CommonUtils.createStarView(userInfo.getRanking(), hostActivity);
            // createStarView may return null, in which case no star view is added to the ranking
            // row.
            if(starView != null)
            {
                rankingLayout.addView(starView);
            }
            // The voice row is clickable only when a record file exists. The file path is appended
            // to the server base URL, and the length is shown with two quote marks, for example 12
            // becomes "12''".
            if(!TextUtils.isEmpty(userInfo.getRecordFile()))
            {
                playVoiceLayout.setClickable(true);
                playVoiceLayout.setFocusable(true);
                playStateImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.voice_play1);
                voiceUrl = "http://www.appserver.example/" + userInfo.getRecordFile();
                voiceSecondText.setText((new StringBuilder(String.valueOf(userInfo.getRetime()))).append("''").toString());
            } else
            {
                playVoiceLayout.setClickable(false);
                playVoiceLayout.setFocusable(false);
                playStateImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.voice_no1);
            }
            // An oauth value of 1 shows the red badge, and any other value shows the gray one.
            if(userInfo.getOauth() == 1)
            {
                authImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.auth_img_red);
            } else
            {
                authImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.auth_img_gray);
            }
            // VIP levels 1 to 3 each pick a rank image, and any other level hides the image.
            switch(userInfo.getVipLevel())
            {
            case 1: 
                vipLevelImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank1);
                break;

            case 2: 
                vipLevelImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank2);
                break;

            case 3:
                vipLevelImage.setBackgroundResource(com.evnoza.app.agreement.R.drawable.rank3);
                break;

            default:
                vipLevelImage.setVisibility(View.GONE);
                break;
            }
            // Each of the four ranking switches follows the same rule: places 1 to 3 show the row
            // with that number and a fixed title string, and any other value hides the row.
            switch(userInfo.getJxTop())
            {
            case 1: 
                jxRankLayout.setVisibility(View.VISIBLE);
                jxNumText.setText("1");
                jxRankText.setText("\u6D41\u661F\u9996\u5BCC");
                break;

            case 2: 
                jxRankLayout.setVisibility(View.VISIBLE);
                jxNumText.setText("2");
                jxRankText.setText("\u5BCC\u6709\u5929\u4E0B");
                break;

            case 3: 
                jxRankLayout.setVisibility(View.VISIBLE);
                jxNumText.setText("3");
                jxRankText.setText("\u5BCC\u7532\u4E00\u65B9");
                break;

            default:
                jxRankLayout.setVisibility(View.GONE);
                break;
            }

            switch(userInfo.getMxTop())
            {
            case 1: 
                mxRankLayout.setVisibility(View.VISIBLE);
                mxNumText.setText("1");
                mxRankText.setText("\u72EC\u9886\u98CE\u9A9A");
                break;

            case 2: 
                mxRankLayout.setVisibility(View.VISIBLE);
                mxNumText.setText("2");
                mxRankText.setText("\u9B45\u60D1\u5929\u6210");
                break;

            case 3: 
                mxRankLayout.setVisibility(View.VISIBLE);
                mxNumText.setText("3");
                mxRankText.setText("\u56FD\u8272\u5929\u9999");
                break;

            default:
                mxRankLayout.setVisibility(View.GONE);
                break;
            }
            switch(userInfo.getXyTop())
            {
            case 1: 
                xyRankLayout.setVisibility(View.VISIBLE);
                xyNumText.setText("1");
                xyRankText.setText("\u5929\u4F7F\u4E00\u65CF");
                break;

            case 2: 
                xyRankLayout.setVisibility(View.VISIBLE);
                xyNumText.setText("2");
                xyRankText.setText("\u7CBE\u7075\u4E00\u65CF");
                break;

            case 3: 
                xyRankLayout.setVisibility(View.VISIBLE);
                xyNumText.setText("3");
                xyRankText.setText("\u4F7F\u8005\u4E00\u65CF");
                break;

            default:
                xyRankLayout.setVisibility(View.GONE);
                break;
            }
            switch(userInfo.getXxTop())
            {
            case 1: 
                xxRankLayout.setVisibility(View.VISIBLE);
                xxNumText.setText("1");
                xxRankText.setText("\u6700\u4F73\u65B0\u79C0");
                break;

            case 2: 
                xxRankLayout.setVisibility(View.VISIBLE);
                xxNumText.setText("2");
                xxRankText.setText("\u95EA\u4EAE\u65B0\u661F");
                break;

            case 3: 
                xxRankLayout.setVisibility(View.VISIBLE);
                xxNumText.setText("3");
                xxRankText.setText("\u5D2D\u9732\u5934\u89D2");
                break;

            default:
                xxRankLayout.setVisibility(View.GONE);
                break;
            }
            // A signature made only of whitespace hides the block. A non-empty one is shown
            // untrimmed.
            if(!TextUtils.isEmpty(userInfo.getSignature().trim()))
            {
                signatureLayout.setVisibility(View.VISIBLE);
                signatureText.setText(userInfo.getSignature());
            } else
            {
                signatureLayout.setVisibility(View.GONE);
            }
            // The avatar loads without imageOptions, so it uses the loader's default options. With
            // no head icon, it keeps whatever the layout or an earlier crop set.
            if(!TextUtils.isEmpty(userInfo.getHeadIco()))
            {
                String s = "http://www.appserver.example/" + userInfo.getHeadIco();
                imageLoader.displayImage(s, avatarImage);
            }
            if(!TextUtils.isEmpty(userInfo.getHeadBac()))
            {
                String s1 = "http://www.appserver.example/" + userInfo.getHeadBac();
                imageLoader.displayImage(s1, albumBg, imageOptions);
            } else
            {
                imageLoader.displayImage("drawable://2130837784", albumBg, imageOptions);
            }
            // The DAO result replaces the field. When it is null, the adapter keeps its earlier
            // empty list and the wishes block keeps its layout visibility.
            wishes = wishDao.queryWishesByUser(AppConstants.helpTypeCode, hostActivity);
            if(wishes != null)
            {
                wishesLayout.setVisibility(View.VISIBLE);
                wishAdapter.setWishes(wishes);
                wishAdapter.notifyDataSetChanged();
            }

            GiftOrderData giftdata = new GiftOrderData();
            giftdata.setUserId(AppConstants.helpTypeCode);
            giftdata.setUserNick(AppConstants.helpTypeCode);
            RequestTask findmember = new RequestTask(hostActivity, memberHandler, giftdata, "http://www.appserver.example/app.php/User/find_member", 40);

            RequestMonitor.getInstance().submit(findmember, 1);
        } else
        {
            GiftOrderData giftdata1 = new GiftOrderData();
            giftdata1.setUserId(AppConstants.helpTypeCode);
            giftdata1.setUserNick(AppConstants.helpTypeCode);
            RequestTask findmember1 = new RequestTask(hostActivity, memberHandler, giftdata1, "http://www.appserver.example/app.php/User/find_member", 40);

            RequestMonitor.getInstance().submit(findmember1, 1);
        }
        // Hides any keyboard still open against the signature editor's window when the screen
        // first appears.
        InputMethodManager inputmanager = (InputMethodManager)hostActivity.getSystemService("input_method");
        inputmanager.hideSoftInputFromWindow(signatureEdit.getWindowToken(), 0);
    }

    /**
     * Only backType is restored, with the same default of 2 used for the fragment arguments.
     */
    @Override
    public void onRestoreState(Bundle bundle)
    {
        if(bundle != null)
        {
            backType = bundle.getInt("backType", 2);
        }
    }

    /**
     * These fields are initialized when the instance is built, before any lifecycle callback, so
     * they are set before onActivityCreated uses them despite appearing at the end of the class.
     */
    private Handler memberHandler = new UserInfoHandler(this);
    View.OnClickListener clickListener = new FriendListClickListener(this);
    /**
     * Handler given this fragment, with no other use in this class.
     */
    Handler callbackHandler = new FriendListVoiceStateHandler(this);
    /**
     * Handler given this fragment, with no other use in this class.
     */
    private Handler pickHandler = new FriendListLoadingDialogHandler(this);
    private ImageView trendsImage;
    private TextView trendsTime;
    private TextView trendsText;//话题内容
    private TextView dateText;  //时间
    private TextView commentText;

		
}
