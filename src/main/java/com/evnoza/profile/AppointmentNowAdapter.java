/*
 * Binds the blocked users in BlackListFragment.blackUsers to list rows. getView inflates the row
 * layout only when no view is recycled and keeps the row's children in an AppointmentViewHolder
 * tag. It then fills the avatar, name, sex icon, age, distance, time since a stored timestamp,
 * signature and two flag icons from fixed slots of the row's Object[]. Click listeners are rebuilt
 * on each bind. The adapter reads the fragment's list directly, so changes to that list show after
 * notifyDataSetChanged.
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
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.FileUtil;

import hnz.wheel.widget.CircularImage;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

class AppointmentNowAdapter extends BaseAdapter {

    final BlackListFragment fragment;
    private LayoutInflater inflater;
    public AppointmentNowAdapter(BlackListFragment fragment,Context context) {
        this.fragment=fragment;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return fragment.blackUsers.size();
    }
    @Override
    public Object getItem(int position) {
        return  fragment.blackUsers.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is filled only when a view is inflated; for a recycled view it is
        // replaced by the holder saved in that view's tag.
        AppointmentViewHolder mHolder= new AppointmentViewHolder(fragment);
        if (convertView==null) {
            convertView = inflater.inflate(R.layout.appointment_now_list_item, null);
            mHolder.container = (LinearLayout) convertView.findViewById(R.id.appointment_now_ll);
            mHolder.avatar = (CircularImage) convertView.findViewById(R.id.appointment_now_img);
            mHolder.nameView = (TextView) convertView.findViewById(R.id.appointment_now_name);
            mHolder.sexIcon = (ImageView) convertView.findViewById(R.id.appointment_now_sex);
            mHolder.ageView = (TextView) convertView.findViewById(R.id.appointment_now_age);
            mHolder.distanceView = (TextView) convertView.findViewById(R.id.appointment_now_distance);
            mHolder.loginTimeView = (TextView) convertView.findViewById(R.id.appointment_now_login_time);
            mHolder.signatureView = (TextView) convertView.findViewById(R.id.appointment_now_signature);
            mHolder.wishIcon = (ImageView) convertView.findViewById(R.id.appointment_now_wish);
            mHolder.photoIcon = (ImageView) convertView.findViewById(R.id.appointment_now_photo);
            mHolder.closeIcon = (ImageView) convertView.findViewById(R.id.appointment_now_ib_close);
            convertView.setTag(mHolder);
        }else {
            mHolder= (AppointmentViewHolder) convertView.getTag();
        }
        Object[] user=(Object[])fragment.blackUsers.get(position);
        if (user==null||user.length<=0) {
            return convertView;
        }
        // Rows of exactly 11 elements are read from slot 1 up, and slot 0 is not read; any other
        // length shifts every read one slot right, so a 12-element row takes the name from user[3]
        // instead of user[2].
        int n=0;
        if(user.length!=11){
            n=1;
        }
        // Rebuilding the listeners on each bind keeps the captured position equal to the row now
        // shown in this view.
        mHolder.container.setOnClickListener(new AppointmentItemClickListener(this, position));
        String photoPath=(String) user[n+3];
        if(FileUtil.fileExists(photoPath)){
            byte[] b=FileUtil.readFileBytes(photoPath);
            if(b!=null&&b.length>0){
                mHolder.avatar.setImageBitmap(CommonUtils.decodeBytes(b));
            }
        }
        mHolder.nameView.setText((String)user[n+2]);
        // Sex is stored as a string; 1 and 2 each select an icon, and any other value leaves the
        // icon as it was.
        int sex=Integer.parseInt((String) user[n+4]);
        if(sex==1){
            mHolder.sexIcon.setImageResource(R.drawable.sex_man);
        }else if(sex==2){
            mHolder.sexIcon.setImageResource(R.drawable.sex_woman);
        }
        int age=(Integer)user[n+5];
        mHolder.ageView.setText(String.valueOf(age));
        mHolder.distanceView.setText((String) user[n+6]+"km");
        long registerTimeLong1=System.currentTimeMillis();
        long registerTimeLong2=Long.parseLong((String)user[n+7]);
        long n1 = registerTimeLong1 - registerTimeLong2;
        String mSign = "\u524d";
        // the elapsed time is read as a time of day, so no zone offset may be added
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.CHINESE);
        mCalendar.clear();
        mCalendar.setTimeInMillis(n1);
        // Hours are total elapsed hours with no cap at 24, while the minute is the calendar field,
        // that is (n1 / 60000) % 60; n1 = 1,500,000 gives hour 0 and shows 25 minutes, and n1 =
        // 90,000,000 gives hour 25 and shows hours.
        int hour=(int)(n1/3600000L);
        int minute=mCalendar.get(Calendar.MINUTE);
        String time="";
        if(hour>0){
            time=hour+"小时"+mSign;
        }else{
            time=minute+"分钟"+mSign;
        }
        mHolder.loginTimeView.setText(time);
        mHolder.signatureView.setText((String) user[n+8]);
        // Slots n+9 and n+10 are Integer flags; only the value 1 shows the icon, and any other
        // value hides it with GONE.
        if((Integer)user[n+9]==1){
            mHolder.wishIcon.setVisibility(View.VISIBLE);
        }else{
            mHolder.wishIcon.setVisibility(View.GONE);
        }
        if((Integer)user[n+10]==1){
            mHolder.photoIcon.setVisibility(View.VISIBLE);
        }else{
            mHolder.photoIcon.setVisibility(View.GONE);
        }
        String otherUserId=(String) user[n+1];
        mHolder.closeIcon.setOnClickListener(new BlacklistClickListener(this, otherUserId,
                position));
        return convertView;
    }
}
