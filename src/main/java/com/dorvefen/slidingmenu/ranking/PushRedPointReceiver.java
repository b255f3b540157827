/*
 * Broadcast receiver that keeps the main tab fragment's allNewsText badge current. On the
 * red-point action it sums three counters from the LOGIN_INFO preferences, then shows the total or
 * hides the badge.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class PushRedPointReceiver extends BroadcastReceiver
{
    final MainTabFragment owner;

    PushRedPointReceiver(MainTabFragment mainfragment)
    {
    	super();
    	owner = mainfragment;
    }

    public void onReceive(Context context, Intent intent)
    {
        if("com.yueba.message_red_point".equals(intent.getAction()))
        {
            SharedPreferences sharedpreferences = owner.getActivity().getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
            // User and system counts are keyed per user, e.g. userId 42 reads
            // "42push_message_user". The chat key is shared, and missing keys count as 0.
            int i = sharedpreferences.getInt((new StringBuilder()).append(owner.userId).append("push_message_user").toString(), 0);
            int j = sharedpreferences.getInt((new StringBuilder()).append(owner.userId).append("push_message_system").toString(), 0);
            int k = sharedpreferences.getInt("push_chat", 0);
            // A total of zero or less hides the badge with GONE.
            if(i + j + k > 0)
            {
                owner.allNewsText.setVisibility(View.VISIBLE);
                owner.allNewsText.setText((new StringBuilder()).append(i + j + k).toString());
            } else
            {
                owner.allNewsText.setVisibility(View.GONE);
            }
        }
    }
}
