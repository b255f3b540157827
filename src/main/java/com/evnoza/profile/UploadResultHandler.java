/*
 * Handles the reply to a photo upload request for PersonalPhotoFragment: codes 1 to 3 show network
 * toasts, and code 4 reads the server state from a ResponseData. On success it asks for the album
 * list again, so the grid and the local store are refreshed through AlbumListHandler.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.net.ResponseData;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;

class UploadResultHandler extends Handler {
    final PersonalPhotoFragment owner;

    UploadResultHandler(PersonalPhotoFragment owner) {
        this.owner = owner;
    }
    
	@Override
	public void handleMessage(Message msg) {

            switch (msg.what) {
            case 1:
                      Toast.makeText(owner.activity, R.string.net_err, 2000).show();
            break;
            case 2:
                  Toast.makeText(owner.activity, R.string.no_avilable_net, 2000).show();
                break;
            case 3:
                  Toast.makeText(owner.activity, R.string.net_err, 2000).show();
                break;
            case 4:
            	ResponseData  data = (ResponseData)msg.obj;
            	RegCheckNumResponse   r =  data.getResult();
            	if(r !=null){
            		// Any state other than 1000 only shows the server's message and leaves the
            		// grid unchanged.
            		if(r.getState() != 1000){
            			
            			Toast.makeText(owner.activity,r.getContent(), 2000).show();         			      			
            			
                	}else{
                		Toast.makeText(owner.activity,r.getContent(), 2000).show();
                    	// The refresh request carries the user code and a nick of "1". Its reply
                    	// goes to albumListHandler, which updates the adapter and rewrites the
                    	// cached albums.
                    	GiftOrderData gorder = new GiftOrderData();
                		gorder.setUserId(AppConstants.helpTypeCode);
                		gorder.setUserNick("1");
                    	RequestTask packet = new RequestTask(owner.activity,  owner.albumListHandler , gorder,        "http://www.albumhost.example/app.php/User/lists_albums",5);
                    	RequestMonitor.getInstance().submit(packet, 1);
                		
                	}
            	}
                break;
            default:
                    break;
            }
    }
	}
