/*
 * Checks the wish form and starts the upload. It acts only while host.ready is set and clears that
 * flag when an upload starts, so repeated taps don't send the form twice. The checks stop at the
 * first failure with a toast: a photo path and bitmap are present, the trimmed text is 12 to 140
 * characters, and, when sinaLoggedIn is 1, an amount no greater than 5000 is entered. With a
 * network available a PhotoWishPostTask is started; without one the handler receives what -3 at
 * once. The progress bar is shown in both cases.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import java.util.HashMap;
import java.util.Map;

class PhotoWishSubmitListener implements View.OnClickListener {
	final WishFragment host;

    PhotoWishSubmitListener(WishFragment host) {
    	this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.ready) {
            String cityName = host.getActivity().getSharedPreferences("locationInfo", Context.MODE_PRIVATE).getString("city", null);
            if (host.photoPath == null || host.photoPath.equals("") || host.photoBitmap == null) {
                Toast.makeText(host.activity, host.getString(R.string.addwishimg), Toast.LENGTH_LONG).show();
                return;
            }

            String wishContentText = host.wishContent.getText().toString().trim();

            // Example: 11 characters after trimming are rejected, and 12 to 140 are accepted.
            if (wishContentText.length() < 12 || wishContentText.length() > 140) {
                Toast.makeText(host.activity, host.getString(R.string.writewishtextts), Toast.LENGTH_LONG).show();
                return;
            }

            int wishMoneyAmount = -1;
            if (host.sinaLoggedIn == 1) {

                if (host.wishMoney.getText().toString().trim() == null || host.wishMoney.getText().toString().trim().equals("")) {
                    Toast.makeText(host.activity, host.getString(R.string.wishmoney), Toast.LENGTH_LONG).show();
                    return;
                }
                else if (Integer.parseInt(host.wishMoney.getText().toString().trim()) > 5000) {
                    Toast.makeText(host.activity, host.getString(R.string.wishmoney8), Toast.LENGTH_LONG).show();
                    return;
                }

                // The entered amount is multiplied by 30, so 100 is sent as 3000; with the switch
                // off, -1 is sent.
                wishMoneyAmount = Integer.parseInt(host.wishMoney.getText().toString().trim()) * 30;
            }

            Map<String, String> p = new HashMap<String, String>();
            p.put("user_id", AppConstants.helpTypeCode);
            p.put("type", host.defaultType);
            p.put("title", wishContentText);
            // A fixed placeholder city is sent when no city was stored in the locationInfo
            // preferences.
            if (cityName != null) {
                p.put("city", cityName);
            }
            else {
                p.put("city", "未知");
            }
            p.put("longitude", host.null_);
            p.put("latitude", host.userId);
            p.put("wish_money", wishMoneyAmount + "");

            ConnectivityManager connectivityManager = (ConnectivityManager) host.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            	host.ready = false;
                PhotoWishPostTask sendToServerTask = new PhotoWishPostTask(host);
                sendToServerTask.setBitmap(host.photoBitmap);
                sendToServerTask.setParams(p);
                sendToServerTask.setImagePath(host.photoPath);
                sendToServerTask.setUrl("http://www.app-server.example/app.php/Wish/add_wish");

                // The click does not wait: the task reports to the handler, -1 when the upload
                // fails or times out.
                sendToServerTask.execute(new String[0]);
            }
            else {
                // Without a network the handler gets -3 directly, so no-network replies take the
                // same path as upload results.
                Message m = new Message();
                m.what = -3;
                m.obj = null;
                host.handler.sendMessage(m);
            }
            host.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
