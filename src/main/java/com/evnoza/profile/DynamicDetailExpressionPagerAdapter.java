/*
 * Supplies the pages of the comment screen's smiley picker. Each page is a TableLayout of five
 * rows by page.columnCount columns, built in instantiateItem and removed in destroyItem. The last
 * cell of every page is a delete button wired to DynamicDetailBackspaceClickListener, and the
 * other cells insert smileys through DynamicDetailExpressionClickListener.
 */
package com.evnoza.profile;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.app.SmileyManager;

class DynamicDetailExpressionPagerAdapter extends PagerAdapter {
	final DynamicDetailFragment page;

	public DynamicDetailExpressionPagerAdapter(DynamicDetailFragment page) {
		super();
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.pageCount;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the very TableLayout it adds to the pager, so identity is the
		// match.
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is kept; pages are rebuilt from the smiley list.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		TableLayout tableLayout = new TableLayout(page.activity);
		tableLayout.setStretchAllColumns(true);
		tableLayout.setGravity(Gravity.CENTER);
		for (int i = 0; i < 5; i++) { // 5 行
			TableRow tableRow = new TableRow(page.activity);
			tableRow.setGravity(Gravity.CENTER);
			for (int j = 0; j < page.columnCount; j++) {
				View convertView = LayoutInflater.from(page.activity).inflate(
						R.layout.expression_cell, null);
				TextView viewById = (TextView) convertView
						.findViewById(R.id.expression_cell__image);
				viewById.setPadding(0, 5, 0, 5);
				// Each page holds columnCount*5-1 smileys because one cell is the delete button:
				// with 7 columns page 0 covers 0 to 33, and page 1 starts at 0+0+34*1 = 34.
				int index = i * page.columnCount + j + (page.columnCount * 5 - 1) * arg1;
				// Cells past the end of the smiley list stay blank with no click listener, filling
				// out the last page.
				if (index < SmileyManager.smileyTexts.length) {
					viewById.setText(SmileyManager.getInstance(page.activity)
							.replaceSmileys(SmileyManager.smileyTexts[index]));
					viewById.setOnClickListener(new DynamicDetailExpressionClickListener(
							this, index));
				}
				// The inflated cell for this slot is dropped for the delete icon, so its index is
				// not shown here and appears as the first cell of the next page.
				if (i == 4 && j == (page.columnCount - 1)) { // 最后一行最后一列是删除按钮
					ImageView imageView = new ImageView(page.activity);
					imageView.setImageResource(R.drawable.chat_cancel);
					imageView
							.setOnClickListener(new DynamicDetailBackspaceClickListener(this));
					tableRow.addView(imageView);
				} else {
					tableRow.addView(convertView);
				}
			}
			tableLayout.addView(tableRow, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		((ViewPager) arg0).addView(tableLayout);

		return tableLayout;
	}
}
