/*
 * Adapter that renders the activity's followUsers rows into the shared friends list item layout,
 * reading each row by fixed slot positions. getView inflates or reuses a row view through a
 * ViewHolder, loads the avatar through the activity's image loader, fills name, sex icon, age,
 * distance, login text and signature, and toggles the title and album icons. Each row gets a
 * FollowClickListener that returns the chosen user to the calling screen.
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
 * @ClassName FollowAdapter.java
 * @Description 关注好友列表Adapter
 */
class FollowAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final BroadSearchActivity activity;

	public FollowAdapter(BroadSearchActivity broadSearchActivity,
			final Context context) {
		super();
		activity=broadSearchActivity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.followUsers.size();
	}

	@Override
	public Object getItem(final int position) {
		return activity.followUsers.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but is replaced by the tagged one when convertView
		// is recycled, so only new views keep it.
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
		Object[] value = (Object[]) activity.followUsers.get(position);
		if (value == null || value.length <= 0) {
			return convertView;
		}
		// 数据库中取出的记录首列多一个字段
		int k = 0;
		// Rows that FollowUsersTask builds as new 12-slot arrays are read from slot 0. Any other
		// length is read one slot later, so slot k + n names the same field in both kinds of row.
		if (value.length != 12) {
			k = 1;
		}
		// An existing state of "0" triggers an avatar load and any other state skips it; positions
		// beyond the end of imageStates always load and append "0" to extraImageStates.
		if (activity.imageStates.size() > position) {
			String isRead = activity.imageStates.get(position);
			if ("0".equals(isRead)) {
				activity.imageLoader.displayImage(
						"http://www.appserver.example/" + (String) value[k
								+ 0], holder.avatar, activity.imageOptions);
			}
		} else {
			activity.imageLoader.displayImage(
					"http://www.appserver.example/" + (String) value[k + 0],
					holder.avatar, activity.imageOptions);
			activity.extraImageStates.add("0");
		}
		// 执行点击头像事件@好友
		holder.layout.setOnClickListener(new FollowClickListener(this,value,k));
		holder.name.setText((String) value[k + 1]);
		String sex = (String) value[k + 2];
		int s = Integer.parseInt(sex);
		// Codes other than 1 or 2 set no icon, so a recycled view keeps its previous one.
		if (s == 1) {
			holder.sex.setImageResource(R.drawable.sex_man);
		} else if (s == 2) {
			holder.sex.setImageResource(R.drawable.sex_woman);
		}
		int age = (Integer) value[k + 3];
		holder.age.setText(String.valueOf(age));
		String distance = (String) value[k + 4];
		if (distance != null && distance.length() > 0
				&& !distance.equals("--")) {
			float distanceF = Float.parseFloat(distance);
			// Divides by 1000 and truncates to two decimals: "1234" gives 123.4, cut to 123, then
			// 1.23, shown as "1.23km". An empty value or "--" shows "--km".
			double i2 = (double) ((int) (distanceF / 1000 * 100)) / 100;
			holder.distance.setText(i2 + "km");
		} else {
			holder.distance.setText("--km");
		}

		holder.loginTime.setText((String) value[k + 5]);
		holder.signature.setText((String) value[k + 6]);
		if ((Integer) value[k + 7] == 1) {
			// 主题
			holder.wish.setVisibility(View.VISIBLE);
		} else {
			holder.wish.setVisibility(View.GONE);
		}
		if ((Integer) value[k + 8] == 1) {
			// 相册
			holder.photo.setVisibility(View.VISIBLE);
		} else {
			holder.photo.setVisibility(View.GONE);
		}
		// The close button in the shared layout is hidden in this list.
		holder.close.setVisibility(View.GONE);
		return convertView;
	}

}
