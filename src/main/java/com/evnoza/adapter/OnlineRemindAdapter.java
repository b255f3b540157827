/*
 * List adapter for online-remind entries in which each RemindItem row shows a name, a sex icon
 * from AppConstants.sexIconIds and a rounded server avatar. In display mode 0, every row also
 * shows a date section built from the single timestamp given to the adapter, so all rows show the
 * same date. Any other mode hides that section.
 */
package com.evnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.model.RemindItem;
import com.evnoza.uitl.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OnlineRemindAdapter extends BaseAdapter {
    private Context context;
    private List reminders;
    /**
     * A value of 0 shows the date section, and any other value hides it.
     */
    int displayMode;
    
    /**
     * Seconds since the epoch as a decimal string, shared by all rows.
     */
    String timestamp;
    private LayoutInflater inflater;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public OnlineRemindAdapter(Context context, List friends, int displayMode, String timestamp,
    		com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
        this.context = context;
        this.reminders = friends;
        this.displayMode = displayMode;
        this.timestamp = timestamp;
        this.inflater = LayoutInflater.from(context);
        
        this.imageLoader = imageLoader;

        // Avatars are cached in memory and on disc, subsampled by powers of two and drawn with
        // rounded corners of radius 20.
        this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisc(true)
        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)) 
        .build();
    
    }
    
    @Override
    public int getCount() {
        return reminders.size() == 0 ? 0 : reminders.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnlineRemindViewHolder holder;
        View gridItem = convertView;

        // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (gridItem == null) {
            gridItem = inflater.inflate(R.layout.online_remind_list_item, null);

            holder = new OnlineRemindViewHolder(this);
            
            holder.avatar = (ImageView) gridItem.findViewById(R.id.remind_user_img);
            holder.sexIcon = (ImageView) gridItem.findViewById(R.id.remind_user_sex);
            holder.nameText = (TextView) gridItem.findViewById(R.id.remind_user_name);
            holder.timeText = (TextView) gridItem.findViewById(R.id.remind_over_time);
            holder.overLayout = (LinearLayout) gridItem.findViewById(R.id.over_linear); 
            
            gridItem.setTag(holder);
        } else {
            holder = (OnlineRemindViewHolder) gridItem.getTag();
        }
        
        if(reminders.get(position) != null){
        	holder.nameText.setText(((RemindItem)reminders.get(position)).getName());
        }
        // Sex value 2 picks sexIconIds[0], and every other value picks sexIconIds[1].
        if(((RemindItem)reminders.get(position)).getSex() == 2){
        	holder.sexIcon.setBackgroundResource(AppConstants.sexIconIds[0]);
        } else {
        	holder.sexIcon.setBackgroundResource(AppConstants.sexIconIds[1]);
        }
        
        // Visibility is set in both branches because rows are recycled.
        if (displayMode == 0) {
        	holder.overLayout.setVisibility(View.VISIBLE);
        	// timestamp is in seconds
        	Long time = Long.parseLong(timestamp) * 1000;
        	// Example: a timestamp of "86400" becomes 86400000 ms and formats as 1970-01-02 in
        	// UTC. parseLong throws on a null or non-numeric value.
        	Date date = new Date(time);
        	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        	holder.timeText.setText(format.format(date));;
        } else {
        	holder.overLayout.setVisibility(View.GONE);
        }
        
        // No avatar request is made when the head icon path is null.
        if (((RemindItem)reminders.get(position)).getHeadIco() != null) {
        	imageLoader.displayImage("http://www.appserver.example/" + ((RemindItem)reminders.get(position)).getHeadIco(),
        			holder.avatar, displayOptions);
        }
        return gridItem;
    }
    
}
