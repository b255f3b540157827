/*
 * Handler bound to the main tab fragment that, for message code 1, unpacks message.obj as an
 * Integer and ignores all other codes.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;

class CountHandler extends Handler
{
    final MainTabFragment owner;

    CountHandler(MainTabFragment mainfragment)
    {
    	owner = mainfragment;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
        case 1:
            // A null or non-Integer obj throws here.
            int i = 0 + ((Integer)message.obj).intValue();
            break;
        }
    }
}
