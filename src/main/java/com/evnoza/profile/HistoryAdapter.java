/*
 * Feeds the fragment's historyData list to a list view, one row per Object[] entry. Each row shows
 * the avatar, name, sex icon, age, last-login text and appointment duration, each taken from a
 * fixed array slot. Every row also gets fresh click listeners for opening the appointment and for
 * deleting it.
 */
package com.evnoza.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;

import hnz.wheel.widget.CircularImage;

class HistoryAdapter extends BaseAdapter {
    final AppointmentFragment owner;
    private LayoutInflater inflater;

    public HistoryAdapter(AppointmentFragment fragment, Context context) {
        this.owner = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the live list on each call, so removals made by the delete callback appear after
        // notifyDataSetChanged.
        return this.owner.historyData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.owner.historyData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = new HistoryViewHolder(this.owner);
        // A new row is inflated only when no recycled view is given; a recycled view carries the
        // holder set here as its tag.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.appointment_histroy_list_item, (ViewGroup)null);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.appointment_histroy_ll);
            holder.avatar = (CircularImage)convertView.findViewById(R.id.appointment_histroy_img);
            holder.name = (TextView)convertView.findViewById(R.id.appointment_histroy_name);
            holder.sex = (ImageView)convertView.findViewById(R.id.appointment_histroy_sex);
            holder.age = (TextView)convertView.findViewById(R.id.appointment_histroy_age);
            holder.loginTime = (TextView)convertView.findViewById(R.id.appointment_histroy_login_time);
            holder.appointmentTime = (TextView)convertView.findViewById(R.id.appointment_histroy_appointment_time);
            holder.closeButton = (ImageView)convertView.findViewById(R.id.appointment_histroy_ib_close);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder)convertView.getTag();
        }

        Object[] item = (Object[])this.owner.historyData.get(position);
        String avatarPath = (String)item[9];
        // Clearing the image first stops a recycled row from showing the previous user's avatar
        // while the new one loads.
        holder.avatar.setImageBitmap(null);
        this.owner.imageLoader.displayImage("http://www.server.example/" + avatarPath, holder.avatar, this.owner.imageOptions);
        // Listeners are rebuilt on every bind so they carry the current position and row array,
        // not those from the row's earlier use.
        holder.layout.setOnClickListener(new HistoryItemClickListener(this, position));
        holder.name.setText((String)item[4]);
        int sex = ((Integer)item[10]).intValue();
        // Sex 1 shows the male icon and 2 the female icon. Any other value shows no icon.
        if(sex == 1) {
            holder.sex.setImageResource(R.drawable.sex_man);
        } else if(sex == 2) {
            holder.sex.setImageResource(R.drawable.sex_woman);
        } else {
            holder.sex.setImageDrawable(null);
        }

        // Element 11 holds the age as an Integer, which UserInfoTask sets from the birthday.
        holder.age.setText(String.valueOf((Integer)item[11]));
        holder.loginTime.setText((String)item[13]);
        holder.appointmentTime.setText("约会时长：" + (String)item[15]);
        holder.closeButton.setOnClickListener(new DeleteClickListener(this, item, position));
        return convertView;
    }
}
