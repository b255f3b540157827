/*
 * Shows the outcome of a network request as toasts for PersonalPhotoFragment and, on success,
 * reloads a friend list. Codes 1 and 3 show the network error text, code 2 the no-network text,
 * and code 4 carries a ResponseData whose result holds the state and message.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;

class ResponseHandler extends Handler {
    final PersonalPhotoFragment owner;

    ResponseHandler(PersonalPhotoFragment owner) {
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
            		// The server content is shown in both branches. Only state 1000 looks up the
            		// FriendListFragment tagged typeCode8 in the fragment manager and reloads its
            		// members.
            		if(r.getState() == 1000){
            			
                 		Toast.makeText(owner.activity,r.getContent(), 2000).show();
                 		FriendListFragment fg = (FriendListFragment) owner.getFragmentManager().findFragmentByTag(AppConstants.typeCode8);
						fg.loadMembers();
                		
                	}else{
                		Toast.makeText(owner.activity,r.getContent(), 2000).show();
                		
                		
                	}
            	}
                break;
            default:
                    break;
            }
    }
	}
