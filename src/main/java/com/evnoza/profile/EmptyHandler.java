/*
 * Receives replies that need no handling: every message code, the listed ones included, ends
 * without any action. SendGiftHandler passes it with both of its push requests.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

class EmptyHandler extends Handler {
    final ChooseGiftFragment fragment;
    EmptyHandler(ChooseGiftFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
    	switch(msg.what){
    	case 4:
    		break;
    	case 3:
    		break;
    	case 1:
    		break;
    	case 2:
    		break;
    	default:
    		break;
    	}
    }
}
