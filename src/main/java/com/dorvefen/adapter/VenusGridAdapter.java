/*
 * Uses the same three-per-row layout as the people grid: row r shows list entries 3(r+1) to
 * 3(r+1)+2, so the first three entries never appear here. getView reuses a VenusViewHolder, sizes
 * the row to columnWidth by a third of it, resets the columns to visible and binds each column
 * with the shared background id. Each bound column center-crops the avatar loaded from head_ico,
 * draws the background resource behind the head image, and sets the sex and crown icons, the name
 * or user_id, and the total. Tapping the avatar sends its list index to the IndexCallback through
 * VenusClickListener.
 */
package com.dorvefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.callback.IndexCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class VenusGridAdapter extends BaseAdapter {

	/**
	 * Gets the tapped avatar's list index from VenusClickListener.
	 */
	IndexCallback listener;

	/**
	 * Row width in pixels; rows are this wide and a third as tall.
	 */
	private int columnWidth = 0;

	private LayoutInflater inflater = null;

	/**
	 * Drawable id drawn behind every head image. It is 0 until setBackground is called, and
	 * setBackgroundResource(0) removes the background.
	 */
	int background = 0;
	private Context context;

	/**
	 * Raw list of HashMap entries whose values are read as strings by key.
	 */
	private ArrayList items;

	/**
	 * Display options for every avatar load; null until setImageOptions is called.
	 */
	DisplayImageOptions imageOptions;

	public VenusGridAdapter(Context context, ArrayList items, int columnWidth,
			IndexCallback listener) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.columnWidth = columnWidth;
		this.listener = listener;
	}

	// 设置图片的宽度高度
	private void resizeView(View v, int Width, int Height) {
		// 改变ImageView的大小的宽和高
		android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
		// The view must already have LayoutParams, or this dereference fails.
		params.width = Width;
		params.height = Height;
		v.setLayoutParams(params);
	}

	int unusedCount = 0;

	// 绑定列头像
	private void bindColumn(final LinearLayout relativeLayout,
			final ImageView itemImageView, final TextView itemText,
			ImageView sexImageView, ImageView vipImageView,
			ImageView headImageView, TextView nameTextView, TextView ageTextView,
			TextView goldTextView, int column, int rank, int background) {
		// 获取当前在adapter中的影像索引
		boolean used = true;
		// 绑定元素索引
		int index = (rank + 1) * 3 + column;
		// Example with 8 entries: row 1 computes indices 6, 7 and 8. Index 8 exceeds 7, so column
		// 2 is hidden.
		if ((items.size() - 1) < index) // 若处于下边缘
		{
			used = false;
			relativeLayout.setVisibility(View.INVISIBLE);
		}
		if (used) {
			// 依据索引从元素集合中取得值
			HashMap col = getPerson(index);

			// The tag carries the list index to VenusClickListener; only bound columns get it.
			itemImageView.setTag(index);
			String headico = "http://images.example/"
					+ (String) col.get("head_ico");

			itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			SlidingActivity.imageLoader.displayImage(headico, itemImageView,
					imageOptions);
			itemText.setVisibility(View.GONE);
			// The crown is hidden on every bind and shown below only for levels 1 to 3, so a
			// recycled row drops a previous crown.
			vipImageView.setVisibility(View.GONE);
			// The same background id is applied to every column of every row.
			headImageView.setBackgroundResource(background);

			// The entry must hold a "sex" string; "1" picks the male icon and any other value the
			// female one.
			if (((String) col.get("sex")).equals("1"))
				sexImageView.setImageResource(R.drawable.sex_man);
			else
				sexImageView.setImageResource(R.drawable.sex_woman);

			String level = (String) col.get("vip_level");
			// A missing or blank level leaves the crown hidden. Other values must parse as an int,
			// and levels other than 1-3 also stay hidden.
			if (level != null && !level.trim().equals("")) {
				switch (Integer.parseInt(level)) {
				case 1:
					vipImageView.setVisibility(View.VISIBLE);
					vipImageView.setBackgroundResource(R.drawable.crown1);
					break;
				case 2:
					vipImageView.setVisibility(View.VISIBLE);
					vipImageView.setBackgroundResource(R.drawable.crown2);
					break;
				case 3:
					vipImageView.setVisibility(View.VISIBLE);
					vipImageView.setBackgroundResource(R.drawable.crown3);
					break;
				}
			}
			// A missing or empty name falls back to user_id.
			String name = (String) col.get("name");
			if(name!=null && !name.equals(""))
				nameTextView.setText(name);

			else
				nameTextView.setText((CharSequence) col.get("user_id"));
			// The total value fills the money text passed in for this column.
			goldTextView.setText((CharSequence) col.get("total"));

			itemImageView.setOnClickListener(new VenusClickListener(this));

		}

	}

	public HashMap getPerson(int index) {
		return (HashMap) items.get(index);
	}

	public void setImageOptions(DisplayImageOptions imageOptions) {
		this.imageOptions = imageOptions;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public int getCount() {
		// Rounds up the rows for entries past the first three. With 8 entries, 5 remain, giving 2
		// rows; fewer than 3 entries give 0.
		return items.size() >= 3 ? (items.size() - 3) % 3 > 0 ? (items.size() - 3) / 3 + 1
				: (items.size() - 3) / 3
				: 0;
	}

	public Object getItem(int position) {
		return getPerson(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 执行一次加载，其他走缓存
		VenusViewHolder holder;
		parent.getChildCount();
		// The first inflation caches every child view in a VenusViewHolder on the tag; reused rows
		// read the holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.venuslistitem, parent,
					false);
			holder = new VenusViewHolder();
			// 绑定列布局元素
			holder.column1 = (LinearLayout) convertView
					.findViewById(R.id.layout1);
			holder.column2 = (LinearLayout) convertView
					.findViewById(R.id.layout2);
			holder.column3 = (LinearLayout) convertView
					.findViewById(R.id.layout3);
			// 绑定大布局元素
			holder.venusLayout = (RelativeLayout) convertView
					.findViewById(R.id.venusrelayout);

			// 绑定图片
			holder.itemBack1 = (ImageView) convertView
					.findViewById(R.id.itemback1);
			holder.itemBack2 = (ImageView) convertView
					.findViewById(R.id.itemback2);
			holder.itemBack3 = (ImageView) convertView
					.findViewById(R.id.itemback3);

			// 绑定数字
			holder.numberBack1 = (TextView) convertView
					.findViewById(R.id.numberback1);
			holder.numberBack2 = (TextView) convertView
					.findViewById(R.id.numberback2);
			holder.numberBack3 = (TextView) convertView
					.findViewById(R.id.numberback3);
			// 绑性别ImageView
			holder.sexIcon1 = (ImageView) convertView.findViewById(R.id.sex71);
			holder.sexIcon2 = (ImageView) convertView.findViewById(R.id.sex72);
			holder.sexIcon3 = (ImageView) convertView.findViewById(R.id.sex73);

			// 会员级别UIImageView
			holder.vipIcon1 = (ImageView) convertView.findViewById(R.id.vipimg1);
			holder.vipIcon2 = (ImageView) convertView.findViewById(R.id.vipimg2);
			holder.vipIcon3 = (ImageView) convertView.findViewById(R.id.vipimg3);

			holder.headImage1 = (ImageView) convertView
					.findViewById(R.id.imgt71);
			holder.headImage2 = (ImageView) convertView
					.findViewById(R.id.imgt72);
			holder.headImage3 = (ImageView) convertView
					.findViewById(R.id.imgt73);
			// 绑定名字
			holder.nameText1 = (TextView) convertView.findViewById(R.id.name71);
			holder.nameText2 = (TextView) convertView.findViewById(R.id.name72);
			holder.nameText3 = (TextView) convertView.findViewById(R.id.name73);
			// 绑定年龄
			holder.ageText1 = (TextView) convertView.findViewById(R.id.age71);
			holder.ageText2 = (TextView) convertView.findViewById(R.id.age72);
			holder.ageText3 = (TextView) convertView.findViewById(R.id.age73);
			// 绑定投资总额
			holder.moneyText1 = (TextView) convertView
					.findViewById(R.id.money71);
			holder.moneyText2 = (TextView) convertView
					.findViewById(R.id.money72);
			holder.moneyText3 = (TextView) convertView
					.findViewById(R.id.money73);

			convertView.setTag(holder);
		} else {
			holder = (VenusViewHolder) convertView.getTag();
		}

		resizeView(holder.venusLayout, columnWidth, columnWidth / 3);
		// Columns hidden while binding an earlier, shorter row are made visible again before
		// binding.
		holder.column1.setVisibility(View.VISIBLE);

		holder.column2.setVisibility(View.VISIBLE);

		holder.column3.setVisibility(View.VISIBLE);

		// 绑定列
		bindColumn(holder.column1, holder.itemBack1, holder.numberBack1,
				holder.sexIcon1, holder.vipIcon1, holder.headImage1,
				holder.nameText1, holder.ageText1, holder.moneyText1, 0,
				position, background);
		bindColumn(holder.column2, holder.itemBack2, holder.numberBack2,
				holder.sexIcon2, holder.vipIcon2, holder.headImage2,
				holder.nameText2, holder.ageText2, holder.moneyText2, 1,
				position, background);
		bindColumn(holder.column3, holder.itemBack3, holder.numberBack3,
				holder.sexIcon3, holder.vipIcon3, holder.headImage3,
				holder.nameText3, holder.ageText3, holder.moneyText3, 2,
				position, background);

		return convertView;
	}

}
