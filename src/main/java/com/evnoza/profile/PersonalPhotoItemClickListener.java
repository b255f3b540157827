/*
 * Handles taps on the PersonalPhotoFragment photo grid. Position 0 opens the photo picker. Any
 * other position opens PhotoGalleryFragment over owner.viewId, starting at the tapped photo.
 * Nothing happens while the sliding activity's right view is shown.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.ArrayList;

class PersonalPhotoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final PersonalPhotoFragment owner;

	PersonalPhotoItemClickListener(PersonalPhotoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if(!((SlidingActivity)owner.getActivity()).isRightViewShown()){
			if(position ==0){
				owner.showPhotoPickerDialog();
			}else{
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("list",(ArrayList)owner.albums);
			bundle.putInt("viewId", owner.viewId);
			// Cell 0 is the picker, so grid position 3 maps to albums index 2.
			bundle.putInt("position", position-1);
			bundle.putInt("from", 1); 
			PhotoGalleryFragment fragment = new PhotoGalleryFragment();
			FragmentTransaction fm = owner.getFragmentManager().beginTransaction();
			fragment.setArguments(bundle);
			fm.add(owner.viewId, fragment);
			// The back-stack entry lets Back return to the grid. The gallery is also added to the
			// activity's own fragment list.
			fm.addToBackStack((String) null);
			fm.commit();
			((SlidingActivity)owner.getActivity()).currentFragment.fragments.add(fragment);
		}
		}
	}

}
