/*
 * List adapter that renders one offi_activity_item row per element of the given list. It uses the
 * view-holder pattern to keep each row's image view, and it creates a MapCache alongside itself.
 */
package com.evnoza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnoza.app.agreement.R;
import com.evnoza.shower.dialog.MapCache;

import java.util.List;

public class OfficialActivityAdapter extends BaseAdapter{
    private Activity activity;
    private List items;
    private MapCache loader;
    private LayoutInflater inflater;

    public OfficialActivityAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        loader = new MapCache();
    }

    @Override
    public int getCount() {
        // Equivalent to items.size().
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfficialViewHolder holder;
        View momentView = convertView;
       
        // New rows are inflated with a null parent and get an OfficialViewHolder stored in their
        // tag. Recycled rows get the holder back from that tag.
        if (momentView == null) {
            momentView = inflater.inflate(R.layout.offi_activity_item, null);

            holder = new OfficialViewHolder(this);

            holder.imageView = (ImageView) momentView.findViewById(R.id.offi_img);
            momentView.setTag(holder);
            
        } else {
            holder = (OfficialViewHolder) momentView.getTag();
        }
        
        return momentView;
    }

}
