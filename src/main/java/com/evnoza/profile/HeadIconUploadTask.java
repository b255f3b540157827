/*
 * Uploads the chosen avatar image in the background, then reports the outcome on the UI thread.
 * doInBackground posts the fragment's faceBitmap and faceImagePath with the user id to the
 * head-icon endpoint. onPostExecute shows a toast, and on success it clears those fields and
 * reloads the left menu's member info. onPreExecute schedules UploadProgressRunnable, which calls
 * back through publishUploadProgress.
 */
package com.evnoza.profile;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;
import java.util.Map;

//上传头像后异步更新
class HeadIconUploadTask extends AsyncTask<Object, Integer, Integer>{
    
	    final PersonalFragment fragment;

	    HeadIconUploadTask(PersonalFragment fragment){
			this.fragment = fragment;
		}

		@Override
		protected Integer doInBackground(Object... params) {
			// -2 stays the result if postImageForm throws, so onPostExecute falls into its failure
			// branch.
			Integer result = -2;
			try {
				Map<String,String> map=new HashMap<String,String>();
				map.put("id", AppConstants.helpTypeCode);
				result= CommonUtils.postImageForm(fragment.faceBitmap,map, fragment.faceImagePath,
						"http://www.appserver.example/app.php/User/head_ico_user");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			 // Null is checked first because comparing a null Integer with 0 would unbox it and
			 // throw.
			 if (result == null) {
	   				Toast.makeText(fragment.activity, "更新失败", 2000)
	   						.show();
	   			}else if(result==0){	// 更新成功
				Toast.makeText(fragment.activity, "更新成功",2000).show();
				// After a successful upload, the pending image is cleared, so a later upload must
				// choose a new picture.
				fragment.faceBitmap = null;
				fragment.faceImagePath = null;
				((SlidingActivity) fragment.getActivity()).leftFragment.loadMemberInfo();
			} else{
				Toast.makeText(fragment.activity, "更新失败", 2000)
					.show();
			}
			
		}

		@Override
		protected void onPreExecute() {
			// The Handler is created in onPreExecute, which runs on the UI thread, so the progress
			// callback fires there 2500 ms later.
			new Handler().postDelayed(new UploadProgressRunnable(this), 2500);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		// publishProgress is protected, so other classes in this package go through here
		void publishUploadProgress(Integer... values) {
			publishProgress(values);
		}
	}
