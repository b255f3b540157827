/*
 * Opens the gallery image list for a result and then dismisses the picker dialog.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evnoza.shower.activity.ImageListView;

class PickImageClickListener implements View.OnClickListener{
	final PersonalPhotoFragment owner;
	private final AlertDialog dialog;
    
    PickImageClickListener(PersonalPhotoFragment owner, AlertDialog d){
    	this.owner = owner;
    	this.dialog = d;
    }
    
	@Override
	public void onClick(View v) {
	
		Intent intent = new Intent(owner.getActivity(),ImageListView.class); 
		// Request code 0 matches the selection branch in PersonalPhotoFragment.onActivityResult,
		// which reads the chosen paths from the "data" extra.
		owner.getActivity().startActivityForResult(intent, 0); 
       
        dialog.dismiss();

	}
	}
