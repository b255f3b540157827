/*
 * Adapter that renders the activity's searchResults rows into the same friends list item layout
 * that the follow list uses, reading fixed slots from 0 with no offset. getView inflates or reuses
 * a row view through a ViewHolder, loads the avatar, fills the text fields and toggles the title
 * and album icons. Each row gets a SearchResultClickListener that returns the picked user to the
 * calling screen.
 */
package com.evnoza.shower.activity;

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
 * 
 * @ClassName SearchResultAdapter.java
 * @Description 搜索结果展示
 */
class SearchResultAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final BroadSearchActivity activity;

	public SearchResultAdapter(BroadSearchActivity broadSearchActivity,
			final Context context) {
		super();
		activity = broadSearchActivity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.searchResults.size();
	}

	@Override
	public Object getItem(final int position) {
		return activity.searchResults.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but is replaced by the tagged one when convertView
		// is recycled.
		ViewHolder holder = new ViewHolder(activity);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friends_list_item, null);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.friendlayout);
			holder.avatar = (CircularImage) convertView
					.findViewById(R.id.friend_img);
			holder.name = (TextView) convertView.findViewById(R.id.friend_name);
			holder.sex = (ImageView) convertView.findViewById(R.id.friend_sex);
			holder.age = (TextView) convertView.findViewById(R.id.friend_age);
			holder.distance = (TextView) convertView
					.findViewById(R.id.friend_distance);
			holder.loginTime = (TextView) convertView
					.findViewById(R.id.friend_login_time);
			holder.signature = (TextView) convertView
					.findViewById(R.id.friend_signature);
			holder.wish = (ImageView) convertView.findViewById(R.id.friend_wish);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.friend_photo);
			holder.close = (ImageView) convertView
					.findViewById(R.id.friend_ib_close);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object[] value = (Object[]) activity.searchResults.get(position);
		if (value == null || value.length <= 0) {
			return convertView;
		}
		// Uses imageStates, the same list the follow list uses: a "0" at this position loads the
		// avatar and other values skip it. Positions beyond its size always load and append "0" to
		// extraImageStates.
		if (activity.imageStates.size() > position) {
			String isRead = activity.imageStates.get(position);
			if ("0".equals(isRead)) {
				activity.imageLoader.displayImage(
						"http://www.appserver.example/" + (String) value[0],
						holder.avatar, activity.imageOptions);
			}
		} else {
			activity.imageLoader.displayImage(
					"http://www.appserver.example/" + (String) value[0],
					holder.avatar, activity.imageOptions);
			activity.extraImageStates.add("0");
		}
		// 执行点击头像事件@好友
		holder.layout.setOnClickListener(new SearchResultClickListener(this,value));
		holder.name.setText((String) value[1]);
		String sex = (String) value[2];
		int s = Integer.parseInt(sex);
		// Sex code 1 or 2 picks an icon; any other code sets none, and a recycled view keeps its
		// old icon.
		if (s == 1) {
			holder.sex.setImageResource(R.drawable.sex_man);
		} else if (s == 2) {
			holder.sex.setImageResource(R.drawable.sex_woman);
		}
		int age = (Integer) value[3];
		holder.age.setText(String.valueOf(age));
		String distance = (String) value[4];
		if (distance != null && distance.length() > 0
				&& !distance.equals("--")) {
			float distanceF = Float.parseFloat(distance);
			// Example: "2500" becomes 250.0, truncated to 250, then 2.5, shown as "2.5km". An
			// empty value or "--" shows "--km".
			double i2 = (double) ((int) (distanceF / 1000 * 100)) / 100;
			holder.distance.setText(i2 + "km");
		} else {
			holder.distance.setText("--km");
		}

		holder.loginTime.setText((String) value[5]);
		holder.signature.setText((String) value[6]);
		// Slots 7 and 8 hold 1 when the user has a title or albums, which shows the matching icon;
		// any other value hides it.
		if ((Integer) value[7] == 1) {
			// 主题
			holder.wish.setVisibility(View.VISIBLE);
		} else {
			holder.wish.setVisibility(View.GONE);
		}
		if ((Integer) value[8] == 1) {
			// 相册
			holder.photo.setVisibility(View.VISIBLE);
		} else {
			holder.photo.setVisibility(View.GONE);
		}
		holder.close.setVisibility(View.GONE);
		return convertView;
	}

}
