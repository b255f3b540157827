/*
 * Builds the pages of the smiley picker for the wish detail comment box. Each page is a table of
 * three rows of screenUnit cells whose last cell is a delete button, so a page holds
 * screenUnit*3-1 smileys. getCount returns the page count that WishLoadTask stores in unusedFlag
 * using the same per-page size. Each smiley cell gets a WishDetailExpressionClickListener with its
 * index, and the delete cell gets a DeleteExpressionListener.
 */
package com.evnoza.profile;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.app.SmileyManager;

class WishDetailExpressionPagerAdapter extends android.support.v4.view.PagerAdapter {

	final WishDetailFragment activity;
	LayoutInflater inflater;

	public WishDetailExpressionPagerAdapter(WishDetailFragment activity) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity.activity);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Parcelable saveState() {
		// Returning null, with an empty restoreState, means the pager keeps no adapter state
		// across restores.
		return null;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		TableLayout layout = new TableLayout(this.activity.activity);
		layout.setStretchAllColumns(true);
		layout.setGravity(Gravity.CENTER);
		// 屏幕总共3行
		for (int i = 0; i < 3; i++) {
			TableRow row = new TableRow(this.activity.activity);
			row.setGravity(Gravity.CENTER);
			// 每行显示个数
			for (int j = 0; j < this.activity.screenUnit; j++) {
				View view = this.inflater.inflate(R.layout.expression_cell,
						null);
				// 获取表情
				TextView child = (TextView) view
						.findViewById(R.id.expression_cell__image);
				child.setTextSize(18);
				child.setPadding(5, 5, 5, 5);
				child.setFocusable(false);
				//计算 偏移量
				final int index = j + this.activity.screenUnit * i + (this.activity.screenUnit * 3 - 1)* position;
				// Cells past the end of the list, on the last page, stay in the row but show no
				// smiley and take no click.
				if (index < SmileyManager.smileyTexts.length) {
					child.setText(SmileyManager.getInstance(this.activity.activity)
							.replaceSmileys(
									SmileyManager.smileyTexts[index]));
					// 给单个表情添加事件
					child.setOnClickListener(new WishDetailExpressionClickListener(this, index));
				}
				// For the last cell the index equals the first index of the next page, but its
				// inflated view is dropped for the delete image, so no smiley is skipped.
				if (i == 2 && j == this.activity.screenUnit - 1) {
					// 删除按钮
					ImageView deleteImage = new ImageView(this.activity.activity);
					deleteImage
							.setImageResource(R.drawable.chat_cancel);
					deleteImage.setOnClickListener(new DeleteExpressionListener(this));
					// 增加一行数据
					row.addView(deleteImage);
				} else {
					// 增加一行数据
					row.addView(view);
				}

			}
			// 增加一行
			layout.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
		((ViewPager) container).addView(layout);
		return layout;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// instantiateItem returns the page layout itself, so an identity check matches a page to
		// its key.
		return container == object;
	}

	@Override
	public int getCount() {
		return this.activity.unusedFlag;
	}

	@Override
	public void finishUpdate(View container) {
	}
}
