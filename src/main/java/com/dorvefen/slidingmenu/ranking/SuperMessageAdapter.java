package com.dorvefen.slidingmenu.ranking;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoza.app.BroadcastUser;
import com.evnoza.app.agreement.R;

import hnz.wheel.widget.CircularImage;

/**
 * Renders the pinned firstList rows, at most the superSys and superUser entries kept by
 * GroupChatHandler, into the same row layout and holder as NormalMessageAdapter. Drawing a row
 * sets its entry in messageItems to "1". Avatar taps go to SuperFaceClickListener. Like the other
 * adapter, it reads the fragment's list live, so changes to it need notifyDataSetChanged.
 */
class SuperMessageAdapter extends BaseAdapter {
	final BroadcastFragment fragment;

	public SuperMessageAdapter(BroadcastFragment chatFragment, Context context) {
		this.fragment = chatFragment;
		this.inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;

	@Override
	public int getCount() {
		// The count and the items come straight from firstList on each call.
		return this.fragment.firstList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.fragment.firstList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageItemHolder holder = null;
		final BroadcastUser message = (BroadcastUser) this.fragment.firstList
				.get(position);
		// Views are looked up only when a row is first inflated; recycled rows take the holder
		// from their tag.
		if (convertView == null) {
			holder = new MessageItemHolder(fragment);
			convertView = this.inflater.inflate(R.layout.broad_list_item, null);
			holder.face = ((CircularImage) convertView
					.findViewById(R.id.broad_list_item_face));
			holder.name = ((TextView) convertView
					.findViewById(R.id.broad_list_item_name));
			holder.title = ((TextView) convertView
					.findViewById(R.id.broad_list_item_title));
			holder.vIcon = ((ImageView) convertView
					.findViewById(R.id.broad_list_item_v));
			holder.vipIcon = ((ImageView) convertView
					.findViewById(R.id.broad_list_item_vip));
			holder.typeIcon = ((ImageView) convertView
					.findViewById(R.id.broad_list_item_type));
			holder.time = ((TextView) convertView
					.findViewById(R.id.broad_list_item_time));
			holder.message = ((TextView) convertView
					.findViewById(R.id.broad_list_item_message));
			convertView.setTag(holder);
		} else {
			holder = (MessageItemHolder) convertView.getTag();
		}
		// The avatar is cleared before loading, so a recycled row doesn't flash the previous
		// image.
		if ((message.getHead() != null) && (message.getHead().length() > 0)) {
			holder.face.setImageBitmap(null);
			fragment.imageLoader.displayImage(
					"http://www.app-server.example/" + message.getHead(),
					holder.face, fragment.imageOptions);
		} else {
			holder.face.setImageBitmap(null);
		}
		holder.face.setOnClickListener(new SuperFaceClickListener(this, message));
		// The name colour is set on every bind to a fixed ARGB int.
		holder.name.setTextColor(-5308672);
		holder.name.setText(message.getNick());
		// Titles that are null, empty or "0" are hidden.
		if ((message.getTitle() != null) && (message.getTitle().length() > 0)
				&& (!"0".equals(message.getTitle()))) {
			holder.title.setText(message.getTitle());
			holder.title.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.GONE);
		}
		if ((message.getV() != null) && (message.getV().length() > 0)
				&& ("1".equals(message.getV()))) {
			holder.vIcon.setBackgroundResource(R.drawable.auth_img_red);
			holder.vIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vIcon.setBackgroundResource(R.drawable.auth_img_gray);
			holder.vIcon.setVisibility(View.GONE);
		}
		// VIP values "1" to "3" map to the rank icons, and other non-empty values hide the icon. A
		// null or empty value keeps the recycled state.
		if ((message.getVip() != null) && (message.getVip().length() > 0)) {
			if ("1".equals(message.getVip())) {
				holder.vipIcon.setBackgroundResource(R.drawable.rank1);
				holder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				if ("2".equals(message.getVip())) {
					holder.vipIcon.setBackgroundResource(R.drawable.rank2);
					holder.vipIcon.setVisibility(View.VISIBLE);
				} else {
					if ("3".equals(message
							.getVip())) {
						holder.vipIcon
								.setBackgroundResource(R.drawable.rank3);
						holder.vipIcon.setVisibility(View.VISIBLE);
					} else {
						holder.vipIcon.setVisibility(View.GONE);
					}
				}
			}
		}
		// Only superSys and superUser set the type icon; any other type leaves the icon as the
		// recycled row had it.
		if ((message.getType() != null) && (message.getType().length() > 0)) {
			if ("superSys".equals(message.getType())) {
				holder.typeIcon
						.setBackgroundResource(R.drawable.room_system_img);
				holder.typeIcon.setVisibility(View.VISIBLE);
			} else {
				if ("superUser".equals(message.getType())) {
					holder.typeIcon
							.setBackgroundResource(R.drawable.room_super_img);
					holder.typeIcon.setVisibility(View.VISIBLE);
				}
			}
		}
		holder.time.setText(message.getTime());
		holder.message.setText(message.getMessage(), TextView.BufferType.SPANNABLE);
		holder.message.setMovementMethod(LinkMovementMethod.getInstance());
		// The guard skips the flag update when messageItems is shorter than firstList.
		if (this.fragment.messageItems.size() > position) {
			this.fragment.messageItems.set(position, "1");
		}
		return convertView;
	}
}
