/*
 * Adapter that binds each Object[] row of the fragment's concernedUsers list to a
 * friends_list_item view, using the same column layout as the fan list. The row root and the
 * message area both lead to showFriendDetail with true, and the close icon starts the unfollow
 * dialog. pendingConcernIds records per position whether the avatar still needs loading, and this
 * adapter grows it as new positions are drawn.
 */
package com.evnoza.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoza.app.agreement.R;

import hnz.wheel.widget.CircularImage;

/**
 * 关注适配器
 */
class FollowListAdapter extends BaseAdapter {

	/**
	 * Every listener the adapter creates is passed this adapter, and through this field it reaches
	 * concernedUsers, the database, the count view and this adapter's refresh.
	 */
	final FriendsFragment fragment;
	private LayoutInflater inflater;

	public FollowListAdapter(FriendsFragment paramFriendsFragment,
			Context paramContext) {
		this.fragment = paramFriendsFragment;
		this.inflater = LayoutInflater.from(paramContext);
	}

	@Override
	public int getCount() {
		return this.fragment.concernedUsers.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return this.fragment.concernedUsers.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// The id equals the position, so ids shift after an unfollow removes an earlier entry.
		return paramInt;
	}

	@Override
	public View getView(final int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		// This holder is used only when a view is inflated; for a recycled view it is replaced by
		// the holder stored in the tag.
		ViewHolder holder = new ViewHolder(fragment);
		if (paramView == null) {
			paramView = inflater.inflate(R.layout.friends_list_item, null);

			holder.root = (RelativeLayout) paramView
					.findViewById(R.id.friends_list_rl_face);
			holder.avatar = (CircularImage) paramView
					.findViewById(R.id.friend_img);
			holder.container = (LinearLayout) paramView
					.findViewById(R.id.friends_list_ll_message);
			holder.nameText = (TextView) paramView
					.findViewById(R.id.friend_name);
			holder.sexIcon = (ImageView) paramView
					.findViewById(R.id.friend_sex);
			holder.ageText = (TextView) paramView.findViewById(R.id.friend_age);
			holder.distanceText = (TextView) paramView
					.findViewById(R.id.friend_distance);
			holder.timeText = (TextView) paramView
					.findViewById(R.id.friend_login_time);
			holder.titleText = (TextView) paramView
					.findViewById(R.id.friend_signature);
			holder.albumIcon = (ImageView) paramView
					.findViewById(R.id.friend_wish);
			holder.vipIcon = (ImageView) paramView
					.findViewById(R.id.friend_photo);
			holder.onlineIcon = (ImageView) paramView
					.findViewById(R.id.friend_ib_close);
			paramView.setTag(holder);
		} else {
			holder = (ViewHolder) paramView.getTag();
		}

		Object[] row = fragment.concernedUsers.get(paramInt);
		if (row != null && row.length > 0) {
			int index = 0;
			// Exactly 12 elements means the fields start at row[0]; any other length adds one to
			// every column index, so the user id comes from row[10] instead of row[9].
			if (row.length != 12) {
				index++;
			}
			holder.root.setOnClickListener(new FollowItemClickListener(this,
					paramInt));

			// The avatar is cleared and requested again only when pendingConcernIds has no entry at
			// this position or that entry is "0".
			if (fragment.pendingConcernIds.size() > paramInt) {
				if ("0".equals(fragment.pendingConcernIds.get(paramInt))) {
					holder.avatar.setImageBitmap(null);
					fragment.imageLoader.displayImage(
							"http://www.appserver.example/" + (String) row[index + 0],
							holder.avatar, fragment.imageOptions);
				}
			} else {
				holder.avatar.setImageBitmap(null);
				fragment.imageLoader.displayImage(
						"http://www.appserver.example/" + (String) row[index + 0],
						holder.avatar, fragment.imageOptions);
				// The "0" is appended at the end, so it sits at paramInt only when the list size
				// equals paramInt; later calls for this position then take the branch above and
				// reload.
				fragment.pendingConcernIds.add("0");
			}
			holder.container.setOnClickListener(new FollowMessageClickListener(
					this, paramInt));
			holder.nameText.setText((String) row[index + 1]);

			// parseInt throws NumberFormatException on a non-numeric sex value, and a value other
			// than 1 or 2 keeps the icon left by the recycled view.
			int type = Integer.parseInt((String) row[index + 2]);
			if (type == 1) {
				holder.sexIcon.setImageResource(R.drawable.sex_man);
			} else if (type == 2) {
				holder.sexIcon.setImageResource(R.drawable.sex_woman);
			}
			// The age column must hold an Integer object; a String there throws
			// ClassCastException.
			int age = (Integer) row[index + 3];
			holder.ageText.setText(String.valueOf(age));

			String distance = (String) row[index + 4];
			if (distance != null && distance.length() > 0
					&& !distance.equals("--")) {
				// The distance is divided by 1000 and truncated to two decimals, not rounded:
				// "987" gives 0.987, times 100 is 98.7, cast to 98, shown as "0.98km".
				float distance2 = Float.parseFloat(distance);
				holder.distanceText.setText((int) (distance2 / 1000 * 100)
						/ 100.0 + "km");
			} else {
				holder.distanceText.setText("--km");
			}

			holder.timeText.setText((String) row[index + 5]);
			holder.titleText.setText((String) row[index + 6]);
			// Only the value 1 makes these icons visible; any other Integer hides them with GONE.
			if (((Integer) row[index + 7]).intValue() == 1) {
				holder.albumIcon.setVisibility(View.VISIBLE);
			} else {
				holder.albumIcon.setVisibility(View.GONE);
			}

			if (((Integer) row[index + 8]).intValue() == 1) {
				holder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				holder.vipIcon.setVisibility(View.GONE);
			}

			String userId = (String) row[index + 9];

			// The unfollow listener captures paramInt as the list position and the user id column
			// as the name for the roster, chat and database.
			holder.onlineIcon.setOnClickListener(new UnfollowClickListener(
					this, userId, paramInt));
		}
		return paramView;
	}
}
