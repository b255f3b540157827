/*
 * Lays out people three to a row and skips the first three list entries, so row r shows entries
 * 3(r+1) to 3(r+1)+2. getView fills a cached row through a view holder, sizes it to the container
 * width by a third of that width, resets all three columns to visible and calls bindColumn once
 * per column. bindColumn hides a column whose entry lies past the end of the list. Otherwise it
 * loads the avatar from head_ico through SlidingActivity.imageLoader and fills sex, crown, name,
 * age, gold and total from the entry's HashMap. Tapping an avatar reports its list index to the
 * IndexCallback through PeopleClickListener.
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
import java.util.Calendar;
import java.util.HashMap;

public class PeopleGridAdapter extends BaseAdapter {

	/**
	 * Receives the list index of a tapped avatar; PeopleClickListener calls it.
	 */
	IndexCallback listener;

	/**
	 * Row width in pixels; each row is this wide and a third as tall.
	 */
	private int containerWidth = 0;

	private LayoutInflater inflater = null;

	private Context context;

	/**
	 * Raw list of HashMap entries whose values are read as strings by key.
	 */
	private ArrayList people;
	/**
	 * Passed to the image loader for every avatar; null until setImageOptions is called.
	 */
	DisplayImageOptions imageOptions;

	public PeopleGridAdapter(Context context, ArrayList people,
			int containerWidth, IndexCallback listener) {
		this.context = context;
		this.people = people;
		inflater = LayoutInflater.from(context);
		this.containerWidth = containerWidth;
		this.listener = listener;
	}

	// 依据生日计算年龄
	private String calculateAge(String birtheday) {
		// Expects the year at characters 0-3, the month at 5-6 and the day at 8-9. Null or empty
		// input gives "0", and a shorter or non-numeric string makes substring or parseInt throw.
		String age = "0";
		if (birtheday != null && !birtheday.equals("")) {
			Calendar c = Calendar.getInstance();
			int nowday = c.get(Calendar.DAY_OF_MONTH);
			int nowmonth = c.get(Calendar.MONTH) + 1;
			int nowyear = c.get(Calendar.YEAR);

			int birthyear = Integer.parseInt(birtheday.substring(0, 4));
			int birthmonth = Integer.parseInt(birtheday.substring(5, 7));
			String birthday = birtheday.substring(8, 10);

			// Starts from one less than the year difference and adds one once the current month is
			// past the birth month, or is the same month on or after the birth day.
			int count = nowyear - birthyear - 1;

			// Example: birth month 6, day 15, current month 6, day 10, year difference 30. Count
			// starts at 29 and, because 10 < 15, stays "29".
			if (nowmonth > birthmonth)
				count++;
			else if (nowmonth == birthmonth) {
				if (nowday >= Integer.parseInt(birthday))
					count++;
			}

			age = count + "";
		}

		return age;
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
	private void bindColumn(final LinearLayout relativeLayout, final ImageView itemImageView, final TextView itemText,
			ImageView sexImageView, ImageView vipImageView, TextView nameTextView, TextView ageTextView,
			TextView goldTextView, TextView totalTextView, int column, int rank) {
		// 获取当前在adapter中的影像索引
		boolean used = true;
		// Rows start at list index 3: row 0, column 2 is index 5, and row 1, column 0 is index 6.
		int index = (rank + 1) * 3 + column; // 获取当前绑定的元素索引
		// This only hides the column; getView sets every column visible first, so a recycled row
		// does not stay hidden.
		if ((people.size() - 1) < index) // 若处于下边缘
		{
			used = false;
			relativeLayout.setVisibility(View.INVISIBLE);
		}
		if (used) {
			// 依据索引从元素集合中取得值Map存储单个元素的属性和值
			HashMap col = getPerson(index);

			// head_ico is appended as a path to the fixed image host.
			String headico = "http://images.example/"
					+ (String) col.get("head_ico");
			SlidingActivity.imageLoader.displayImage(headico, itemImageView, imageOptions);
			// 隐藏未使用元素
			itemText.setVisibility(View.GONE);
			// The crown is hidden on every bind and shown below only for levels 1 to 3, so a
			// recycled row never keeps another person's crown.
			vipImageView.setVisibility(View.GONE);
			// 添加性别的logo
				if (((String) col.get("sex")).equals("1"))
					sexImageView.setImageResource(R.drawable.sex_man);
				else
					sexImageView.setImageResource(R.drawable.sex_woman);

				// 显示会员级别信息
				String level = (String) col.get("vip_level");
				// A missing or blank level leaves the crown hidden. Any other value must parse as
				// an int, and levels other than 1-3 also stay hidden.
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
				if(col.get("name")!=null && !((String)col.get("name")).equals(""))
					nameTextView.setText((CharSequence) col.get("name"));
				else
					nameTextView.setText((CharSequence) col.get("user_id"));
				// Age comes from calculateAge, so a missing birthday shows "0".
				ageTextView.setText(calculateAge((String) col.get("birthday")));
				// getView passes the lookout text as goldTextView and the gift text as
				// totalTextView, so gold and total land there.
				goldTextView.setText((CharSequence) col.get("gold"));
				totalTextView.setText((CharSequence) col.get("total"));
				
				// The person's list index travels on this tag to PeopleClickListener.
				itemImageView.setTag(index);//item对应的tag
				//加监听事件

				// 向上级传当前点击的索引
				itemImageView.setOnClickListener(new PeopleClickListener(this));
			}

		}

	public HashMap getPerson(int index) {
		return (HashMap) people.get(index);
	}

	public void setImageOptions(DisplayImageOptions imageOptions) {
		this.imageOptions = imageOptions;
	}
	
	public int getCount() {
		// Counts rows for the entries after the first three, rounding up. With 10 entries, 7
		// remain; 7 / 3 = 2, plus 1 for the remainder, gives 3 rows. Fewer than 3 entries give 0.
		return people.size() >= 3 ? (people.size() - 3) % 3 > 0 ? (people
				.size() - 3) / 3 + 1 : (people.size() - 3) / 3 : 0;
	}

	public Object getItem(int position) {
		// Indexes people directly by position.
		return getPerson(position);
	}

	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		// 执行一次加载，其他走缓存
		PeopleGridViewHolder holder;
		// Finds every child view once and stores them in a holder on the row's tag; recycled rows
		// skip these lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.poplistitem, parent, false);
			holder = new PeopleGridViewHolder();
			// 绑定列布局元素
			holder.column1 = (LinearLayout) convertView
					.findViewById(R.id.layout1);
			holder.column2 = (LinearLayout) convertView
					.findViewById(R.id.layout2);
			holder.column3 = (LinearLayout) convertView
					.findViewById(R.id.layout3);
			// 绑定大布局元素
			holder.popsLayout = (RelativeLayout) convertView
					.findViewById(R.id.popsrelayout);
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

			// 绑定名字
			holder.nameText1 = (TextView) convertView.findViewById(R.id.name71);
			holder.nameText2 = (TextView) convertView.findViewById(R.id.name72);
			holder.nameText3 = (TextView) convertView.findViewById(R.id.name73);
			// 绑定年龄
			holder.ageText1 = (TextView) convertView.findViewById(R.id.age71);
			holder.ageText2 = (TextView) convertView.findViewById(R.id.age72);
			holder.ageText3 = (TextView) convertView.findViewById(R.id.age73);

			// 绑定“围观者”个数
			holder.lookoutText1 = (TextView) convertView
					.findViewById(R.id.lookout1);
			holder.lookoutText2 = (TextView) convertView
					.findViewById(R.id.lookout2);
			holder.lookoutText3 = (TextView) convertView
					.findViewById(R.id.lookout3);

			// 绑定投资总额
			holder.giftText1 = (TextView) convertView.findViewById(R.id.gift1);
			holder.giftText2 = (TextView) convertView.findViewById(R.id.gift2);
			holder.giftText3 = (TextView) convertView.findViewById(R.id.gift3);

			convertView.setTag(holder);
		} else {
			holder = (PeopleGridViewHolder) convertView.getTag();
		}
		//设置当前大布局的尺寸
		resizeView(holder.popsLayout, containerWidth, containerWidth / 3);
		// 重置状态
		((View) holder.column1).setVisibility(View.VISIBLE);
		((View) holder.column2).setVisibility(View.VISIBLE);
		((View) holder.column3).setVisibility(View.VISIBLE);
		// 绑定列
		bindColumn(holder.column1, holder.itemBack1, holder.numberBack1,
				holder.sexIcon1, holder.vipIcon1, holder.nameText1,
				holder.ageText1, holder.lookoutText1, holder.giftText1, 0,
				position);
		bindColumn(holder.column2, holder.itemBack2, holder.numberBack2,
				holder.sexIcon2, holder.vipIcon2, holder.nameText2,
				holder.ageText2, holder.lookoutText2, holder.giftText2, 1,
				position);
		bindColumn(holder.column3, holder.itemBack3, holder.numberBack3,
				holder.sexIcon3, holder.vipIcon3, holder.nameText3,
				holder.ageText3, holder.lookoutText3, holder.giftText3, 2,
				position);

		return convertView;
	}

}
