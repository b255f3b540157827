/*
 * Supplies menu rows, one per drawable id in the array given to the constructor, each showing that
 * drawable as its background. Rows 0 and 2 also show a badge with the top or bottom count when
 * that count is nonzero. getView keeps the row's child views in a LeftListViewHolder stored as the
 * view's tag. The count setters only store values, so rows show a new count the next time getView
 * runs.
 */
package com.dorvefen.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoza.app.agreement.R;

/**
 * 菜单List适配器
 * 
 */
public class LeftListAdapter extends BaseAdapter {
	private BitmapFactory.Options decodeOptions = null;
	private LayoutInflater inflater = null;

	private Context context;
	/**
	 * The array length is the row count, and row i shows element i.
	 */
	private int[] backgroundResIds;

	// 消息红点数目
	private int topBadgeCount = 0;
	/**
	 * Count for row 2's badge; zero hides it, just as the top count does for row 0.
	 */
	private int bottomBadgeCount = 0;

	/**
	 * 
	 * @param context
	 * @param backgroundResIds
	 *            菜单背景图片资源列表
	 */
	public LeftListAdapter(Context context, int[] backgroundResIds) {
		this.context = context;
		this.backgroundResIds = backgroundResIds;
		decodeOptions = new BitmapFactory.Options();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Boxed so getItem can return it as an Object; a position outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Integer getBackgroundRes(int position) {
		return backgroundResIds[position];
	}

	public void setTopBadgeCount(int count) {
		topBadgeCount = count;
	}

	public void setBottomBadgeCount(int count) {
		bottomBadgeCount = count;
	}

	@Override
	public int getCount() {
		return backgroundResIds.length;
	}

	@Override
	public Object getItem(int position) {
		return getBackgroundRes(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftListViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.leftlistviewitem, parent,
					false);
			holder = new LeftListViewHolder();
			holder.badgeText = (TextView) convertView
					.findViewById(R.id.message_board_news);
			holder.background = (ImageView) convertView
					.findViewById(R.id.listback);
			convertView.setTag(holder);
		} else {
			holder = (LeftListViewHolder) convertView.getTag();
		}

		int resId = backgroundResIds[position];
		holder.background.setBackgroundResource(resId);
		if (position == 0 && topBadgeCount != 0) {
			holder.badgeText.setVisibility(View.VISIBLE);
			holder.badgeText.setText(topBadgeCount + "");
		} else if (position == 2 && bottomBadgeCount != 0) {
			holder.badgeText.setVisibility(View.VISIBLE);
			holder.badgeText.setText(bottomBadgeCount + "");
		} else {
			// Hiding is needed here because a recycled view may still show the badge of the row it
			// held before.
			holder.badgeText.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
