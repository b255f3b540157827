/*
 * Binds WishDetailInfo objects to rows of a wish list, reusing rows through WishViewHolder tags.
 * Rows whose user id equals AppConstants.helpTypeCode always show a delete button, with no
 * edit-mode switch. A delete goes through WishDeleteClickListener and WishDeleteConfirmListener to
 * a request answered on responseHandler. That handler, a WishListHandler, removes the wish from
 * this list and sends a follow-up request answered on idleHandler.
 */
package com.evnoza.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.response.been.WishDetailInfo;
import com.evnoza.uitl.AppConstants;

import hnz.wheel.widget.RoundAngleImageView;

import java.util.List;

// 愿望列表适配器
public class WishListAdapter extends BaseAdapter {

	DisplayImageOptions displayOptions;
	/**
	 * Raw list that is cast to WishDetailInfo on each access; WishListHandler removes entries from
	 * it by wish id.
	 */
	List wishes;

	private LayoutInflater inflater;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	Activity activity;
	/**
	 * Written by WishDeleteConfirmListener before its request is sent.
	 */
	int selectedPosition = 0;
	int lastPosition = 0;
	Handler responseHandler = new WishListHandler(this);
	Handler idleHandler = new IdleWishHandler(this);

	public WishListAdapter(Activity activity, List wishes, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		this.activity = activity;
		this.wishes = wishes;
		inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;
		// Images are cached in memory and on disk, subsampled by powers of two and drawn with
		// corners of radius 20.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();
	}

	public void setWishes(List wishes) {
		this.wishes = wishes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list yields 0, otherwise its size.
		return (wishes.size() == 0) ? 0 : wishes.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WishViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wishes_list_item, null);
			holder = new WishViewHolder(this);
			holder.image = (RoundAngleImageView) convertView.findViewById(R.id.wish_img);
			holder.contentView = (TextView) convertView.findViewById(R.id.wish_content);
			holder.progressBar = (SeekBar) convertView.findViewById(R.id.wish_progress);
			holder.typeButton = (Button) convertView.findViewById(R.id.wish_type);
			holder.attentionView = (TextView) convertView.findViewById(R.id.wish_attention);
			holder.moneyView = (TextView) convertView.findViewById(R.id.wish_money);
			holder.likeView = (TextView) convertView.findViewById(R.id.wish_like);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.delete_wish);
			convertView.setTag(holder);
		} else {
			holder = (WishViewHolder) convertView.getTag();
		}

		if (!((WishDetailInfo) wishes.get(position)).getUserId().equals(AppConstants.helpTypeCode)) {

			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		// Kept non-focusable so the ImageButton does not take focus from the ListView row, which
		// would stop row clicks.
		holder.deleteButton.setFocusable(false);
		holder.contentView.setText(((WishDetailInfo) wishes.get(position)).getTitle());
		// Types 1 and 2 have their own badge; any other value shows the wish_type1 badge labelled
		// 伴.
		if (((WishDetailInfo) wishes.get(position)).getType() == 1) {
			holder.typeButton.setBackgroundResource(R.drawable.wish_type2);
			holder.typeButton.setText("物");
		} else if (((WishDetailInfo) wishes.get(position)).getType() == 2) {
			holder.typeButton.setBackgroundResource(R.drawable.wish_type3);
			holder.typeButton.setText("梦");
		} else {
			holder.typeButton.setBackgroundResource(R.drawable.wish_type1);
			holder.typeButton.setText("伴");
		}

		holder.attentionView.setText(((WishDetailInfo) wishes.get(position)).getView());
		holder.moneyView.setText(((WishDetailInfo) wishes.get(position)).getReceivedMoney());
		holder.likeView.setText(((WishDetailInfo) wishes.get(position)).getApplaud());
		int wishMoney = Integer.parseInt(((WishDetailInfo) wishes.get(position)).getWishMoney());
		// Both amounts are parsed before the zero check, so a non-numeric received amount throws
		// NumberFormatException even when the bar stays hidden.
		int receiveMony = Integer.parseInt(((WishDetailInfo) wishes.get(position)).getReceivedMoney());
		// A zero goal hides the bar. A goal of 200 with 50 received gives max 200 and progress 50,
		// and the bar is disabled so it only displays progress.
		if (wishMoney == 0) {
			holder.progressBar.setVisibility(View.GONE);

		} else {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setMax(wishMoney);
			holder.progressBar.setProgress(receiveMony);
			holder.progressBar.setEnabled(false);
		}

		// The photo is requested only when the parent holds exactly as many children as the
		// position, for example position 3 with three children attached; otherwise no load is
		// issued for this bind.
		if (parent.getChildCount() == position) {
			if (!TextUtils.isEmpty(((WishDetailInfo) wishes.get(position)).getPhoto()))
				try {
					imageLoader.displayImage("http://www.appserver.example/" + ((WishDetailInfo) wishes.get(position)).getPhoto(), holder.image, displayOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
		// A fresh listener per bind ties the button to the position this row now shows.
		holder.deleteButton.setOnClickListener(new WishDeleteClickListener(this, position));
		return convertView;
	}

}
