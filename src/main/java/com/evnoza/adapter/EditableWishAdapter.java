/*
 * Binds WishDetailInfo objects to rows of an editable wish list, reusing rows through
 * EditableWishViewHolder tags. An edit-mode flag decides whether a row's delete area shows, and
 * changing either that flag or the list rebinds every row. A delete passes through
 * EditableDeleteClickListener and EditableDeleteConfirmListener, which store the row in
 * selectedPosition and send a request. The reply comes back on responseHandler, an
 * EditableWishHandler that removes the wish here.
 */
package com.evnoza.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.response.been.WishDetailInfo;
import com.evnoza.uitl.AppConstants;

import hnz.wheel.widget.RoundAngleImageView;

import java.util.List;

// 愿望编辑适配器
public class EditableWishAdapter extends BaseAdapter {

	// 管理状态
	private boolean editMode = false;
	/**
	 * Raw list that is cast to WishDetailInfo on each access; EditableWishHandler removes items
	 * from it directly.
	 */
	List wishes;

	private LayoutInflater inflater;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	Activity activity;
	/**
	 * Index of the wish whose delete was confirmed, set by EditableDeleteConfirmListener and read
	 * by EditableWishHandler when the reply arrives.
	 */
	int selectedPosition;
	int lastPosition = 0;
	Handler responseHandler = new EditableWishHandler(this);
	Handler idleHandler = new EditableIdleHandler(this);

	public EditableWishAdapter(Activity activity, List wishes, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
		this.activity = activity;
		this.wishes = wishes;
		inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;

		// Disk caching, power-of-two subsampling, corner radius 20 and RGB_565 bitmaps at two
		// bytes per pixel.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setWishes(List wishes) {
		this.wishes = wishes;
		notifyDataSetChanged();
	}

	public void setEditMode(boolean mode) {
		this.editMode = mode;
		notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (wishes == null || wishes.size() == 0) ? 0 : wishes.size();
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
		EditableWishViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wishes_list_item1, null);
			holder = new EditableWishViewHolder(this);
			holder.image = (RoundAngleImageView) convertView.findViewById(R.id.wish_img);
			holder.contentView = (TextView) convertView.findViewById(R.id.wish_content);
			holder.progressBar = (SeekBar) convertView.findViewById(R.id.wish_progress);
			holder.typeButton = (Button) convertView.findViewById(R.id.wish_type);
			holder.attentionView = (TextView) convertView.findViewById(R.id.wish_attention);
			holder.moneyView = (TextView) convertView.findViewById(R.id.wish_money);
			holder.likeView = (TextView) convertView.findViewById(R.id.wish_like);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_wish);
			convertView.setTag(holder);
		} else {
			holder = (EditableWishViewHolder) convertView.getTag();
		}

		// 设置数据显示
		if (((WishDetailInfo) wishes.get(position)).getUserId().equals(AppConstants.helpTypeCode)) {

			// 判断是否为管理状态
			if (editMode) {
				// Shown only when the user id equals AppConstants.helpTypeCode and edit mode is
				// on; every other row hides it.
				holder.deleteLayout.setVisibility(View.VISIBLE);
			} else {
				holder.deleteLayout.setVisibility(View.GONE);
			}
		} else {
			holder.deleteLayout.setVisibility(View.GONE);
		}
		// A focusable child would take focus from the ListView row and stop its item clicks.
		holder.deleteLayout.setFocusable(false);
		holder.contentView.setText(((WishDetailInfo) wishes.get(position)).getTitle());
		// Types 1 and 2 get their own badge; any other value, including 0, shows the wish_type1
		// badge labelled 伴.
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
		// A zero goal hides the bar, and the received amount is then never parsed. A goal of 500
		// with 120 received gives max 500 and progress 120, and the bar is disabled so it cannot
		// be dragged.
		if (wishMoney == 0) {
			holder.progressBar.setVisibility(View.GONE);

		} else {
			holder.progressBar.setVisibility(View.VISIBLE);
			int receiveMony = Integer.parseInt(((WishDetailInfo) wishes.get(position)).getReceivedMoney());
			holder.progressBar.setMax(wishMoney);
			holder.progressBar.setProgress(receiveMony);
			holder.progressBar.setEnabled(false);
		}

		// The relative photo path is appended to the server root; an empty or null path skips the
		// load.
		if (!TextUtils.isEmpty(((WishDetailInfo) wishes.get(position)).getPhoto()))
			try {
				imageLoader.displayImage("http://www.appserver.example/" + ((WishDetailInfo) wishes.get(position)).getPhoto(), holder.image, displayOptions);
			} catch (Exception e) {
				e.printStackTrace();
			}

		// A new listener per bind makes a recycled row delete the position it now shows.
		holder.deleteLayout.setOnClickListener(new EditableDeleteClickListener(this, position));

		return convertView;
	}

}
