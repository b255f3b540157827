/*
 * Uploads the compressed photo to the album, then asks for the album list again. onPreExecute
 * sends message 1 to the fragment's progress handler. doInBackground posts the file with a form
 * holding the user id and a time-based key. onPostExecute sends message 2, then either shows a
 * failure toast or submits a list request whose reply goes to albumListHandler.
 * compressedPhotoPath is read on the worker thread, so it must be set before execute.
 */
package com.evnoza.profile;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.photoservice.UpLoadService;
import com.evnoza.uitl.AppConstants;
import com.evnoza.vip.model.GiftOrderData;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the photo just taken (compressedPhotoPath) to the album, like UploadTask does for the
 * gallery pictures, then lists the album again.
 */
class AlbumUploadTask extends AsyncTask<Object, Integer, Integer> {
	final PersonalPhotoFragment owner;

	AlbumUploadTask(PersonalPhotoFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.progressHandler.sendEmptyMessage(1);
	}

	@Override
	protected Integer doInBackground(Object... params) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("id", AppConstants.helpTypeCode);
		// The key is the md5 of the current milliseconds followed by the id, so it changes with
		// every call: 1000 ms and id "7" hash the text "10007".
		form.put("key", UpLoadService.md5(System.currentTimeMillis() + AppConstants.helpTypeCode));
		return PersonalPhotoFragment.uploadPhoto(form, owner.compressedPhotoPath,
				"https://www.photoapp.example/app.php/User/add_albums_key");
	}

	@Override
	protected void onPostExecute(Integer result) {
		owner.progressHandler.sendEmptyMessage(2);
		// Any result other than 0 from uploadPhoto counts as a failure, and no list request
		// follows.
		if (result != 0) {
			Toast.makeText(owner.activity, "上传失败", Toast.LENGTH_SHORT).show();
			return;
		}
		GiftOrderData order = new GiftOrderData();
		order.setUserId(AppConstants.helpTypeCode);
		RequestTask request = new RequestTask(owner.activity, owner.albumListHandler, order,
				"http://www.albumhost.example/app.php/User/lists_albums", 5);
		// Reached only after a successful upload; what is done with the reply is up to
		// albumListHandler.
		RequestMonitor.getInstance().submit(request, 1);
	}
}
