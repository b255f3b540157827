/*
 * Lays out a ranking in rows of three columns, taking entries from the list starting at index 3.
 * getCount skips the first three entries and rounds the remainder up to whole rows. getView sizes
 * each row and binds its three columns through bindRankColumn, which maps a row and column to the
 * list index (row + 1) * 3 + column. Each column shows an avatar, sex and VIP crown icons, a name
 * or user id, an age, a view total and, for index 0, the wish text. Tapping an avatar sends its
 * list index through WishRankingClickListener to the IndexCallback given to the constructor.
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

public class WishRankingAdapter extends BaseAdapter {

	/**
	 * Display options passed to displayImage for every avatar; set through setImageLoader.
	 */
	DisplayImageOptions imageLoader;

	private Context context;
	private ArrayList data;
	/**
	 * The row width given to the constructor; every row is this wide and one third as tall, so a
	 * width of 720 gives rows 240 tall.
	 */
	private int itemWidth = 0;
	private LayoutInflater inflater = null;
	int extraCount = 0;

	public WishRankingAdapter(Context context, ArrayList data, int width,
			IndexCallback imageHelper) {
		this.context = context;
		this.data = data;

		inflater = LayoutInflater.from(context);
		itemWidth = width;

		this.imageHelper = imageHelper;
	}

	public HashMap getItemMap(int position) {
		return (HashMap) data.get(position);
	}

	public void setImageLoader(DisplayImageOptions loader) {
		imageLoader = loader;
	}

	@Override
	public int getCount() {
		int count = data.size();
		// For example, 10 entries leave 7 after the first three are skipped; 7 / 3 is 2 with a
		// remainder of 1, giving 3 rows. Fewer than 3 entries give 0 rows.
		if (count >= 3) {
			count = count - 3;
		} else {
			count = 0;
		}

		if (count % 3 > 0) {
			return count / 3 + 1;
		} else {
			return count / 3;
		}
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Starts from the year difference minus one and adds one back once the birth month and day are
	 * reached this year. For example, with birth month 7 and day 15, on month 7 day 15 the day
	 * test passes and the full difference is returned. Null or empty input gives "0", and the
	 * string must begin with yyyy-MM-dd.
	 */
	private String calculateAge(String begin) {
		String age = "0";

		if (begin == null || begin.equals("")) {
			return age;
		}
		int dd = 0;
		int MM = 0;
		int yyyy = 0;

		Calendar now = Calendar.getInstance();
		dd = now.get(Calendar.DATE);
		// Calendar.MONTH counts from zero, so adding one lines it up with the month digits in the
		// string.
		MM = now.get(Calendar.MONTH) + 1;
		yyyy = now.get(Calendar.YEAR);

		String startYear = begin.substring(0, 4);
		String startMonth = begin.substring(5, 7);
		String startDay = begin.substring(8, 10);

		int resultAge = yyyy - Integer.parseInt(startYear) - 1;

		if (MM > Integer.parseInt(startMonth)) {
			resultAge++;
		} else {
			if (MM == Integer.parseInt(startMonth)) {
				if (dd >= Integer.parseInt(startDay)) {
					resultAge++;
				}
			}
		}
		age = resultAge + "";
		return age;
	}

	/**
	 * Changes the view's existing LayoutParams, so the view must already have them; setting them
	 * again makes the new size take effect.
	 */
	private void setViewSize(View view, int w, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = w;
		params.height = h;
		view.setLayoutParams(params);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WishRankingViewHolder wholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wishrankinglistitem,
					parent, false);
			wholder = new WishRankingViewHolder();
			wholder.layout1 = (LinearLayout) convertView
					.findViewById(R.id.layout1);
			wholder.layout2 = (LinearLayout) convertView
					.findViewById(R.id.layout2);
			wholder.layout3 = (LinearLayout) convertView
					.findViewById(R.id.layout3);

			wholder.wishRankLayout = (RelativeLayout) convertView
					.findViewById(R.id.wishranrelayout);
			wholder.itemBack1 = (ImageView) convertView
					.findViewById(R.id.itemback1);
			wholder.itemBack2 = (ImageView) convertView
					.findViewById(R.id.itemback2);
			wholder.itemBack3 = (ImageView) convertView
					.findViewById(R.id.itemback3);

			wholder.numberBack1 = (TextView) convertView
					.findViewById(R.id.numberback1);
			wholder.numberBack2 = (TextView) convertView
					.findViewById(R.id.numberback2);
			wholder.numberBack3 = (TextView) convertView
					.findViewById(R.id.numberback3);

			wholder.sexIcon1 = (ImageView) convertView
					.findViewById(R.id.sex71);
			wholder.sexIcon2 = (ImageView) convertView
					.findViewById(R.id.sex72);
			wholder.sexIcon3 = (ImageView) convertView
					.findViewById(R.id.sex73);

			wholder.vipIcon1 = (ImageView) convertView
					.findViewById(R.id.vipimg1);
			wholder.vipIcon2 = (ImageView) convertView
					.findViewById(R.id.vipimg2);
			wholder.vipIcon3 = (ImageView) convertView
					.findViewById(R.id.vipimg3);

			wholder.nameText1 = (TextView) convertView
					.findViewById(R.id.name71);
			wholder.nameText2 = (TextView) convertView
					.findViewById(R.id.name72);
			wholder.nameText3 = (TextView) convertView
					.findViewById(R.id.name73);

			wholder.ageText1 = (TextView) convertView
					.findViewById(R.id.age71);
			wholder.ageText2 = (TextView) convertView
					.findViewById(R.id.age72);
			wholder.ageText3 = (TextView) convertView
					.findViewById(R.id.age73);

			wholder.viewsText1 = (TextView) convertView
					.findViewById(R.id.lookout71);
			wholder.viewsText2 = (TextView) convertView
					.findViewById(R.id.lookout72);
			wholder.viewsText3 = (TextView) convertView
					.findViewById(R.id.lookout73);

			wholder.wishText1 = (TextView) convertView
					.findViewById(R.id.wishtext1);
			wholder.wishText2 = (TextView) convertView
					.findViewById(R.id.wishtext2);
			wholder.wishText3 = (TextView) convertView
					.findViewById(R.id.wishtext3);

			convertView.setTag(wholder);
		} else {
			wholder = (WishRankingViewHolder) convertView.getTag();
		}

		// The size is applied on every bind, so recycled rows get it too.
		setViewSize(wholder.wishRankLayout, itemWidth, itemWidth / 3);

		// All three columns are shown again first, because a recycled row may have had a column
		// hidden by a shorter last row, and bindRankColumn only ever hides columns.
		wholder.layout1.setVisibility(View.VISIBLE);
		wholder.layout2.setVisibility(View.VISIBLE);
		wholder.layout3.setVisibility(View.VISIBLE);
		bindRankColumn(wholder.layout1, wholder.itemBack1, wholder.numberBack1,
				wholder.sexIcon1, wholder.vipIcon1, wholder.nameText1,
				wholder.ageText1, wholder.viewsText1, wholder.wishText1, 0,
				position);
		bindRankColumn(wholder.layout2, wholder.itemBack2, wholder.numberBack2,
				wholder.sexIcon2, wholder.vipIcon2, wholder.nameText2,
				wholder.ageText2, wholder.viewsText2, wholder.wishText2, 1,
				position);
		bindRankColumn(wholder.layout3, wholder.itemBack3, wholder.numberBack3,
				wholder.sexIcon3, wholder.vipIcon3, wholder.nameText3,
				wholder.ageText3, wholder.viewsText3, wholder.wishText3, 2,
				position);

		return convertView;
	}

	private void bindRankColumn(LinearLayout layout, ImageView itemBack,
			TextView numberBack, ImageView sexIcon, ImageView vipIcon,
			TextView nameText, TextView ageText, TextView viewsText,
			TextView wishText, int positionX, int positionY) {
		boolean show_layout_1 = true;
		// For example, row 0, column 0 maps to index 3, and row 1, column 2 maps to index 8.
		int index = (positionY + 1) * 3 + positionX;
		if (data.size() - 1 < index) {
			show_layout_1 = false;
			// INVISIBLE keeps the column's space, so the columns that are shown stay in their
			// positions in a partly filled last row.
			layout.setVisibility(View.INVISIBLE);
		}
		if (show_layout_1) {
			HashMap map = getItemMap(index);
			String thumbUrl = "http://www.app-host.example/"
					+ (String) map.get("head_ico");
			SlidingActivity.imageLoader.displayImage(thumbUrl, itemBack, imageLoader);
			// The number label is always hidden, and the crown stays hidden unless vip_level is 1,
			// 2 or 3.
			numberBack.setVisibility(View.GONE);
			vipIcon.setVisibility(View.GONE);
			String sex = (String) map.get("sex");
			if (sex.equals("1")) {
				sexIcon.setImageResource(R.drawable.sex_man);
			} else {
				sexIcon.setImageResource(R.drawable.sex_woman);
			}
			String vipLevel = (String) map.get("vip_level");
			// A missing or blank vip_level shows no crown, and text that is not an integer throws
			// NumberFormatException.
			if (vipLevel != null && !vipLevel.trim().equals("")) {
				switch (Integer.parseInt(vipLevel)) {
				case 1:
					vipIcon.setVisibility(View.VISIBLE);
					vipIcon.setBackgroundResource(R.drawable.crown1);
					break;
				case 2:
					vipIcon.setVisibility(View.VISIBLE);
					vipIcon.setBackgroundResource(R.drawable.crown2);
					break;
				case 3:
					vipIcon.setVisibility(View.VISIBLE);
					vipIcon.setBackgroundResource(R.drawable.crown3);
					break;
				default:
					break;
				}
			}
			// When the name is missing or empty, the user_id is shown in its place.
			if (map.get("name") != null
					&& !((String) map.get("name")).equals("")) {
				nameText.setText((CharSequence) map.get("name"));
			} else {
				nameText.setText((CharSequence) map.get("user_id"));
			}
			ageText.setText(calculateAge((String) map.get("birthday")));
			String viewCount = ((String) map.get("total")).trim();
			// The value is trimmed first, so a total made only of spaces shows "0".
			if (viewCount == null || viewCount.equals("")) {
				viewsText.setText("0");
			} else {
				viewsText.setText(viewCount);
			}
			String wishTextString = (String) map.get("wish_content");
			// GONE removes the wish text from the layout unless the entry is index 0 and has
			// non-empty content.
			if (wishTextString == null || wishTextString.equals("")
					|| index != 0) {
				wishText.setVisibility(View.GONE);
			} else {
				wishText.setVisibility(View.VISIBLE);
				wishText.setText(wishTextString);
			}
			
			// The tag holds the list index that WishRankingClickListener reads; a new listener is
			// attached on every bind.
			itemBack.setTag(Integer.valueOf(index));
			itemBack.setOnClickListener(new WishRankingClickListener(this));
		}
	}

	/* 缩略图单击回调 */
	IndexCallback imageHelper;
}
