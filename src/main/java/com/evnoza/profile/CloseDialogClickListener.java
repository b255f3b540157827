/*
 * Dismisses the photo picker dialog it was built with when the close button is tapped; the owner
 * reference is stored but not used here.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener{
	final PersonalPhotoFragment owner;
	private final AlertDialog dialog;
    
    CloseDialogClickListener(PersonalPhotoFragment owner, AlertDialog d){
    	this.owner = owner;
    	this.dialog = d;
    }
    
	@Override
	public void onClick(View v) {
	
	       
         dialog.dismiss();

	}
	}
