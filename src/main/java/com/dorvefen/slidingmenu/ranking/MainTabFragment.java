package com.dorvefen.slidingmenu.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.dorvefen.dodowaterfall.SlideAnimator;
import com.dorvefen.dodowaterfall.WishImageView;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.ArrayList;

public class MainTabFragment extends BaseFragment {
    private LinearLayout bossLayout;
    private Button backButton;
    Animation rotateAnimation;
    private Button goButton;
    AnimationSet showBottomAnim;
    AnimationSet showTopAnim;
    AnimationSet hideBottomAnim;
    AnimationSet hideTopAnim;
    RelativeLayout headLayout;
    float wishMoveDistance;
    private LinearLayout backgroundLayout;
    boolean wishPanelOpen;
    TextView allNewsText;
    ImageView cursor;
    int cursorWidth;
    int cursorOffset;
    int currentTab;
    ImageView referToImage;
    TextView newsTab;
    RelativeLayout wishLayout;
    private TextView titleText;
    RelativeLayout bottomLayout;
    Button mainButton;
    LinearLayout topLayout;
    LinearLayout tabHeaderLayout;
    TextView identicalCityTab;
    TextView popularityTab;
    ViewPager pager;
    private ArrayList tabs;
    private boolean firstTabPending;
    private boolean secondTabPending;
    private boolean secondTabSelectPending;
    int animationDuration;
    private boolean bottomShown;
    private boolean topShown;
    Display display;
    int tabWidth;
    int screenWidth;
    BroadcastReceiver pushReceiver;
    private Handler messageHandler;
    WaterfallFragment secondTab;
    WishWaterfallFragment firstTab;
    CityWishWaterfallFragment thirdTab;
    String userId;

    @Override
    public void onPauseState()
    {
        firstTabPending = true;
        secondTabPending = true;
        secondTabSelectPending = true;
        pager.setCurrentItem(0);
        onTabSelected(0);
    }

    @Override
    public void onStopState() {
        firstTab.onStopState();
        if (isFirstPage()) {
            ((SlidingActivity)getActivity()).slidingMenu.setMenuEnabled(true, false);
           
        } else {
            ((SlidingActivity)getActivity()).slidingMenu.setMenuEnabled(false, false);
        }
       
    }

    public void toggleWishPanel()
    {
        if(wishPanelOpen)
        {
        	SlideAnimator.slideBack(wishLayout, 300, wishMoveDistance);
            mainButton.startAnimation(createRotateAnimation(0.0F, 0.5F, 0.5F));
            wishPanelOpen = !wishPanelOpen;
        }
       
    }

    protected Animation createRotateAnimation(float float1, float float2, float float3)
    {
        rotateAnimation = new RotateAnimation(0, float1, Animation.RELATIVE_TO_SELF, float2, Animation.RELATIVE_TO_SELF, float3);
        rotateAnimation.setAnimationListener(new RotateEndListener(this));
        return rotateAnimation;
    }

    // Resets the tabs flagged by onPauseState once their page is selected.
    void onTabSelected(int i) {
        switch (i) {
            case 0:
                if(firstTabPending)
                {
                    firstTab.onPauseState();
                    firstTabPending = false;
                }
                if(secondTabPending)
                {
                    secondTab.onPauseState();
                    secondTabPending = false;
                }
                break;
            case 1:
                if(secondTabSelectPending)
                {
                    secondTab.onPauseState();
                    secondTabSelectPending = false;
                }
                break;
            default:
                break;
        }
    }

    public boolean isFirstPage()
    {
        return pager.getCurrentItem() == 0;
    }

    public boolean isLastPage()
    {
        return pager.getCurrentItem() == tabs.size() - 1;
    }

    private void initTopAnimations()
    {
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 100F);
        
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(600L);
        hideBottomAnim = new AnimationSet(true);
        hideBottomAnim.addAnimation(translateanimation);
        hideBottomAnim.setAnimationListener(new BottomHideListener(this));
        TranslateAnimation translateanimation1 = new TranslateAnimation(0.0F, 0.0F, 100F, 0.0F);
        
        translateanimation1.setFillAfter(true);
        translateanimation1.setDuration(600L);
        showBottomAnim = new AnimationSet(true);
        showBottomAnim.addAnimation(translateanimation1);
        showBottomAnim.setAnimationListener(new BottomShowListener(this));
    }

    private void initBottomAnimations()
    {
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -300F);
        
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(600L);
        hideTopAnim = new AnimationSet(true);
        hideTopAnim.addAnimation(translateanimation);
        hideTopAnim.setAnimationListener(new TopHideListener(this));
        TranslateAnimation translateanimation1 = new TranslateAnimation(0.0F, 0.0F, -300F, 0.0F);
        
        translateanimation1.setFillAfter(true);
        translateanimation1.setDuration(600L);
        showTopAnim = new AnimationSet(true);
        showTopAnim.addAnimation(translateanimation1);
        showTopAnim.setAnimationListener(new TopShowListener(this));
    }

    public int dipToPixels(Context context, float f)
    {
        return (int)(f / 1.5 + 0.5F);
    }

    public MainTabFragment()
    {
        tabs = new ArrayList();
        cursorOffset = 0;
        currentTab = 0;
        firstTabPending = false;
        secondTabPending = false;
        secondTabSelectPending = false;
        animationDuration = 300;
        bottomShown = true;
        topShown = true;
        display = null;
        tabWidth = 0;
        pushReceiver = new PushRedPointReceiver(this);
        messageHandler = new CountHandler(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
    	View view = layoutinflater.inflate(R.layout.view_pager1, null);
        backButton = (Button)view.findViewById(R.id.back);
        backButton.setBackgroundResource(R.drawable.back_home);
        goButton = (Button)view.findViewById(R.id.go);
        titleText = (TextView)view.findViewById(R.id.top_title);
        titleText.setText("约吧");
        allNewsText = (TextView)view.findViewById(R.id.all_news);
        pager = (ViewPager)view.findViewById(R.id.pager);
        cursor = (ImageView)view.findViewById(R.id.cursor);
        newsTab = (TextView)view.findViewById(R.id.newstext);
        popularityTab = (TextView)view.findViewById(R.id.popularity);
        identicalCityTab = (TextView)view.findViewById(R.id.identicalcity);
        mainButton = (Button)view.findViewById(R.id.main);
        backgroundLayout = (LinearLayout)view.findViewById(R.id.backround1);
        bossLayout = (LinearLayout)view.findViewById(R.id.boss);
        bottomLayout = (RelativeLayout)view.findViewById(R.id.bottomlayout);
        headLayout = (RelativeLayout)view.findViewById(R.id.head_layout);
        topLayout = (LinearLayout)view.findViewById(R.id.toplayout7);
        tabHeaderLayout = (LinearLayout)view.findViewById(R.id.tttttttt);
        referToImage = (ImageView)view.findViewById(R.id.refer_to);
        wishLayout = (RelativeLayout)view.findViewById(R.id.rellayout1);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        userId = getActivity().getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("user", "");
        int i = View.MeasureSpec.makeMeasureSpec(0, 0);
        int j = View.MeasureSpec.makeMeasureSpec(0, 0);
        display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        tabWidth = screenWidth / 3;
        topLayout.measure(i, j);
        int k = topLayout.getMeasuredHeight();
        int l = topLayout.getMeasuredWidth();
        android.view.ViewGroup.LayoutParams layoutparams = tabHeaderLayout.getLayoutParams();
        layoutparams.height = k;
        tabHeaderLayout.setLayoutParams(layoutparams);
        
        bottomShown = true;
        topShown = true;
        firstTab = new WishWaterfallFragment();
        secondTab = new WaterfallFragment();
        thirdTab = new CityWishWaterfallFragment();
        tabs.add(firstTab);
        tabs.add(secondTab);
        tabs.add(thirdTab);
        initTopAnimations();
        initBottomAnimations();
        pager.setAdapter(new WishPagerAdapter(this, getFragmentManager(), tabs));
        pager.setOnPageChangeListener(new MainTabPageChangeListener(this));
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        
        display.getMetrics(displaymetrics);
         int i2 = displaymetrics.widthPixels;
         cursorOffset = (i2 / 3 - cursorWidth) / 3;
         Matrix matrix = new Matrix();
         matrix.postTranslate(i2, 0.0F);
        cursor.setImageMatrix(matrix);
        mainButton.setOnClickListener(new WishMenuToggleListener(this));
        bossLayout.setOnClickListener(new WishMenuToggleListener(this));
        
        newsTab.setOnClickListener(new WishTabClickListener(this, 0));
        popularityTab.setOnClickListener(new WishTabClickListener(this, 1));
        identicalCityTab.setOnClickListener(new WishTabClickListener(this, 2));
        backgroundLayout.setOnClickListener(new WishButtonClickListener(this));
        firstTab.setListener(this);
        secondTab.setListener(this);
        thirdTab.setListener(this);
        getActivity().registerReceiver(pushReceiver, new IntentFilter("com.yueba.message_red_point"));
    	  SharedPreferences sharedPreferences = getActivity().getSharedPreferences("push_number_name", Context.MODE_PRIVATE);
         int j2 = sharedPreferences.getInt((new StringBuilder()).append(userId).append("push_message_user").toString(), 0);
         int k2 = sharedPreferences.getInt((new StringBuilder()).append(userId).append("push_message_system").toString(), 0);
         int l2 = sharedPreferences.getInt("push_chat", 0);
         if (j2 + k2 + l2 > 0) {
        	 allNewsText.setVisibility(View.VISIBLE);
        	 allNewsText.setText((new StringBuilder()).append(j2 + k2 + l2).toString());
        	} else {
        	 allNewsText.setVisibility(View.GONE);
        	}
        	newsTab.setTextColor(getResources().getColor(R.color.white));
        	backButton.setOnClickListener(new SettingsClickListener(this));
        	goButton.setOnClickListener(new MainTabRightMenuClickListener(this));
             for (int i3 = 0; i3 < wishLayout.getChildCount(); i3++) {
            	WishImageView imageview = (WishImageView)wishLayout.getChildAt(i3);
            	imageview.setTag(i3);
            	imageview.setOnClickListener(new WishTypeClickListener(this));
            	}
    }

    @Override
    public void onDestroy()
    {
        getActivity().unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    public void toggleTopBar(int i)
    {
        if(i == 1)
        {
        	topShown = true;
            if(bottomShown)
            {
                bottomShown = false;
                bottomLayout.clearAnimation();
                bottomLayout.startAnimation(hideBottomAnim);
                topLayout.clearAnimation();
                topLayout.startAnimation(hideTopAnim);
                headLayout.setVisibility(View.GONE);
            }
           
        } else
        {
            bottomShown = true;
            if(topShown)
            {
                topShown = false;
                bottomLayout.clearAnimation();
                bottomLayout.startAnimation(showBottomAnim);
                topLayout.clearAnimation();
                topLayout.startAnimation(showTopAnim);
            }
        }
    }

}
