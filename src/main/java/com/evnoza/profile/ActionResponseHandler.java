/*
 * Turns the result messages of a network request into toasts on the owning fragment's activity,
 * and on success refreshes member lists elsewhere in the sliding menu. Codes 1 and 3 show the
 * network error text, code 2 the no-network text, and code 4 carries a ResponseData in msg.obj
 * whose result decides the outcome.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.menu.panel.PersonalPage;

class ActionResponseHandler extends Handler {
    final PersonalPhotoFragment owner;

    ActionResponseHandler(PersonalPhotoFragment owner) {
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
            		// State 1000 is the success case. The server's content text is shown either
            		// way, but only success reloads the members of the PersonalPage fragment
            		// registered under typeCode8 and the member info in the left menu.
            		if(r.getState() == 1000){
            			Toast.makeText(owner.activity,r.getContent(), 2000).show();
            			PersonalPage fg = (PersonalPage) ((SlidingActivity)owner.getActivity()).fragmentMap.get(AppConstants.typeCode8);
						fg.childFragment.loadMembers();
						((SlidingActivity)owner.getActivity()).leftFragment.loadMemberInfo();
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
