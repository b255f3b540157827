/*
 * Click handler for one option in a row of filter icons. It marks the clicked icon as selected,
 * resets the others and writes the chosen code into the owning WishHomeFragment. Mode 1 sets
 * cityFilter and any other mode sets sexFilter; SearchTask later joins the two into
 * currentCondition.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class FilterOptionClickListener implements android.view.View.OnClickListener {

	private final ImageView iconView;
	private final int index;
	/**
	 * Indexed by position, this holds the selected background for each option.
	 */
	private final int[] iconIds;
	private final int mode;
	private final LinearLayout group;
	/**
	 * Indexed by child position, this holds the unselected background for each child, so it needs
	 * at least as many entries as group has children.
	 */
	private final int[] normalIcons;

	final WishHomeFragment owner;

	FilterOptionClickListener(WishHomeFragment fragment, int mode,
			ImageView imageview, int[] iconIds, int position,
			LinearLayout linearlayout, int[] normalIcons) {
		this.owner = fragment;
		this.mode = mode;
		this.iconView = imageview;
		this.iconIds = iconIds;
		this.index = position;
		this.group = linearlayout;
		this.normalIcons = normalIcons;
	}

	@Override
	public void onClick(View view) {
		int mode = this.mode;
		iconView.setBackgroundResource(iconIds[index]);
		// Each child of group must be a LinearLayout whose first child is an ImageView, or the
		// casts below throw ClassCastException.
		for (int j = 0; j < group.getChildCount(); j++) {
			if (j == index) {
				continue;
			}
			((ImageView) ((LinearLayout) group.getChildAt(j)).getChildAt(0))
					.setBackgroundResource(normalIcons[j]);
		}

		// Positions count from 0 and codes count from 1.
		int choice = index + 1;

		// Mode 1 shifts the code by 3, so positions 0, 1 and 2 give cityFilter 4, 5 and 6.
		// TouchSlideListener subtracts 4 to get the position back.
		if (mode == 1) {
			choice = choice + 3;
			owner.cityFilter = new StringBuilder(String.valueOf(choice)).toString();
		}
		else {

			// the third option uses the stored location city
			if (choice == 3) {
				String s = owner.getActivity().getSharedPreferences("locationInfo", Context.MODE_PRIVATE)
						.getString("city", null);
				// When no city is stored, a fixed city name is used.
				if (s != null)
					owner.sexFilter = s;
				else
					owner.sexFilter = "北京市";
			} else {
				// Positions 0 and 1 give sexFilter 1 and 2. TouchSlideListener maps any other
				// value back to position 2.
				owner.sexFilter = new StringBuilder(String.valueOf(choice))
						.toString();
			}
		}

	}
}
