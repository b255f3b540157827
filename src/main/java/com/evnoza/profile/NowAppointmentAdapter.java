/*
 * Binds owner.nowData rows to appointment_now_list_item views. Each view keeps a
 * HistoryViewHolderFull in its tag, so recycled views skip the child lookups. Every bind clears
 * the avatar before the image load starts, so a recycled row does not show another user's picture
 * while loading. Every bind also sets a new NowItemClickListener that carries the row's position.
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

/**
 * Rows of the ongoing dates: AppointmentDB rows, 4 name, 9 avatar path, 10 sex, 11 age,
 * 12 distance in km, 13 login time, 14 signature.
 */
class NowAppointmentAdapter extends BaseAdapter {
	final AppointmentFragment owner;
	private LayoutInflater inflater;

	NowAppointmentAdapter(AppointmentFragment owner, Context context) {
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return owner.nowData.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.nowData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HistoryViewHolderFull holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.appointment_now_list_item, null);
			holder = new HistoryViewHolderFull(owner);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.appointment_now_ll);
			holder.avatar = (CircularImage) convertView.findViewById(R.id.appointment_now_img);
			holder.name = (TextView) convertView.findViewById(R.id.appointment_now_name);
			holder.sex = (ImageView) convertView.findViewById(R.id.appointment_now_sex);
			holder.age = (TextView) convertView.findViewById(R.id.appointment_now_age);
			holder.distance = (TextView) convertView.findViewById(R.id.appointment_now_distance);
			holder.loginTime = (TextView) convertView.findViewById(R.id.appointment_now_login_time);
			holder.title = (TextView) convertView.findViewById(R.id.appointment_now_signature);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolderFull) convertView.getTag();
		}
		Object[] item = (Object[]) owner.nowData.get(position);
		holder.avatar.setImageBitmap(null);
		owner.imageLoader.displayImage("http://www.server.example/" + item[9], holder.avatar, owner.imageOptions);
		holder.name.setText((String) item[4]);
		// Until the server has answered, sex and age are still empty in a new row.
		if (item[10] instanceof Integer) {
			// Sex 1 shows the man icon and any other integer shows the woman icon. When item[10]
			// is not an Integer, the icon is left as the recycled row had it.
			holder.sex.setImageResource(((Integer) item[10]).intValue() == 1 ? R.drawable.sex_man : R.drawable.sex_woman);
		}
		// A null age or distance gives empty text. For example, a distance of 3.5 shows as
		// "3.5km".
		holder.age.setText(item[11] == null ? "" : String.valueOf(item[11]));
		holder.distance.setText(item[12] == null ? "" : item[12] + "km");
		holder.loginTime.setText((String) item[13]);
		holder.title.setText((String) item[14]);
		// The listener captures the position at bind time. If nowData changes without a rebind, a
		// click opens whatever entry is now at that index.
		holder.layout.setOnClickListener(new NowItemClickListener(owner, position));
		return convertView;
	}
}
