/*
 * Builds the pages of the smiley keyboard. Each page is a TableLayout of five rows by
 * owner.columns cells, filled from SmileyManager.smileyTexts, and its bottom-right cell is a
 * backspace button. Cell clicks go to ExpressionClickListener or BackspaceClickListener, and both
 * write into the owner's input box. The page count comes from owner.pageCount, so that field must
 * agree with how many smileys fit on a page.
 */
package com.evnoza.profile;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.app.SmileyManager;

class ExpressionPagerAdapter extends PagerAdapter {
	final MessageEditFragment owner;
	
	public ExpressionPagerAdapter(MessageEditFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * No page state is saved, because pages are rebuilt from the smiley list.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		TableLayout layout = new TableLayout(owner.activity);
		layout.setStretchAllColumns(true);
		layout.setGravity(Gravity.CENTER);
		// 每页 5 行，最后一格放删除按钮
		for (int i = 0; i < 5; i++) {
			TableRow row = new TableRow(owner.activity);
			row.setGravity(Gravity.CENTER);
			for (int j = 0; j < owner.columns; j++) {
				View localView = LayoutInflater.from(owner.activity).inflate(
						R.layout.expression_cell, null);
				TextView localTextView = (TextView) localView
						.findViewById(R.id.expression_cell__image);
				localTextView.setPadding(0, 5, 0, 5);
				// Each page holds 5*columns-1 smileys because one cell is the backspace. With 7
				// columns, page 1, row 0, column 0 gives 0+0+34 = 34, which follows page 0's last
				// smiley at index 33.
				int resID = (i * owner.columns + j + (5 * owner.columns - 1)
						* position);
				// Cells past the end of the list are still added, but they stay empty and have no
				// click listener.
				if (resID < SmileyManager.smileyTexts.length) {
					CharSequence cs = SmileyManager.getInstance(owner.activity).replaceSmileys(
							SmileyManager.smileyTexts[resID]);
					localTextView.setText(cs);
					localTextView.setOnClickListener(new ExpressionClickListener(
							this, resID));
				}
				// The cell inflated for this slot is dropped, and the backspace image takes its
				// place in the row.
				if (i == 4 && j == owner.columns - 1) {
					ImageView imageview = new ImageView(owner.activity);
					imageview.setImageResource(R.drawable.chat_cancel);
					imageview.setOnClickListener(new BackspaceClickListener(
							this));
					row.addView(imageview);
				} else {
					row.addView(localView);
				}
			}
			// The value -1 is MATCH_PARENT for both width and height.
			layout.addView(row, new TableLayout.LayoutParams(-1, -1));
		}
		((ViewPager) container).addView(layout);
		// The layout itself is the page key: isViewFromObject compares it by identity and
		// destroyItem removes it.
		return layout;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public int getCount() {
		return owner.pageCount;
	}
}
