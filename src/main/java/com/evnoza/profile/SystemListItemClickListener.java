package com.evnoza.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.ranking.MissionFragment;
import com.dorvefen.slidingmenu.ranking.WishFragment;

class SystemListItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterFragment host;

    SystemListItemClickListener(MessageCenterFragment instance) {
        this.host = instance;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
 

    	Object[] object = (Object[])(host.systemMessages.get(i));
    	String status = (String)object[5];
    	if ("frist_login".equals(status)) {
			
    		Bundle bundle = new Bundle();
	        bundle.putInt("viewId", R.id.message_list_viwe_frames);
			ProfileFragment fragment = new ProfileFragment();
	        android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment, AppConstants.typeCode7);
	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
		} else if ("status6".equals(status)) {
			
			Bundle bundle = new Bundle();
	        bundle.putString("uid", (String)object[8]);
			bundle.putInt("viewId", R.id.message_list_viwe_frames);
			PersonalProfileFragment fragment = new PersonalProfileFragment();
	        android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment, AppConstants.typeCode3);
	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
			
		}else if ("status5".equals(status)) {
			if ((((String)object[7]).equals("yes"))) {
				
			} else if (((String)object[7]).equals("no")) {
				
				Bundle bundle = new Bundle();
		        bundle.putInt("viewId", R.id.message_list_viwe_frames);
				ProfileFragment fragment = new ProfileFragment();
		        android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
		        fragment.setArguments(bundle);
		        transaction.add(R.id.message_list_viwe_frames, fragment, AppConstants.typeCode7);
		        transaction.addToBackStack((String) null);
		        transaction.commit();
		        
		        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
			}
		}else if ("frist_task".equals(status)) {
			
		
			Bundle bundle = new Bundle();
	        bundle.putInt("viewId", R.id.message_list_viwe_frames);
	        bundle.putInt("backType", 2);
			MissionFragment fragment = new MissionFragment();
	        android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment);
	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
		}else if ("frist_wish".equals(status)) {
			
			
			Bundle bundle = new Bundle();
	        bundle.putString("wishtype", "2");
			WishFragment fragment = new WishFragment();
	        android.support.v4.app.FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
	        fragment.setArguments(bundle);
	        transaction.add(R.id.message_list_viwe_frames, fragment);
	        transaction.addToBackStack((String) null);
	        transaction.commit();
	        
	        ((SlidingActivity)host.getActivity()).currentFragment.fragments.add(fragment);
		}
 
    	
    }
}
