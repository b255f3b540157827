/*
 * Listens for the photo update broadcast while PersonalPhotoFragment keeps it registered, and
 * tracks how many uploads remain.
 */
package com.evnoza.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.photoservice.UpLoadService;
import com.evnoza.uitl.AppConstants;

class PhotoUpdateReceiver extends BroadcastReceiver {
	final PersonalPhotoFragment owner;

	PhotoUpdateReceiver(PersonalPhotoFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断是否为照片更新广播
		if ("hnz.intent.photo.update".equals(intent.getAction())) {
			int temp = intent.getIntExtra("update", -1);
			String tempPath = intent.getStringExtra("path");
			// The broadcast count replaces the fragment's uploadCount. A missing extra reads as 0,
			// which counts as finished.
			int size = intent.getIntExtra("count",0);
			owner.uploadCount = size;
			// When nothing is left to upload, the upload service is stopped and the album list is
			// requested again, with the reply going to the fragment's albumListHandler.
			if(owner.uploadCount==0){
				Intent intent1 = new Intent(owner.getActivity(), UpLoadService.class);
				owner.getActivity().stopService(intent1);
				GiftOrderData gorder = new GiftOrderData();
				gorder.setUserId(AppConstants.helpTypeCode);
		    	RequestTask packet = new RequestTask(owner.activity,  owner.albumListHandler , gorder,        "http://www.albumhost.example/app.php/User/lists_albums",5);
		    	RequestMonitor.getInstance().submit(packet, 1);
		    	
			}
		}
	}

}
