package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.HomeTable;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.adapter.LeftListAdapter;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import hnz.wheel.widget.CircularImage;

import java.util.HashMap;

/**
 * Left sliding menu: shows the user's name, avatar, VIP crown, honour and auth badges, and the
 * menu list with unread counts, and stores the logged-in user's data.
 */
public class LeftMenuFragment extends BaseFragment
{
	Activity activity;
	LeftListAdapter menuAdapter;
	ListView leftListView;
	ImageView settingImage;	
	ImageView vipImage;
	ImageView authImage;	
	TextView honourNameText;	
	LinearLayout vipLayout;
	LinearLayout honourLayout;
	LinearLayout leftLayout;
	private TextView appNameText;
	private LinearLayout titleLayout;
	private TextView signatureText;
	private CircularImage avatarImage;
	private DisplayImageOptions imageOptions;
	private Display display;
	private Handler handler = new Handler();
	private Handler loginHandler = new MessageHandler(this);	
	/**
	 * Nine backgrounds, one per menu entry, handed to LeftListAdapter in this order.
	 */
	private int[] backgroundIds = 
		{R.drawable.yuehuilistback,R.drawable.leavemessagelistback,
		 R.drawable.messagelistback,R.drawable.friendlistback,R.drawable.rankinglistback,
		 R.drawable.missionlistback,R.drawable.shoplistback,R.drawable.goldlistback,
		 R.drawable.shouyelistback};
	
    String userId;
	
	/**
	 * User, system and chat counts are summed as the first value; the group-chat count under
	 * helpTypeCode is the second.
	 */
	final void updatePushBadges()
	{
		SharedPreferences preferences = getActivity().getSharedPreferences("push_number_name", Activity.MODE_PRIVATE);
		int messageCount = preferences.getInt(userId + "push_message_user",0); 
		int systemCount = preferences.getInt(userId + "push_message_system", 0);
		int chatCount = preferences.getInt("push_chat", 0);
		int yuebaCount = getActivity().getSharedPreferences("push_group_chat", Activity.MODE_PRIVATE).getInt(AppConstants.helpTypeCode, 0);
		((SlidingActivity)getActivity()).slideListener.onRangeChanged(messageCount + systemCount + chatCount,yuebaCount);
	}
	
	BroadcastReceiver messageReceiver = new RedPointReceiver(this);
	
	@Override
	public void onDestroy()
	{
		// Pairs with the registerReceiver call further down; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(messageReceiver);
		super.onDestroy();
	}
	AdapterView.OnItemClickListener itemClickListener = 
			new MenuItemClickListener(this);	
	
	
	// map keys: id, head_ico 头像, vip_level vip等级, oauth 实名认证, ranking 荣誉榜编号
	void bindUserInfo(HashMap<String,String> map)
	{
		// A null map leaves the menu unchanged and stores nothing.
		if(map == null)return;
		String id = map.get("id");
		// Avatar URL is the host plus head_ico, used only when head_ico is non-empty.
		String model = "http://www.app.example/" + map.get("head_ico");
		// vip_level, ranking and oauth must be integer strings; null or other text makes parseInt
		// throw NumberFormatException before anything is saved.
		String vipLevel = map.get("vip_level");		
		String oauth = map.get("oauth");
		String userName = map.get("name");
		String ranking  = map.get("ranking");
		String signature = map.get("signature");
		appNameText.setText(userName);		
		signatureText.setText(signature);
		if(!TextUtils.isEmpty(map.get("head_ico")))
		{
			AppConstants.pendingTimeSlot = model;
			imageLoader.displayImage(model,avatarImage,imageOptions);
		}
		//----------switch vip level-----------
		switch(Integer.parseInt(vipLevel))
		{
		    // Levels outside 0 to 3 leave the crown as it was.
		    case 0:
		    	vipLayout.setVisibility(View.GONE);
		    	break;
		    case 1:
		    	vipLayout.setVisibility(View.VISIBLE);
		    	vipImage.setBackgroundResource(R.drawable.crown1);
		    	break;
		    case 2:
		    	vipLayout.setVisibility(View.VISIBLE);
		    	vipImage.setBackgroundResource(R.drawable.crown2);		    	
		    	break;
		    case 3:
		    	vipLayout.setVisibility(View.VISIBLE);
		    	vipImage.setBackgroundResource(R.drawable.crown3);		    	
		        break;
		}
		//switch honour name
		switch(Integer.parseInt(ranking))
		{
			// Rankings outside 0 to 4 leave the honour line as it was.
			case 0:
				honourLayout.setVisibility(View.GONE);
			    break;
			case 1:
				honourLayout.setVisibility(View.VISIBLE);
				honourNameText.setText(R.string.venus_ranking_one);
				break;
			case 2:
				honourLayout.setVisibility(View.VISIBLE);
				honourNameText.setText(R.string.pop_ranking_one);
				break;
			case 3:
				honourLayout.setVisibility(View.VISIBLE);
				honourNameText.setText(R.string.wish_ranking_one);
				break;
			case 4:
				honourLayout.setVisibility(View.VISIBLE);
				honourNameText.setText(R.string.newstart_ranking_one);
				break;
		}
      //switch oauth
		switch(Integer.parseInt(oauth))
		{
		   // Values other than 0 and 1 keep the current auth image.
		   case 0:
			   authImage.setBackgroundResource(R.drawable.auth_img_gray);
			   break;
		   case 1:
			   authImage.setBackgroundResource(R.drawable.auth_img_red);
			   break;
		}
		
		//存储登录信息
		SharedPreferences preferences = getActivity().getSharedPreferences("LOGIN_INFO",Activity.MODE_PRIVATE);
	
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("user", id);
		editor.putString("password","111111");
		editor.putString("name",userName);
		editor.putString("userhead", map.get("head_ico"));
		editor.putString("userhead_mic", map.get("mi_ico"));
		editor.putString("vip_level", map.get("vip_level"));
		editor.putString("oauth", map.get("oauth"));
		editor.putString("ranking", map.get("ranking"));
		
		// commit writes synchronously before the database step below.
		editor.commit();
		
		//存储个人资料
		HomeTable ht = AppDbHelper.getHomeTable();
		// Every HomeTable column is copied from the map; keys the map lacks are put as null.
		String[] columns = ht.getColumns();
		
		ContentValues values = new ContentValues();
		for(int i = 0; i < columns.length; i++)
		{
			values.put(columns[i], map.get(columns[i]));
		}		
		
		// The row is upserted only when idColumn2 has a non-empty value.
		if(map.get(HomeTable.idColumn2) != null && !map.get(HomeTable.idColumn2).equals(""))
		{
			if(values != null)
			{
				ht.upsert(values,HomeTable.idColumn2 + "=?",
						map.get(HomeTable.idColumn2));
			}
		}
		
		
	}
	
	public void loadMemberInfo()
	{
			  // The reply goes to loginHandler with request code 62.
			  RequestTask reqTask = new RequestTask(activity,loginHandler,AppConstants.helpTypeCode,
                      "http://www.app.example/app.php/User/mi_member",
         		      62);  
                
                RequestMonitor.getInstance().submit(reqTask,
     		                                    1);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.left, null);		
		leftLayout = (LinearLayout)rootView.findViewById(R.id.leftlayouts);
		titleLayout = (LinearLayout)rootView.findViewById(R.id.leftmenu_titleLayout);	
		appNameText = (TextView)rootView.findViewById(R.id.appNameTextView);		
        vipLayout = (LinearLayout)rootView.findViewById(R.id.viplayout);
        vipImage = (ImageView)rootView.findViewById(R.id.vipimg);
        honourLayout = (LinearLayout)rootView.findViewById(R.id.honourlayout);
      
        honourNameText = (TextView)rootView.findViewById(R.id.honournametext);
        authImage = (ImageView)rootView.findViewById(R.id.authimg);
        avatarImage = (CircularImage)rootView.findViewById(R.id.friend_img);
		leftListView = (ListView)rootView.findViewById(R.id.leftlistview);	
		settingImage = (ImageView)rootView.findViewById(R.id.settinglistview);
		signatureText = (TextView)rootView.findViewById(R.id.names);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
	    display = getActivity().getWindowManager().getDefaultDisplay();
		// Menu width is four fifths of the screen, dividing first: 1080 / 5 * 4 = 864, and 1079
		// gives 215 * 4 = 860.
		int width = display.getWidth()/5 * 4;
		ViewGroup.LayoutParams params = leftLayout.getLayoutParams();
			
		params.width = width;
		leftLayout.setLayoutParams(params);
		// Other code reads this width from AppConstants.counterOne.
		AppConstants.counterOne = width;//设置左边菜单主菜单的宽度
		((SlidingActivity)getActivity()).switchFragment(AppConstants.typeCode11);		
		
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();	
		SharedPreferences preferences = 
				activity.getSharedPreferences("LOGIN_INFO",Activity.MODE_PRIVATE);
        // Empty string when no user is stored, so the badge keys below become the bare names.
        userId = preferences.getString("user", "");
		menuAdapter = 	new LeftListAdapter(activity,backgroundIds);	
        
	    // Undone by the unregisterReceiver override above.
	    getActivity().registerReceiver(messageReceiver,new IntentFilter("com.yueba.message_red_point"));
	    SharedPreferences preferenceBottom = getActivity().getSharedPreferences("push_number_name", Activity.MODE_PRIVATE);
	    // Message and system counts use userId-prefixed keys; the chat count below does not.
	    int messageCount = preferenceBottom.getInt(userId + "push_message_user",0); 
	    int systemCount = preferenceBottom.getInt(userId + "push_message_system", 0);	  
	    // A sum of zero or less sets the badge to 0.
	    if(messageCount+systemCount > 0)
		{
	        menuAdapter.setBottomBadgeCount((messageCount + systemCount));		
		}
	    else
	    {
	    	menuAdapter.setBottomBadgeCount(0);	
	    }	    
	    
	    int chatCount = preferenceBottom.getInt("push_chat", 0);
		if(chatCount > 0)
		{
			 menuAdapter.setTopBadgeCount(chatCount);			
		}
		else
		{
			 menuAdapter.setTopBadgeCount(0);
		}
	    
	    
	    leftListView.setAdapter(menuAdapter);//绑定菜单项目
	   
        leftListView.setOnItemClickListener(itemClickListener);
       
       
        // ReloadRunnable runs 1000 ms after setup.
        handler.postDelayed(new ReloadRunnable(this),
        		            1000);
       
        titleLayout.setOnClickListener(new SwitchToFirstListener(this));
        settingImage.setOnClickListener(new SwitchToSecondListener(this));
	}
	
}
