package com.evnoza.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class MessageListItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterFragment host;

    MessageListItemClickListener(MessageCenterFragment messageCenter) {
        this.host = messageCenter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
 
    	Object[] row = (Object[])host.peopleMessages.get(position);
    	String status = (String)row[5];
    	if ("status1".equals(status)) {
			
    	} else if ("status2".equals(status)) {
    		Bundle bundle = new Bundle();
    		bundle.putString("uid", AppConstants.helpTypeCode);
    		bundle.putString("wishId", (String)row[8]);
			bundle.putInt("viewId", R.id.message_list_viwe_frames);
			bundle.putInt("from", 1);
			WishDetailFragment fragment = new WishDetailFragment();
	        android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment);
	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
			
		}else if ("status3".equals(status)) {
			
			Bundle bundle = new Bundle();
			bundle.putString("uid", AppConstants.helpTypeCode);
			bundle.putString("wishId", ((String)row[8]).split(",")[1]);
			bundle.putInt("viewId", R.id.message_list_viwe_frames);
			bundle.putInt("from", 1);
			WishDetailFragment fragment = new WishDetailFragment();
			android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment);
	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
		}else if ("status4".equals(status)) {
			
			Bundle bundle = new Bundle();
			bundle.putString("uid", AppConstants.helpTypeCode);
			bundle.putString("wishId", (String)row[8]);
			bundle.putInt("viewId", R.id.message_list_viwe_frames);
			bundle.putInt("from", 1);
			WishDetailFragment fragment = new WishDetailFragment();
			android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment);
	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
		}else if ("status31".equals(status)) {
			
			Bundle bundle = new Bundle();
			bundle.putString("uid", AppConstants.helpTypeCode);
			bundle.putString("wishId", (String)row[8]);
			bundle.putInt("viewId", R.id.message_list_viwe_frames);
			bundle.putInt("from", 1);
			WishDetailFragment fragment = new WishDetailFragment();
			android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment);
	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
		}
		else if ("status6".equals(status)) {
			
			Bundle bundle = new Bundle();
			bundle.putInt("index", 1);
			bundle.putInt("viewId", R.id.message_list_viwe_frames);
			bundle.putString("uid", (String)row[2]);
			ChooseGiftFragment fragment = new ChooseGiftFragment();
			android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment);
	        

	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
			
		}else if ("status70".equals(status)) {
			
			Intent intent = new Intent("com.yueba.room_alt_refresh");
			((SlidingActivity) host.getActivity()).sendBroadcast(intent);
			((SlidingActivity)host.getActivity()).clearUnreadBadge();
			 
		}else {
			Bundle bundle = new Bundle();
	        bundle.putString("uid", (String)row[2]);
			bundle.putInt("viewId", R.id.message_list_viwe_frames);
			PersonalProfileFragment fragment = new PersonalProfileFragment();
	        android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment, AppConstants.typeCode3);
	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
		}
 
 
    }
    
}
