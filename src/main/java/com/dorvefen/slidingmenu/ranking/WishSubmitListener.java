/*
 * Validates the write-wish form and, when it passes, starts the upload. Nothing happens unless
 * owner.canSend is true. A missing photo, an empty amount or an amount above 5000 shows a toast
 * and returns. The text, saved city, coordinates and scaled amount go into a map; with no active
 * network, -3 is sent to owner.wishHandler, and otherwise a WishPostTask is started.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import java.util.HashMap;
import java.util.Map;

class WishSubmitListener implements View.OnClickListener {
	final WriteWishFragment owner;

	WishSubmitListener(WriteWishFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.canSend) {
			SharedPreferences locationSp = owner.getActivity().getSharedPreferences("locationInfo",
					Context.MODE_PRIVATE);
			String city = locationSp.getString("city", null);

			// A photo counts only when there is a non-empty path and a bitmap.
			if (owner.photoPath == null || owner.photoPath.equals("") || owner.photoBitmap == null) {
				Toast.makeText(owner.activity, owner.getString(R.string.addwishimg), Toast.LENGTH_LONG).show();
				return;
			} else if (owner.wishMoney.getText().toString().trim() == null
					|| owner.wishMoney.getText().toString().trim().equals("")) {
				Toast.makeText(owner.activity, owner.getString(R.string.wishmoney), Toast.LENGTH_LONG).show();
				return;
			} else if (Integer.parseInt(owner.wishMoney.getText().toString().trim()) > 5000) {
				Toast.makeText(owner.activity, owner.getString(R.string.wishmoney8), Toast.LENGTH_LONG).show();

				return;
			}
			// The posted wish_money is the typed amount times 30, so 100 becomes 3000 and the
			// maximum of 5000 becomes 150000.
			int wishM = Integer.parseInt(owner.wishMoney.getText().toString().trim()) * 30;
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", AppConstants.helpTypeCode);
			params.put("type", owner.userId);
			String title = owner.wishContent.getText().toString().trim();
			params.put("title", title);
			// Falls back to 未知 when no city was saved under locationInfo.
			if (city != null) {
				params.put("city", city);
			} else {
				params.put("city", "未知");
			}
			params.put("longitude", owner.lon);
			params.put("latitude", owner.lat);
			params.put("wish_money", wishM + "");

			ConnectivityManager manager = (ConnectivityManager) owner.getActivity().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			if (info == null || !info.isAvailable()) {
				Message mess = new Message();
				mess.what = -3;
				mess.obj = null;
				owner.wishHandler.sendMessage(mess);
			} else {
				// canSend is cleared only on this path, so further clicks are ignored until it is
				// set true again.
				owner.canSend = false;

				WishPostTask postTask = new WishPostTask(owner);

				postTask.setBitmap(owner.photoBitmap);
				postTask.setParams(params);
				postTask.setUrl(owner.photoPath);
				postTask.setMethod("http://service.example/app.php/Wish/add_wish");
				// The click does not wait: the task posts its result, -1 when the upload fails or
				// times out.
				postTask.execute();
			}
			// The progress bar is shown on both paths, including the offline one that only posted
			// -3.
			owner.progressBar.setVisibility(View.VISIBLE);

		}
	}
}
