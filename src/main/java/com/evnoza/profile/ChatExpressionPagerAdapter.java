/*
 * Builds the smiley keyboard pages for a ViewPager. Each page is a table of three rows with
 * host.pageSize cells per row, filled in order from SmileyManager.smileyTexts, and the last cell
 * of the third row is a delete key instead of a smiley. The number of pages comes from
 * host.pageCount. Pages are built when requested and removed when destroyed, and no state is saved
 * or restored.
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

import com.evnoza.app.SmileyManager;
import com.evnoza.app.agreement.R;

class ChatExpressionPagerAdapter extends android.support.v4.view.PagerAdapter {
    LayoutInflater inflater;
    final ChatMessageFragment host;

    public ChatExpressionPagerAdapter(ChatMessageFragment host) {
        this.host = host;
        this.inflater = LayoutInflater.from(host.getActivity());
    }

    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public Parcelable saveState() {
        return null;
    }

    public Object instantiateItem(View container, int page) {
        TableLayout table = new TableLayout(this.host.getActivity());
        table.setStretchAllColumns(true);
        table.setGravity(Gravity.CENTER);

        for (int row = 0; row < 3; ++row) {
            TableRow tableRow = new TableRow(this.host.getActivity());
            tableRow.setGravity(Gravity.CENTER);

            for (int column = 0; this.host.pageSize > column; ++column) {
                View cell = this.inflater.inflate(R.layout.expression_cell, (ViewGroup) null);
                TextView cellText = (TextView) cell.findViewById(R.id.expression_cell__image);
                // each page shows three rows, the last cell being the delete key
                int index = this.host.pageSize * row + column + (3 * this.host.pageSize - 1) * page;
                // Pages advance by 3*pageSize-1 entries because the delete key takes one slot.
                // With pageSize 7, page 1 starts at 20, and its row 2, column 3 maps to
                // 7*2+3+20=37. Cells past the end stay blank but are still added.
                if (index < SmileyManager.smileyTexts.length) {
                    cellText.setText(SmileyManager.getInstance(this.host.getActivity()).replaceSmileys(SmileyManager.smileyTexts[index]));
                    cellText.setOnClickListener(new ChatExpressionClickListener(this, index));
                }

                // The index computed for the delete cell is not shown on this page; the next page
                // starts at that same index.
                if (2 == row && column == this.host.pageSize - 1) {
                    ImageView deleteView = new ImageView(this.host.getActivity());
                    deleteView.setImageResource(R.drawable.chat_cancel);
                    deleteView.setOnClickListener(new ChatBackspaceClickListener(this));
                    tableRow.addView(deleteView);
                } else {
                    tableRow.addView(cell);
                }
            }

            // -1 is MATCH_PARENT for both width and height.
            table.addView(tableRow, new android.widget.TableLayout.LayoutParams(-1, -1));
        }

        ((ViewPager) container).addView(table);
        return table;
    }

    public void startUpdate(View container) {
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the table view itself as the page
        // key.
        return view == object;
    }

    public int getCount() {
        return this.host.pageCount;
    }

    public void finishUpdate(View container) {
    }
}
