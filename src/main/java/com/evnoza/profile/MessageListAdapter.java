/*
 * Backs a list with the fragment's peopleMessages, which rows() reads again on every call, so the
 * adapter follows whichever list the fragment currently holds. The item id is the position.
 */
package com.evnoza.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.List;

/**
 * The personal notices of MessageCenterFragment: MessageDB rows (3 otherName, 6 facePath,
 * 7 message, 9 time), each as a friends_list_item row.
 */
class MessageListAdapter extends BaseAdapter {
	final MessageCenterFragment fragment;
	private LayoutInflater inflater;

	MessageListAdapter(MessageCenterFragment fragment, SlidingActivity activity) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(activity);
	}

	List rows() {
		return fragment.peopleMessages;
	}

	@Override
	public int getCount() {
		return rows().size();
	}

	@Override
	public Object getItem(int position) {
		return rows().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled without a holder, so each bind looks up all four child views again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friends_list_item, null);
		}
		// Each row must be an Object[] with at least 10 entries, and indexes 3, 7 and 9 are cast
		// to String.
		Object[] row = (Object[]) rows().get(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.friend_img);
		String facePath = (String) row[6];
		// A null or empty face path clears the image, so a recycled row shows no earlier avatar.
		// Any other path is appended to the server root.
		if (facePath != null && facePath.length() > 0) {
			fragment.imageLoader.displayImage("http://www.appserver.example/" + facePath, avatar, fragment.displayOptions);
		} else {
			avatar.setImageBitmap(null);
		}
		((TextView) convertView.findViewById(R.id.friend_name)).setText((String) row[3]);
		((TextView) convertView.findViewById(R.id.friend_signature)).setText((String) row[7]);
		((TextView) convertView.findViewById(R.id.friend_login_time)).setText((String) row[9]);
		return convertView;
	}
}
