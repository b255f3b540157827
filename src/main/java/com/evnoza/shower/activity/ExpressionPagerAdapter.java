/*
 * Pages the smiley picker of the broadcast screen. Each page is a TableLayout built on demand,
 * with three rows of activity.expressionColumns cells filled from SmileyManager.smileyTexts; the
 * last cell of the third row is replaced by a delete button. Cell clicks go to
 * ExpressionClickListener and DeleteExpressionClickListener, which edit the activity's input. The
 * page count comes from activity.pageCount, pages are added to and removed from the ViewPager
 * directly, and no state is kept between them.
 */
package com.evnoza.shower.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
	
    final SendBroadActivity activity;
	
	public ExpressionPagerAdapter(SendBroadActivity activity1) { // 匿名内部类的构造方法  
        this.activity = activity1;
    }

    @Override
    public int getCount() {
        return activity.pageCount;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return v == o;
    }

    @Override
    public Object instantiateItem(View v, int position) {
        TableLayout materialLayout = new TableLayout(activity);
        materialLayout.setStretchAllColumns(true);
        materialLayout.setGravity(Gravity.CENTER);

        for (int i = 0; i < 3; i++) {
            TableRow row = new TableRow(activity);
            row.setGravity(Gravity.CENTER);
            for (int j = 0; j < activity.expressionColumns; j++) {
                final View materialCell = LayoutInflater.from(activity).inflate(R.layout.expression_cell, null);
                TextView tv = (TextView) materialCell.findViewById(R.id.expression_cell__image);
                // Each page holds columns*3-1 smileys because one slot goes to the delete button.
                // Example with 7 columns: page 0 ends at index 19 (row 2, column 5), and page 1
                // starts at 20.
                int index = i * activity.expressionColumns + j + (activity.expressionColumns * 3 - 1) * position;
                // Slots past the end of the list stay empty and have no listener, so the last page
                // may be partly blank.
                if (index < SmileyManager.smileyTexts.length) {
                    tv.setText(SmileyManager.getInstance(activity)
                            .replaceSmileys(SmileyManager.smileyTexts[index]));
                    tv.setOnClickListener(new ExpressionClickListener(ExpressionPagerAdapter.this, index));
                }
                // In this slot the inflated cell is dropped and the delete button takes its place.
                if ((i == 2) && (j == activity.expressionColumns - 1)) {
                    ImageView deleteButton = new ImageView(activity);
                    deleteButton.setImageResource(R.drawable.chat_cancel);
                    deleteButton.setOnClickListener(new DeleteExpressionClickListener(ExpressionPagerAdapter.this));
                    row.addView(deleteButton);
                } else {
                    row.addView(materialCell);
                }
            }
            materialLayout.addView(
                            row,
                            new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.FILL_PARENT,
                                    TableLayout.LayoutParams.FILL_PARENT));
        }

        ((ViewPager) v).addView(materialLayout);
        return materialLayout;
    }

    @Override
    public void destroyItem(View v, int index, Object o) {
        ((ViewPager) v).removeView((View) o);
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public void finishUpdate(View arg0) {

    }

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no page state is kept across saves.
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
