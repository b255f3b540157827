/*
 * Binds AppointmentHistoryFragment.historyRecords, a list of Object[] rows, as either date headers
 * or message lines. A row whose element 1 is "TIME" shows element 5 as a header. Any other row
 * shows element 4, " - " and element 6 as its name line, and its content depends on msgType in
 * element 7. A recycled view is reused only when its holder tag matches the needed kind; otherwise
 * a fresh layout is inflated. Messages whose element 3 equals the fragment's userId are drawn blue
 * and others black.
 */
package com.evnoza.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnoza.app.agreement.R;

/**
 * 预约聊天记录_适配器
 * @Package com.evnoza.profile
 */
class AppointmentHistoryAdapter extends BaseAdapter{

	/**
	 * The adapter reads the fragment's list live, so any change to historyRecords needs
	 * notifyDataSetChanged.
	 */
	final AppointmentHistoryFragment historyFragment;
	private LayoutInflater inflater;

	public AppointmentHistoryAdapter(AppointmentHistoryFragment historyFragment,Context c){
		this.historyFragment=historyFragment;
		inflater=LayoutInflater.from(c);
	}
	@Override
	public int getCount() {
		return historyFragment.historyRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return historyFragment.historyRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable across changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object[] objects = historyFragment.historyRecords.get(position);
		String type=(String) objects[1];
		// The constant is on the left, so a null type falls through to the message branch.
		if("TIME".equals(type)){
			TitleViewHolder h;

			if(convertView==null){
				h=new TitleViewHolder();
				convertView=inflater.inflate(com.evnoza.app.agreement.R.layout.appointment_histroy_data_title, null);
				h.title=(TextView) convertView.findViewById(com.evnoza.app.agreement.R.id.appointment_histroy_data_title_tv);
				convertView.setTag(h);
			}else if(convertView.getTag() instanceof ItemViewHolder){
				h=new TitleViewHolder();
				convertView=inflater.inflate(com.evnoza.app.agreement.R.layout.appointment_histroy_data_title, null);
				h.title=(TextView) convertView.findViewById(com.evnoza.app.agreement.R.id.appointment_histroy_data_title_tv);
				convertView.setTag(h);
			}else{
				h=(TitleViewHolder) convertView.getTag();
			}

			String time=(String) objects[5];

			h.title.setText(time);
		}else{
			boolean self;
			String userId1=(String) objects[3];
			// A null element 3 makes equals return false, so such a row is drawn as someone
			// else's.
			if(historyFragment.userId.equals(userId1)){
				self=true;
			}else{
				self=false;
			}

			ItemViewHolder h;

			if(convertView==null){
				h=new ItemViewHolder();
				convertView=inflater.inflate(com.evnoza.app.agreement.R.layout.appointment_histroy_data_item, null);

				h.userName=(TextView) convertView.findViewById(com.evnoza.app.agreement.R.id.appointment_histroy_data_item_name);
				h.content=(TextView) convertView.findViewById(com.evnoza.app.agreement.R.id.appointment_histroy_data_item_msg);

				convertView.setTag(h);
			}else if(convertView.getTag() instanceof TitleViewHolder){
				h=new ItemViewHolder();
				convertView=inflater.inflate(com.evnoza.app.agreement.R.layout.appointment_histroy_data_item, null);

				h.userName=(TextView) convertView.findViewById(com.evnoza.app.agreement.R.id.appointment_histroy_data_item_name);
				h.content=(TextView) convertView.findViewById(com.evnoza.app.agreement.R.id.appointment_histroy_data_item_msg);

				convertView.setTag(h);
			}else{
				h=(ItemViewHolder) convertView.getTag();
			}

			String nickName=(String) objects[4];
			String orderId=(String) objects[6];
			// The cast unboxes an Integer; any other type in element 7 throws ClassCastException,
			// and null throws NullPointerException.
			int msgType=(int) objects[7];

			h.userName.setText(nickName+" - "+orderId);



			// 1 shows element 8 as text, 2 shows [图片] and 3 shows [声音]; for any other value the
			// content and colours are not set here and keep whatever the reused view held.
			switch (msgType) {
			case 1:
				// A "SYSTEM" text row hides the name line and draws its text blue; the other cases
				// set the name VISIBLE again because a recycled view may have it hidden.
				if("SYSTEM".equals(type)){
					h.userName.setVisibility(View.GONE);
					h.content.setTextColor(0xff5090C0);
				}else{
					h.userName.setVisibility(View.VISIBLE);
					if (self) {
						h.userName.setTextColor(0xff5090C0);
						h.content.setTextColor(0xff5090C0);
					} else {
						h.userName.setTextColor(0xff000000);
						h.content.setTextColor(0xff000000);
					}
				}
				String data=(String) objects[8];
				h.content.setText(data);
				break;
			case 2:
				h.userName.setVisibility(View.VISIBLE);
				if (self) {
					h.userName.setTextColor(0xff5090C0);
					h.content.setTextColor(0xff5090C0);
				} else {
					h.userName.setTextColor(0xff000000);
					h.content.setTextColor(0xff000000);
				}
				h.content.setText("[图片]");
				break;
			case 3:
				h.userName.setVisibility(View.VISIBLE);
				if (self) {
					h.userName.setTextColor(0xff5090C0);
					h.content.setTextColor(0xff5090C0);
				} else {
					h.userName.setTextColor(0xff000000);
					h.content.setTextColor(0xff000000);
				}
				h.content.setText("[声音]");
				break;

			}
		}

		return convertView;
	}

}
