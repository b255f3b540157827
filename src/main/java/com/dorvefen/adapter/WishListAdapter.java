/*
 * Turns a list of wish entries into rows of the wishlistview layout, where each entry is a HashMap
 * of string fields. getView fills a WishViewHolder from the entry's map. The birthday goes through
 * calculateAge and getConstellation, and create_time goes through formatTime. City, sex and online
 * status each choose a fallback resource when the value is missing or not "1". Two image paths are
 * joined to a fixed host prefix and loaded through SlidingActivity's shared image loader, using
 * the options from setImageLoader. A tap on the avatar reaches the listener from
 * setOnItemClickListener through a WishItemClickListener bound to that row's position.
 */
package com.dorvefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.ZodiacUtil;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import hnz.wheel.widget.CircularImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class WishListAdapter extends BaseAdapter {

	public WishListAdapter() {

	}

	/**
	 * Display options handed to every displayImage call; this stays null until setImageLoader is
	 * called.
	 */
	private DisplayImageOptions imageLoader = null;

	private Context context;
	/**
	 * Each element must be a HashMap, because getItemMap and getView cast it without checking.
	 */
	private ArrayList data;
	private LayoutInflater inflater = null;

	public WishListAdapter(Context context, ArrayList data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	public HashMap getItemMap(int position) {
		return (HashMap) data.get(position);
	}

	public void setImageLoader(DisplayImageOptions loader) {
		imageLoader = loader;
	}

	@Override
	public int getCount() {
		return data.size();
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
	 * Expects "yyyy-MM-dd" at the start of the string; shorter input throws
	 * StringIndexOutOfBoundsException and non-digits throw NumberFormatException. Null or empty
	 * gives "0". The year difference is lowered by one while today's month and day are before the
	 * birth month and day.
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
		// Calendar.MONTH counts from zero, so adding one matches the 1-based month in the
		// "yyyy-MM-dd" string.
		MM = now.get(Calendar.MONTH) + 1;
		yyyy = now.get(Calendar.YEAR);

		String startYear = begin.substring(0, 4);
		String startMonth = begin.substring(5, 7);
		String startDay = begin.substring(8, 10);

		int resultAge = yyyy - Integer.parseInt(startYear);

		if (MM < Integer.parseInt(startMonth)) {
			resultAge--;
		} else {
			if (MM == Integer.parseInt(startMonth)) {
				if (dd < Integer.parseInt(startDay)) {
					resultAge--;
				}
			}
		}
		age = resultAge + "";
		return age;
	}

	/**
	 * Splits the date on "-" and reads parts 1 and 2 as month and day, so month 7 and day 15 go to
	 * ZodiacUtil.getZodiacSign(7, 15). Null or empty input, or a failure while parsing or
	 * indexing, gives null after the stack trace is printed.
	 */
	private String getConstellation(String date) {
		String myConstellation = null;
		try {
			if (date == null || date.equals("")) {
				return myConstellation;
			}
			int birMonth = Integer.parseInt(date.split("-")[1]);
			int birDay = Integer.parseInt(date.split("-")[2]);
			myConstellation = ZodiacUtil.getZodiacSign(birMonth, birDay);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myConstellation;
	}

	/**
	 * Reads the string as an epoch time and formats it as yyyy-MM-dd in the default time zone.
	 * Null or empty input gives null, and non-numeric text throws NumberFormatException, which is
	 * not caught here.
	 */
	private String formatTime(String orgTime) {
		String formatedTime = null;
		if (orgTime == null || orgTime.equals("")) {
			return formatedTime;
		}
		// A 10-digit value counts seconds, so three zeros are added to make milliseconds; for
		// example, 1234567890 becomes 1234567890000.
		if (orgTime.length() == 10) {
			orgTime = orgTime + "000";
		}
		SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd");
		Long time = Long.parseLong(orgTime);
		formatedTime = matter1.format(new Date(time));
		return formatedTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WishViewHolder wholder = null;
		// Only a newly inflated view looks up its children; a recycled view gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wishlistview, parent, false);
			wholder = new WishViewHolder();
			wholder.titleText = (TextView) convertView
					.findViewById(R.id.chapter_name);
			wholder.nameText = (TextView) convertView.findViewById(R.id.name);
			wholder.timeText = (TextView) convertView.findViewById(R.id.time);
			wholder.ageText = (TextView) convertView.findViewById(R.id.agetext);
			wholder.collectText = (TextView) convertView
					.findViewById(R.id.colltext);
			wholder.applaudText = (TextView) convertView
					.findViewById(R.id.applaud);
			wholder.cityText = (TextView) convertView.findViewById(R.id.city);
			wholder.viewsText = (TextView) convertView.findViewById(R.id.total);
			wholder.thumbImage = (ImageView) convertView
					.findViewById(R.id.tu1);
			wholder.sexImage = (ImageView) convertView
					.findViewById(R.id.seximage);
			wholder.avatarImage = (CircularImage) convertView
					.findViewById(R.id.friend_img);
			wholder.onlineText = (TextView) convertView
					.findViewById(R.id.onlinetext);
			wholder.onlineImage = (ImageView) convertView
					.findViewById(R.id.onlineimg);
			wholder.position = position;
			convertView.setTag(wholder);
		} else {
			wholder = (WishViewHolder) convertView.getTag();
		}

		HashMap map = (HashMap) data.get(position);

		wholder.titleText.setText((CharSequence) map.get("title"));

		wholder.nameText.setText((CharSequence) map.get("name"));
		String birth = (String) map.get("birthday");

		String age = calculateAge(birth);
		wholder.ageText.setText(age);
		wholder.collectText.setText(getConstellation(birth));
		// A null value, an empty string and the literal text "(null)" all show the unknown_city
		// string.
		if (map.get("city") == null || ((String) map.get("city")).equals("")
				|| ((String) map.get("city")).equals("(null)")) {
			wholder.cityText.setText(R.string.unknown_city);
		} else {
			wholder.cityText.setText((CharSequence) map.get("city"));
		}
		String createTime = (String) map.get("create_time");
		wholder.timeText.setText(formatTime(createTime));
		wholder.viewsText.setText((CharSequence) map.get("view"));
		// Only the value "1" shows the man icon, and every other value, including a missing one,
		// shows the woman icon.
		if (map.get("sex") != null && ((String) map.get("sex")).equals("1")) {
			wholder.sexImage
					.setImageResource(R.drawable.sex_man);
		} else {
			wholder.sexImage
					.setImageResource(R.drawable.sex_woman);
		}
		String onlineStatus = (String) map.get("online_status");
		// An online_status of "1" picks the onlinetext1/onlineimg1 pair; anything else picks the
		// second pair.
		if (onlineStatus != null && onlineStatus.equals("1")) {
			wholder.onlineText.setText(R.string.onlinetext1);
			wholder.onlineImage.setBackgroundResource(R.drawable.onlineimg1);
		} else {
			wholder.onlineText.setText(R.string.onlinetext2);
			wholder.onlineImage.setBackgroundResource(R.drawable.onlineimg2);
		}
		wholder.applaudText.setText((CharSequence) map.get("applaud"));
		// The stored photo path is added to the fixed host prefix, and the shared loader then
		// fetches it into thumbImage.
		String thumbUrl = "http://www.app-host.example/"
				+ (String) map.get("thumb_photo");
		SlidingActivity.imageLoader.displayImage(thumbUrl, wholder.thumbImage, imageLoader);
		String avatarUrl = "http://www.app-host.example/"
				+ (String) map.get("head_ico");
		SlidingActivity.imageLoader.displayImage(avatarUrl, wholder.avatarImage, imageLoader);
		// A new listener is attached on every bind, so a recycled avatar reports the current
		// position rather than the one it had when it was created.
		wholder.avatarImage.setOnClickListener(new WishItemClickListener(this,
				position));
		return convertView;
	}

	/**
	 * Package-private so that WishItemClickListener can read it at click time; a listener set
	 * later therefore also applies to rows that are already bound.
	 */
	OnWishItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnWishItemClickListener listener) {
		onItemClickListener = listener;
	}
}
